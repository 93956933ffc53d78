/*
 * Holds the shared IUnknownWrapper that each DOM adapter uses to reach its COM object and, for
 * thread checks, its browser.
 */
package org.eclipse.swt.browser.ie.dom;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.internal.ole.win32.IUnknown;

public abstract class JDOMBase {

	protected IUnknownWrapper wrapper;
	
	public JDOMBase(IUnknownWrapper wrapper) {
		this.wrapper = wrapper;
	}

	public IUnknown getIUnknown() {
		return wrapper.getIUnknown();
	}
	/**
	 * Runs the browser's checkWidget before any COM call is made.
	 */
	protected void checkThreadAccess() {
		wrapper.getWebBrowser().checkWidget();
	}


}
