/*
 * Compile-only stand-in for the patched MozillaBrowser widget (SWT 3.2's Mozilla Browser) of the custom SWT build the Mozilla DOM browser was made with
 * (not served anywhere). The XULRunner engine can't run here: calls answer NS_ERROR_NOT_IMPLEMENTED.
 */
package org.eclipse.swt.browser;

import org.eclipse.swt.SWT;
import org.eclipse.swt.internal.SWTEventListener;
import org.eclipse.swt.internal.mozilla.XPCOM;
import org.eclipse.swt.internal.mozilla.nsIWebBrowser;
import org.eclipse.swt.widgets.Composite;

public class MozillaBrowser extends Composite {

	static WindowCreator WindowCreator;

	nsIWebBrowser webBrowser;

	public MozillaBrowser(Composite parent, int style) {
		super(parent, style);
	}

	static void error(int code) {
		SWT.error(SWT.ERROR_FAILED_EXEC, null, " [" + code + "]");
	}

	void onDispose() {
	}

	public boolean setUrl(String url) {
		return false;
	}

	int OnStateChange(int aWebProgress, int aRequest, int aStateFlags, int aStatus) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	/** Takes a MozillaVisibilityWindowListener (a type of the browser built on this one). */
	public void addVisibilityWindowListener(SWTEventListener listener) {
	}
}
