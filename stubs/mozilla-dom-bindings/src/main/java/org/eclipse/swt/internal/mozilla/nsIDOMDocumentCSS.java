/*
 * Compile-only stand-in for nsIDOMDocumentCSS of the extended Mozilla bindings of a custom SWT build
 * (not served anywhere). The XULRunner engine can't run here: calls answer NS_ERROR_NOT_IMPLEMENTED.
 */
package org.eclipse.swt.internal.mozilla;

public class nsIDOMDocumentCSS extends nsIDOMDocumentStyle {

	static final int LAST_METHOD_ID = nsIDOMDocumentStyle.LAST_METHOD_ID;

	public nsIDOMDocumentCSS(int /*long*/ address) {
		super(address);
	}

	public int GetOverrideStyle(int arg0, int arg1, int[] arg2) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}
}
