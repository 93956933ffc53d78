package org.eclipse.gef.examples.logicdesigner.model;

/**
 * A four-bit display. With wires on its inputs A-D (bits 1, 2, 4, 8) it shows their number; with
 * none it is a source whose number the user steps up and down, sent bit by bit on outputs 1-4.
 */
public class LED extends LogicSubpart {

	private static final long serialVersionUID = 1;

	public LED() {
		super("LED");
		setValue(0);
	}

	public String[] getInputTerminals() {
		return new String[] { "A", "B", "C", "D" };
	}

	public String[] getOutputTerminals() {
		return new String[] { "1", "2", "3", "4" };
	}

	protected int compute() {
		if (inputs.isEmpty())
			return getValue();
		String[] in = getInputTerminals();
		int v = 0;
		for (int i = 0; i < in.length; i++)
			if (getInput(in[i]) == 1)
				v += 1 << i;
		return v;
	}

	protected int getOutput(String terminal) {
		return (getValue() >> (Integer.parseInt(terminal) - 1)) & 1;
	}
}
