/*
 * Compile-only stand-in for SWT 3.2's WindowCreator (nsIWindowCreator of the Mozilla browser) of the custom SWT build the Mozilla DOM browser was made with
 * (not served anywhere). The XULRunner engine can't run here: calls answer NS_ERROR_NOT_IMPLEMENTED.
 */
package org.eclipse.swt.browser;

import org.eclipse.swt.internal.mozilla.XPCOM;

class WindowCreator {

	int refCount;

	WindowCreator() {
	}

	int AddRef() {
		return ++refCount;
	}

	int Release() {
		return --refCount;
	}

	int getAddress() {
		return 0;
	}

	int queryInterface(int riid, int ppvObject) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	int CreateChromeWindow(int parent, int chromeFlags, int _retval) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	void createCOMInterfaces() {
	}

	void disposeCOMInterfaces() {
	}
}
