/*
 * Compile-only stand-in for nsIDOMViewCSS of the extended Mozilla bindings of a custom SWT build
 * (not served anywhere). The XULRunner engine can't run here: calls answer NS_ERROR_NOT_IMPLEMENTED.
 */
package org.eclipse.swt.internal.mozilla;

public class nsIDOMViewCSS extends nsIDOMAbstractView {

	static final int LAST_METHOD_ID = nsIDOMAbstractView.LAST_METHOD_ID;

	public nsIDOMViewCSS(int /*long*/ address) {
		super(address);
	}

	public int GetComputedStyle(int arg0, int arg1, int[] arg2) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}
}
