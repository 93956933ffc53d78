package org.eclipse.gef.examples.logicdesigner.model;

/** A circuit package with 16 input and 16 output pins. */
public class Circuit32 extends Circuit {

	private static final long serialVersionUID = 1;

	public Circuit32() {
		super("Circuit32", 16, 16);
	}
}
