/*
 * Gives the Chromium browser its parent composite's native handle, looked up through
 * ControlHandleHelper.
 */
package org.eclipse.swt.browser;

import com.tourbox.control.ControlHandleHelper;

import org.eclipse.swt.widgets.Composite;

class ChromiumImpl extends Chromium {

	@Override
	protected long getHandle(Composite parent) {
		return ControlHandleHelper.getControlHandle(parent);
	}
}
