/*
 * A switch part: no inputs, one output, and no compute() of its own, so its value changes only
 * when set from outside.
 */
package org.eclipse.gef.examples.logicdesigner.model;

/** A one-bit switch; its output "1" is 0 or 1. */
public class DipSwitch extends LogicSubpart {

	private static final long serialVersionUID = 1;

	public DipSwitch() {
		super("Bit Switch");
		// Starts at 0 instead of the unknown 3 that every part begins with.
		setValue(0);
	}

	public String[] getInputTerminals() {
		return new String[0];
	}

	public String[] getOutputTerminals() {
		return new String[] { "1" };
	}
}
