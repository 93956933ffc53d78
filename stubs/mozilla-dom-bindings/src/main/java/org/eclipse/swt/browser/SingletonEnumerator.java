/*
 * Compile-only stand-in for SingletonEnumerator (an nsISimpleEnumerator over one element) of the custom SWT build the Mozilla DOM browser was made with
 * (not served anywhere). The XULRunner engine can't run here: calls answer NS_ERROR_NOT_IMPLEMENTED.
 */
package org.eclipse.swt.browser;

import org.eclipse.swt.internal.mozilla.nsISupports;

class SingletonEnumerator {

	int refCount;

	SingletonEnumerator(nsISupports element) {
	}

	int AddRef() {
		return ++refCount;
	}

	int getAddress() {
		return 0;
	}
}
