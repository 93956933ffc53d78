/*
 * Compile-only stand-in for nsIDOMUIEventEx of the extended Mozilla bindings of a custom SWT build
 * (not served anywhere). The XULRunner engine can't run here: calls answer NS_ERROR_NOT_IMPLEMENTED.
 */
package org.eclipse.swt.internal.mozilla;

public class nsIDOMUIEventEx extends nsIDOMUIEvent {

	static final int LAST_METHOD_ID = nsIDOMUIEvent.LAST_METHOD_ID;

	public nsIDOMUIEventEx(int /*long*/ address) {
		super(address);
	}
}
