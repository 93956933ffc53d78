/*
 * Compile-only stand-in for nsIDOMCounter of the extended Mozilla bindings of a custom SWT build
 * (not served anywhere). The XULRunner engine can't run here: calls answer NS_ERROR_NOT_IMPLEMENTED.
 */
package org.eclipse.swt.internal.mozilla;

public class nsIDOMCounter extends nsISupports {

	static final int LAST_METHOD_ID = nsISupports.LAST_METHOD_ID;

	public nsIDOMCounter(int /*long*/ address) {
		super(address);
	}

	public int GetIdentifier(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetListStyle(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetSeparator(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}
}
