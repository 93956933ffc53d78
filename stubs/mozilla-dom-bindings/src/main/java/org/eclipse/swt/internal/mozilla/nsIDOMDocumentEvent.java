/*
 * Compile-only stand-in for nsIDOMDocumentEvent of the extended Mozilla bindings of a custom SWT build
 * (not served anywhere). The XULRunner engine can't run here: calls answer NS_ERROR_NOT_IMPLEMENTED.
 */
package org.eclipse.swt.internal.mozilla;

public class nsIDOMDocumentEvent extends nsISupports {

	static final int LAST_METHOD_ID = nsISupports.LAST_METHOD_ID;

	public nsIDOMDocumentEvent(int /*long*/ address) {
		super(address);
	}

	public static final nsID NS_IDOMDOCUMENTEVENT_IID = new nsID();

	public int CreateEvent(int arg0, int[] arg1) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}
}
