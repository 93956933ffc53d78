/*
 * Compile-only stand-in for nsIDOMDocumentTraversal of the extended Mozilla bindings of a custom SWT build
 * (not served anywhere). The XULRunner engine can't run here: calls answer NS_ERROR_NOT_IMPLEMENTED.
 */
package org.eclipse.swt.internal.mozilla;

public class nsIDOMDocumentTraversal extends nsISupports {

	static final int LAST_METHOD_ID = nsISupports.LAST_METHOD_ID;

	public nsIDOMDocumentTraversal(int /*long*/ address) {
		super(address);
	}

	public static final nsID NS_IDOMDOCUMENTTRAVERSAL_IID = new nsID();

	public int CreateNodeIterator(int arg0, int arg1, int arg2, boolean arg3, int[] arg4) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int CreateTreeWalker(int arg0, int arg1, int arg2, boolean arg3, int[] arg4) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}
}
