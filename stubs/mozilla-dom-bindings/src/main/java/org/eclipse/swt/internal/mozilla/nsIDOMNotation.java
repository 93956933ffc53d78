/*
 * Compile-only stand-in for nsIDOMNotation of the extended Mozilla bindings of a custom SWT build
 * (not served anywhere). The XULRunner engine can't run here: calls answer NS_ERROR_NOT_IMPLEMENTED.
 */
package org.eclipse.swt.internal.mozilla;

public class nsIDOMNotation extends nsIDOMNode {

	static final int LAST_METHOD_ID = nsIDOMNode.LAST_METHOD_ID;

	public nsIDOMNotation(int /*long*/ address) {
		super(address);
	}

	public static final nsID NS_IDOMNOTATION_IID = new nsID();

	public int GetPublicId(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetSystemId(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}
}
