/*
 * Holds 1 on OUT, because the inherited compute() keeps the value set here.
 */
package org.eclipse.gef.examples.logicdesigner.model;

/** A constant 1. */
public class LiveOutput extends SimpleOutput {

	private static final long serialVersionUID = 1;

	public LiveOutput() {
		super("Positive Voltage");
		setValue(1);
	}
}
