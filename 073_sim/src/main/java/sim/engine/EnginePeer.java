package sim.engine;

/**
 * The engine side of a component: its input and output nodes, the time it asked to be woken
 * at, and the component that computes its outputs.
 */
public class EnginePeer
{
	private NodeList inputs = new NodeList();
	private NodeList outputs = new NodeList();
	private EngineModule parent;
	private double wakeUp = Double.MAX_VALUE;

	public EnginePeer(int numberOfInputs, int numberOfOutputs, EngineModule parent)
	{
		this.parent = parent;
		for(int loop = 0; loop < numberOfInputs; loop++) { inputs.add(null); }
		for(int loop = 0; loop < numberOfOutputs; loop++) { outputs.add(null); }
	}

	public EngineModule getParent()
	{
		return parent;
	}

	public NodeList getInputPins()
	{
		return inputs;
	}

	public NodeList getOutputPins()
	{
		return outputs;
	}

	public void setInputPin(int index, Node node)
	{
		inputs.set(index, node);
		node.getConnection().insertDistinctItem(this);
	}

	public void setOutputPin(int index, Node node)
	{
		outputs.set(index, node);
	}

	public void setOutputPinValue(int index, boolean value, double time)
	{
		normalTransaction(index, new Signal(value, time, false, this, index));
	}

	public void setOutputPinUndefined(int index, double time)
	{
		normalTransaction(index, new Signal(false, time, true, this, index));
	}

	public void setOutputPinFloating(int index, double time)
	{
		normalTransaction(index, Signal.floating(time, this, index));
	}

	public void normalTransaction(int index, Signal signal)
	{
		outputs.get(index).addSignal(signal);
	}

	public double getWakeUp()
	{
		return wakeUp;
	}

	public void setWakeUp(double time)
	{
		wakeUp = time;
	}

	/**
	 * Hands the current input levels to the component. A wake-up that is due is used up.
	 */
	public void simulateComponent(double currentTime) throws EngineException
	{
		if(wakeUp <= currentTime) { wakeUp = Double.MAX_VALUE; }
		Data[] current = new Data[inputs.size()];
		for(int loop = 0; loop < current.length; loop++)
		{
			current[loop] = inputs.get(loop).getValue();
		}
		parent.evaluateOutput(currentTime, current, this);
	}
}
