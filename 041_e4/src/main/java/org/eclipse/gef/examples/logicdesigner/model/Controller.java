package org.eclipse.gef.examples.logicdesigner.model;

import org.eclipse.gef.e4.global;

/**
 * State machine run from the state table the ASM chart dialogs fill (global.stateTable): each
 * evaluation reads inputs I1..In (I1 the highest bit of the column), moves to the next state and
 * puts that state's output bits on outputs 1..m. Its value is the current state.
 */
public class Controller extends LogicSubpart {

	private static final long serialVersionUID = 1;

	private final int inputCount, outputCount;

	public Controller() {
		super("Controller");
		inputCount = global.controlIn > 0 ? global.controlIn : 1;
		outputCount = global.controlOut > 0 ? global.controlOut : 1;
		setValue(0);
	}

	public int getOutputs() {
		return outputCount;
	}

	public void setState(int state) {
		setValue(state);
		global.currentState = state;
	}

	public String[] getInputTerminals() {
		String[] in = new String[inputCount];
		for (int i = 0; i < in.length; i++)
			in[i] = "I" + (i + 1);
		return in;
	}

	public String[] getOutputTerminals() {
		String[] out = new String[outputCount];
		for (int i = 0; i < out.length; i++)
			out[i] = String.valueOf(i + 1);
		return out;
	}

	protected int compute() {
		int[][] table = global.stateTable;
		if (table == null || getValue() < 0 || getValue() >= table.length)
			return getValue();
		int column = 0;
		int[] in = new int[inputCount];
		for (int i = 0; i < inputCount; i++) {
			in[i] = getInput("I" + (i + 1)) == 1 ? 1 : 0;
			column = column * 2 + in[i];
		}
		int next = table[getValue()][column];
		int columns = 1 << inputCount;
		int[] out = new int[outputCount];
		for (int k = 0; k < outputCount && columns + k < table[next].length; k++)
			out[k] = table[next][columns + k];
		global.stateInput = in;
		global.stateOutput = out;
		global.currentState = next;
		return next;
	}

	protected int getOutput(String terminal) {
		int k = Integer.parseInt(terminal) - 1;
		return global.stateOutput != null && k < global.stateOutput.length ? global.stateOutput[k] : 3;
	}
}
