package org.eclipse.gef.examples.logicdesigner.model;

/**
 * A connection from an output terminal of one part to an input terminal of another. Its value is
 * the level it carries: 0, 1, or 3 while unknown.
 */
public class Wire extends LogicElement {

	private static final long serialVersionUID = 1;

	public static final String VALUE = "value";

	/**
	 * Both ends stay set after detaching, so undo can reattach the same wire.
	 */
	protected LogicSubpart source, target;
	protected String sourceTerminal, targetTerminal;
	private int value = 3;

	/**
	 * The target stays null until setTarget is called, so attachTarget before then throws
	 * NullPointerException.
	 */
	public Wire(LogicSubpart source, String sourceTerminal) {
		this.source = source;
		this.sourceTerminal = sourceTerminal;
	}

	/**
	 * Attach and detach change only the parts' input and output lists, never this wire's fields;
	 * ConnectionCommand and DeleteCommand call both ends in pairs.
	 */
	public void attachSource() {
		source.connectOutput(this);
	}

	public void attachTarget() {
		target.connectInput(this);
	}

	public void detachSource() {
		source.disconnectOutput(this);
	}

	public void detachTarget() {
		target.disconnectInput(this);
	}

	public LogicSubpart getSource() {
		return source;
	}

	public String getSourceTerminal() {
		return sourceTerminal;
	}

	public LogicSubpart getTarget() {
		return target;
	}

	public String getTargetTerminal() {
		return targetTerminal;
	}

	public void setTarget(LogicSubpart target, String terminal) {
		this.target = target;
		this.targetTerminal = terminal;
	}

	public int getValue() {
		return value;
	}

	/**
	 * Written by the source part's update() through getOutput for sourceTerminal, and read by the
	 * target's getInput.
	 */
	public void setValue(int value) {
		int old = this.value;
		this.value = value;
		// The event lets the wire's view redraw; when the old and new values are equal, nothing is
		// sent.
		firePropertyChange(VALUE, old, value);
	}

	public String toString() {
		return "Wire(" + source + "." + sourceTerminal + " -> " + target + "." + targetTerminal + " = " + value + ")";
	}
}
