/*
 * Compile-only stand-in for nsIDOMMouseEventEx of the extended Mozilla bindings of a custom SWT build
 * (not served anywhere). The XULRunner engine can't run here: calls answer NS_ERROR_NOT_IMPLEMENTED.
 */
package org.eclipse.swt.internal.mozilla;

public class nsIDOMMouseEventEx extends nsIDOMMouseEvent {

	static final int LAST_METHOD_ID = nsIDOMMouseEvent.LAST_METHOD_ID;

	public nsIDOMMouseEventEx(int /*long*/ address) {
		super(address);
	}

	public static final nsID NS_IDOMMOUSEEVENT_IID_EX = new nsID();
}
