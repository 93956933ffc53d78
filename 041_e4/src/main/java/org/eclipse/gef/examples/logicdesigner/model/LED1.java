package org.eclipse.gef.examples.logicdesigner.model;

/** A one-bit display: shows the level on input A and passes it on at output 1. */
public class LED1 extends LogicSubpart {

	private static final long serialVersionUID = 1;

	public LED1() {
		super("Bit Display");
		setValue(0);
	}

	public String[] getInputTerminals() {
		return new String[] { "A" };
	}

	public String[] getOutputTerminals() {
		return new String[] { "1" };
	}

	protected int compute() {
		return inputs.isEmpty() ? getValue() : getInput("A");
	}
}
