package org.eclipse.gef.examples.logicdesigner.model;

/** A circuit package with 8 input and 8 output pins. */
public class Circuit16 extends Circuit {

	private static final long serialVersionUID = 1;

	public Circuit16() {
		super("Circuit16", 8, 8);
	}
}
