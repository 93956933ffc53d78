/*
 * Compile-only stand-in for nsIDOMBarProp of the extended Mozilla bindings of a custom SWT build
 * (not served anywhere). The XULRunner engine can't run here: calls answer NS_ERROR_NOT_IMPLEMENTED.
 */
package org.eclipse.swt.internal.mozilla;

public class nsIDOMBarProp extends nsISupports {

	static final int LAST_METHOD_ID = nsISupports.LAST_METHOD_ID;

	public nsIDOMBarProp(int /*long*/ address) {
		super(address);
	}

	public int GetVisible(boolean[] arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int SetVisible(boolean arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}
}
