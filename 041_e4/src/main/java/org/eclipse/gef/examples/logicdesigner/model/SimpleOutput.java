/*
 * Fixes the terminal lists for single-output parts: none as input, OUT as output. Gate overrides
 * getInputTerminals to add A and B.
 */
package org.eclipse.gef.examples.logicdesigner.model;

/** A part with one output terminal, OUT. */
public abstract class SimpleOutput extends LogicSubpart {

	private static final long serialVersionUID = 1;

	public static final String TERMINAL_OUT = "OUT";

	protected SimpleOutput(String type) {
		super(type);
	}

	public String[] getInputTerminals() {
		return new String[0];
	}

	public String[] getOutputTerminals() {
		return new String[] { TERMINAL_OUT };
	}
}
