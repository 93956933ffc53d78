/*
 * Compile-only stand-in for nsIPref of the extended Mozilla bindings of a custom SWT build
 * (not served anywhere). The XULRunner engine can't run here: calls answer NS_ERROR_NOT_IMPLEMENTED.
 */
package org.eclipse.swt.internal.mozilla;

public class nsIPref extends nsISupports {

	static final int LAST_METHOD_ID = nsISupports.LAST_METHOD_ID;

	public nsIPref(int /*long*/ address) {
		super(address);
	}

	public int SetIntPref(byte[] arg0, int arg1) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int SetUnicharPref(byte[] arg0, char[] arg1) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public static final nsID NS_IPREF_IID = new nsID();

	public int GetLocalizedUnicharPref(byte[] arg0, int[] arg1) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int CopyUnicharPref(byte[] arg0, int[] arg1) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int SetCharPref(byte[] arg0, byte[] arg1) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int SetBoolPref(byte[] arg0, int arg1) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}
}
