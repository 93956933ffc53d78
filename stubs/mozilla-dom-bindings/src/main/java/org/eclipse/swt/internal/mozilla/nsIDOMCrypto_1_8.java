/*
 * Compile-only stand-in for nsIDOMCrypto_1_8 of the extended Mozilla bindings of a custom SWT build
 * (not served anywhere). The XULRunner engine can't run here: calls answer NS_ERROR_NOT_IMPLEMENTED.
 */
package org.eclipse.swt.internal.mozilla;

public class nsIDOMCrypto_1_8 extends nsISupports {

	static final int LAST_METHOD_ID = nsISupports.LAST_METHOD_ID;

	public nsIDOMCrypto_1_8(int /*long*/ address) {
		super(address);
	}

	public int GenerateCRMFRequest(int[] arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int Logout() {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int DisableRightClick() {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetVersion(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int ImportUserCertificates(int arg0, int arg1, boolean arg2, int arg3) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int PopChallengeResponse(int arg0, int arg1) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int Random(int arg0, int arg1) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int SignText(int arg0, int arg1, int arg2) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int Alert(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}
}
