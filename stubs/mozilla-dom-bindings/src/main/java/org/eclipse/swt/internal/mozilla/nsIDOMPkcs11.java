/*
 * Compile-only stand-in for nsIDOMPkcs11 of the extended Mozilla bindings of a custom SWT build
 * (not served anywhere). The XULRunner engine can't run here: calls answer NS_ERROR_NOT_IMPLEMENTED.
 */
package org.eclipse.swt.internal.mozilla;

public class nsIDOMPkcs11 extends nsISupports {

	static final int LAST_METHOD_ID = nsISupports.LAST_METHOD_ID;

	public nsIDOMPkcs11(int /*long*/ address) {
		super(address);
	}

	public int Deletemodule(int arg0, int[] arg1) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int Addmodule(int arg0, int arg1, int arg2, int arg3, int[] arg4) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}
}
