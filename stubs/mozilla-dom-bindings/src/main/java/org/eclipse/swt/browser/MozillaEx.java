/*
 * Compile-only stand-in for MozillaEx (SWT 3.3's Mozilla with document-complete listeners) of the custom SWT build the Mozilla DOM browser was made with
 * (not served anywhere). The XULRunner engine can't run here: calls answer NS_ERROR_NOT_IMPLEMENTED.
 */
package org.eclipse.swt.browser;

import org.eclipse.swt.internal.SWTEventListener;
import org.eclipse.swt.internal.mozilla.nsIWebBrowser;

/** The listeners are DocumentCompleteListeners (a type of the browser built on this one). */
class MozillaEx extends Mozilla {

	MozillaEx(Browser browser) {
		setBrowser(browser);
	}

	nsIWebBrowser getBrowser() {
		return null;
	}

	void addDocumentCompleteListener(SWTEventListener listener) {
	}

	void removeDocumentCompleteListener(SWTEventListener listener) {
	}
}
