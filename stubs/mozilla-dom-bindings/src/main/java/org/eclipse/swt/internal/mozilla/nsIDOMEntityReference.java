/*
 * Compile-only stand-in for nsIDOMEntityReference of the extended Mozilla bindings of a custom SWT build
 * (not served anywhere). The XULRunner engine can't run here: calls answer NS_ERROR_NOT_IMPLEMENTED.
 */
package org.eclipse.swt.internal.mozilla;

public class nsIDOMEntityReference extends nsIDOMNode {

	static final int LAST_METHOD_ID = nsIDOMNode.LAST_METHOD_ID;

	public nsIDOMEntityReference(int /*long*/ address) {
		super(address);
	}

	public static final nsID NS_IDOMENTITYREFERENCE_IID = new nsID();
}
