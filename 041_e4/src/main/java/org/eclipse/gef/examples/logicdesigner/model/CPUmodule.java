package org.eclipse.gef.examples.logicdesigner.model;

/**
 * The CPU block: eighteen outputs and no inputs in this model; its outputs stay unknown (3), as
 * nothing in the program says what it computes.
 */
public class CPUmodule extends LogicSubpart {

	private static final long serialVersionUID = 1;

	public CPUmodule() {
		super("CPUmodule");
	}

	public String[] getInputTerminals() {
		return new String[0];
	}

	public String[] getOutputTerminals() {
		String[] out = new String[18];
		for (int i = 0; i < out.length; i++)
			out[i] = String.valueOf(i + 1);
		return out;
	}
}
