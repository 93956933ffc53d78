// Stand-in for Widget of the SWT port on the qooxdoo browser toolkit (not served); not the real SWT.
package org.eclipse.swt.widgets;

public abstract class Widget {

	private final int style;
	private boolean disposed;

	public Widget(Widget parent, int style) {
		this.style = style;
	}

	public int getStyle() {
		return style;
	}

	public boolean isDisposed() {
		return disposed;
	}

	public void dispose() {
		disposed = true;
	}
}
