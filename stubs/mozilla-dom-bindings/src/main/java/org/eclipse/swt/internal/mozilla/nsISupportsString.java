/*
 * Compile-only stand-in for nsISupportsString of the extended Mozilla bindings of a custom SWT build
 * (not served anywhere). The XULRunner engine can't run here: calls answer NS_ERROR_NOT_IMPLEMENTED.
 */
package org.eclipse.swt.internal.mozilla;

public class nsISupportsString extends nsISupports {

	static final int LAST_METHOD_ID = nsISupports.LAST_METHOD_ID;

	public nsISupportsString(int /*long*/ address) {
		super(address);
	}

	public static final nsID NS_ISUPPORTSSTRING_IID = new nsID();

	public int ToString(int[] arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}
}
