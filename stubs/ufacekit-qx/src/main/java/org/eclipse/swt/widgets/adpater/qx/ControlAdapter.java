// Stand-in for the control adapter base of the SWT port on the qooxdoo browser toolkit (not served).
package org.eclipse.swt.widgets.adpater.qx;

import org.eclipse.swt.widgets.Widget;

public abstract class ControlAdapter {

	/** The qooxdoo widget that createHandle makes. */
	protected Object nativeObject;

	/** The SWT widget this adapter works for. */
	protected Object object;

	/** Binds the adapter to its widget and makes the native handle, as the widget does when it is created. */
	public void init(Widget widget) {
		object = widget;
		createHandle();
	}

	public Widget getSwtWidget() {
		return (Widget) object;
	}

	public abstract void createHandle();
}
