/*
 * Compile-only stand-in for nsIDOMEventListener of the extended Mozilla bindings of a custom SWT build
 * (not served anywhere). The XULRunner engine can't run here: calls answer NS_ERROR_NOT_IMPLEMENTED.
 */
package org.eclipse.swt.internal.mozilla;

public class nsIDOMEventListener extends nsISupports {

	static final int LAST_METHOD_ID = nsISupports.LAST_METHOD_ID;

	public nsIDOMEventListener(int /*long*/ address) {
		super(address);
	}

	public static final nsID NS_IDOMEVENTLISTENER_IID = new nsID();
}
