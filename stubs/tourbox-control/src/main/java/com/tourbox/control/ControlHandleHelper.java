// Stand-in for com.tourbox.control.ControlHandleHelper of a vendor library that no registry serves.
package com.tourbox.control;

import org.eclipse.swt.widgets.Composite;

public class ControlHandleHelper {

	/** The native (GTK) handle of the composite, which the Chromium browser is parented to. */
	public static long getControlHandle(Composite composite) {
		return composite.handle;
	}
}
