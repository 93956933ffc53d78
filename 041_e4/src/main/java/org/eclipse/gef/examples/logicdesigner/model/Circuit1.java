package org.eclipse.gef.examples.logicdesigner.model;

/** A circuit package with 1 input and 1 output pins. */
public class Circuit1 extends Circuit {

	private static final long serialVersionUID = 1;

	public Circuit1() {
		super("Circuit1", 1, 1);
	}
}
