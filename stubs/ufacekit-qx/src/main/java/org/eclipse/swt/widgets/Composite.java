// Stand-in for Composite of the SWT port on the qooxdoo browser toolkit (not served); not the real SWT.
package org.eclipse.swt.widgets;

public class Composite extends Control {

	private Layout layout;

	public Composite(Composite parent, int style) {
		super(parent, style);
	}

	public void setLayout(Layout layout) {
		this.layout = layout;
	}

	/** Lays the children out again with the composite's layout, if it has one. */
	public void layout() {
		if (layout != null) {
			layout.layout(this, true);
		}
	}
}
