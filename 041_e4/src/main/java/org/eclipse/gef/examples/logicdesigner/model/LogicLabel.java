/*
 * Holds editable label text and reports each change under LABEL.
 */
package org.eclipse.gef.examples.logicdesigner.model;

/** A text label on the diagram; no terminals. */
public class LogicLabel extends LogicSubpart {

	private static final long serialVersionUID = 1;

	public static final String LABEL = "labelContents";

	/**
	 * Every new label shows "Label" until edited; its name still comes from the shared counter.
	 */
	private String text = "Label";

	public LogicLabel() {
		super("Label");
	}

	public String getLabelContents() {
		return text;
	}

	public void setLabelContents(String s) {
		String old = text;
		text = s;
		// The old text goes with the event so listeners can tell what changed.
		firePropertyChange(LABEL, old, s);
	}

	public String[] getInputTerminals() {
		return new String[0];
	}

	public String[] getOutputTerminals() {
		return new String[0];
	}
}
