/*
 * Holds 0 on OUT, because the inherited compute() keeps the value set here.
 */
package org.eclipse.gef.examples.logicdesigner.model;

/** A constant 0. */
public class GroundOutput extends SimpleOutput {

	private static final long serialVersionUID = 1;

	public GroundOutput() {
		super("Ground");
		setValue(0);
	}
}
