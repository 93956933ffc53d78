package org.eclipse.gef.examples.logicdesigner.model;

/** Splits the level on input A to outputs 1 and 2. */
public class BusConnector extends LogicSubpart {

	private static final long serialVersionUID = 1;

	public BusConnector() {
		super("BusConnector");
	}

	public String[] getInputTerminals() {
		return new String[] { "A" };
	}

	public String[] getOutputTerminals() {
		return new String[] { "1", "2" };
	}

	protected int compute() {
		return getInput("A");
	}
}
