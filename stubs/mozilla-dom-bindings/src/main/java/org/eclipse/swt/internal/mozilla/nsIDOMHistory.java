/*
 * Compile-only stand-in for nsIDOMHistory of the extended Mozilla bindings of a custom SWT build
 * (not served anywhere). The XULRunner engine can't run here: calls answer NS_ERROR_NOT_IMPLEMENTED.
 */
package org.eclipse.swt.internal.mozilla;

public class nsIDOMHistory extends nsISupports {

	static final int LAST_METHOD_ID = nsISupports.LAST_METHOD_ID;

	public nsIDOMHistory(int /*long*/ address) {
		super(address);
	}

	public int GetLength(int[] arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int Back() {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int Forward() {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int Go(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetCurrent(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetPrevious(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetNext(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int Item(int arg0, int arg1) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}
}
