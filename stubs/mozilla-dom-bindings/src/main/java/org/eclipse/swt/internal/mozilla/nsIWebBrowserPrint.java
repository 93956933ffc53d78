/*
 * Compile-only stand-in for nsIWebBrowserPrint of the extended Mozilla bindings of a custom SWT build
 * (not served anywhere). The XULRunner engine can't run here: calls answer NS_ERROR_NOT_IMPLEMENTED.
 */
package org.eclipse.swt.internal.mozilla;

public class nsIWebBrowserPrint extends nsISupports {

	static final int LAST_METHOD_ID = nsISupports.LAST_METHOD_ID;

	public nsIWebBrowserPrint(int /*long*/ address) {
		super(address);
	}

	public static final nsID NS_IWEBBROWSERPRINT_IID = new nsID();

	public int GetGlobalPrintSettings(int[] arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int Print(int arg0, int arg1) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int PrintPreview(int arg0, int arg1, int arg2) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int ExitPrintPreview() {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}
}
