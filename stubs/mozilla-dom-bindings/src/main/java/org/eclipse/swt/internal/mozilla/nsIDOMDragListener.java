/*
 * Compile-only stand-in for nsIDOMDragListener of the extended Mozilla bindings of a custom SWT build
 * (not served anywhere). The XULRunner engine can't run here: calls answer NS_ERROR_NOT_IMPLEMENTED.
 */
package org.eclipse.swt.internal.mozilla;

public class nsIDOMDragListener extends nsISupports {

	static final int LAST_METHOD_ID = nsISupports.LAST_METHOD_ID;

	public nsIDOMDragListener(int /*long*/ address) {
		super(address);
	}

	public static final nsID NS_IDOMDRAGLISTENER_IID = new nsID();
}
