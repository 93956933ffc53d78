/*
 * Compile-only stand-in for nsIDOMDOMImplementation of the extended Mozilla bindings of a custom SWT build
 * (not served anywhere). The XULRunner engine can't run here: calls answer NS_ERROR_NOT_IMPLEMENTED.
 */
package org.eclipse.swt.internal.mozilla;

public class nsIDOMDOMImplementation extends nsISupports {

	static final int LAST_METHOD_ID = nsISupports.LAST_METHOD_ID;

	public nsIDOMDOMImplementation(int /*long*/ address) {
		super(address);
	}

	public int HasFeature(int arg0, int arg1, boolean[] arg2) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int CreateDocumentType(int arg0, int arg1, int arg2, int[] arg3) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int CreateDocument(int arg0, int arg1, int arg2, int[] arg3) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}
}
