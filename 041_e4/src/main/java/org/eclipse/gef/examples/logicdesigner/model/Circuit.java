package org.eclipse.gef.examples.logicdesigner.model;

/**
 * An integrated-circuit package: named input and output pins (its pin configuration), no logic of
 * its own in this model, so its outputs stay unknown (3).
 */
public class Circuit extends LogicSubpart {

	private static final long serialVersionUID = 1;

	private final int pinsIn, pinsOut;

	public Circuit() {
		this("Circuit", 4, 4);
	}

	protected Circuit(String type, int pinsIn, int pinsOut) {
		super(type);
		this.pinsIn = pinsIn;
		this.pinsOut = pinsOut;
	}

	public String[] getInputTerminals() {
		String[] in = new String[pinsIn];
		for (int i = 0; i < in.length; i++)
			in[i] = "I" + (i + 1);
		return in;
	}

	public String[] getOutputTerminals() {
		String[] out = new String[pinsOut];
		for (int i = 0; i < out.length; i++)
			out[i] = String.valueOf(i + 1);
		return out;
	}
}
