package org.eclipse.gef.examples.logicdesigner.model;

/** A circuit package with 12 input and 12 output pins. */
public class Circuit24 extends Circuit {

	private static final long serialVersionUID = 1;

	public Circuit24() {
		super("Circuit24", 12, 12);
	}
}
