/*
 * Compile-only stand-in for nsIDOMDocumentRange of the extended Mozilla bindings of a custom SWT build
 * (not served anywhere). The XULRunner engine can't run here: calls answer NS_ERROR_NOT_IMPLEMENTED.
 */
package org.eclipse.swt.internal.mozilla;

public class nsIDOMDocumentRange extends nsISupports {

	static final int LAST_METHOD_ID = nsISupports.LAST_METHOD_ID;

	public nsIDOMDocumentRange(int /*long*/ address) {
		super(address);
	}

	public static final nsID NS_IDOMDOCUMENTRANGE_IID = new nsID();

	public int CreateRange(int[] arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}
}
