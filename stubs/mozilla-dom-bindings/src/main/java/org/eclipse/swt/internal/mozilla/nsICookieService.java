/*
 * Compile-only stand-in for nsICookieService of the extended Mozilla bindings of a custom SWT build
 * (not served anywhere). The XULRunner engine can't run here: calls answer NS_ERROR_NOT_IMPLEMENTED.
 */
package org.eclipse.swt.internal.mozilla;

public class nsICookieService extends nsISupports {

	static final int LAST_METHOD_ID = nsISupports.LAST_METHOD_ID;

	public nsICookieService(int /*long*/ address) {
		super(address);
	}

	public static final nsID NS_ICOOKIESERVICE_IID = new nsID();

	public int SetCookieString(int arg0, int arg1, byte[] arg2, int arg3) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}
}
