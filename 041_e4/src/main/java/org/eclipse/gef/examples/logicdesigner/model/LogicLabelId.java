package org.eclipse.gef.examples.logicdesigner.model;

/** The label that holds the user's name and roll number saved with the diagram; it can be hidden and made unselectable. */
public class LogicLabelId extends LogicLabel {

	private static final long serialVersionUID = 1;

	private boolean selectable = true, visible = true;

	public boolean isSelectable() {
		return selectable;
	}

	public void setSelectable(boolean selectable) {
		this.selectable = selectable;
	}

	public boolean isVisibilityValue() {
		return visible;
	}

	public void setVisibilityValue(boolean visible) {
		this.visible = visible;
	}
}
