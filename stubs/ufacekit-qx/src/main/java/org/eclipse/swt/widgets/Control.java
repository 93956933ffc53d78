// Stand-in for Control of the SWT port on the qooxdoo browser toolkit (not served); not the real SWT.
package org.eclipse.swt.widgets;

public class Control extends Widget {

	private final Composite parent;

	public Control(Composite parent, int style) {
		super(parent, style);
		this.parent = parent;
	}

	public Composite getParent() {
		return parent;
	}
}
