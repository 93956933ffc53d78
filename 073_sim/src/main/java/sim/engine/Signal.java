package sim.engine;

/**
 * A level that one output pin of a peer puts on a node from a given time on.
 */
public class Signal extends Data
{
	private double time;
	private EnginePeer source;
	private int pin;
	private boolean floating;

	public Signal(boolean value, double time, boolean undefined, EnginePeer source, int pin)
	{
		super(value, undefined);
		this.time = time;
		this.source = source;
		this.pin = pin;
	}

	/** A signal by which the pin stops driving the node. */
	static Signal floating(double time, EnginePeer source, int pin)
	{
		Signal result = new Signal(false, time, true, source, pin);
		result.floating = true;
		return result;
	}

	public double getTime()
	{
		return time;
	}

	public EnginePeer getSource()
	{
		return source;
	}

	public int getPin()
	{
		return pin;
	}

	public boolean isFloating()
	{
		return floating;
	}
}
