package org.eclipse.gef.examples.logicdesigner.model;

/** A circuit package with 4 input and 4 output pins. */
public class CircuitD extends Circuit {

	private static final long serialVersionUID = 1;

	public CircuitD() {
		super("CircuitD", 4, 4);
	}
}
