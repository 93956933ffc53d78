/*
 * Compile-only stand-in for nsIDOMEventReceiver of the extended Mozilla bindings of a custom SWT build
 * (not served anywhere). The XULRunner engine can't run here: calls answer NS_ERROR_NOT_IMPLEMENTED.
 */
package org.eclipse.swt.internal.mozilla;

public class nsIDOMEventReceiver extends nsISupports {

	static final int LAST_METHOD_ID = nsISupports.LAST_METHOD_ID;

	public nsIDOMEventReceiver(int /*long*/ address) {
		super(address);
	}

	public static final nsID NS_IDOMEVENTRECEIVER_IID = new nsID();

	public int AddEventListenerByIID(int arg0, nsID arg1) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int RemoveEventListenerByIID(int arg0, nsID arg1) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}
}
