/*
 * Compile-only stand-in for FactoryMember, the base of the XPCOM components a Factory creates of the custom SWT build the Mozilla DOM browser was made with
 * (not served anywhere). The XULRunner engine can't run here: calls answer NS_ERROR_NOT_IMPLEMENTED.
 */
package org.eclipse.swt.browser;

import org.eclipse.swt.internal.mozilla.XPCOM;
import org.eclipse.swt.internal.mozilla.nsISupports;

abstract class FactoryMember {

	nsISupports original;

	int refCount;

	void setOriginal(nsISupports original) {
		this.original = original;
	}

	abstract int getAddress();

	int AddRef() {
		return ++refCount;
	}

	int Release() {
		return --refCount;
	}

	int QueryInterface(int riid, int ppvObject) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	void disposeCOMInterfaces() {
	}
}
