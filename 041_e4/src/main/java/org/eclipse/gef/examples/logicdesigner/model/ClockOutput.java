package org.eclipse.gef.examples.logicdesigner.model;

/** A clock: each tick of the running clock flips its value between 0 and 1. */
public class ClockOutput extends SimpleOutput {

	private static final long serialVersionUID = 1;

	public ClockOutput() {
		super("Clock");
		setValue(0);
	}
}
