/*
 * Compile-only stand-in for nsIDOMRGBColor of the extended Mozilla bindings of a custom SWT build
 * (not served anywhere). The XULRunner engine can't run here: calls answer NS_ERROR_NOT_IMPLEMENTED.
 */
package org.eclipse.swt.internal.mozilla;

public class nsIDOMRGBColor extends nsISupports {

	static final int LAST_METHOD_ID = nsISupports.LAST_METHOD_ID;

	public nsIDOMRGBColor(int /*long*/ address) {
		super(address);
	}

	public int GetRed(int[] arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetGreen(int[] arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetBlue(int[] arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}
}
