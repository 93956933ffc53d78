/*
 * Compile-only stand-in for nsIDOMCDATASection of the extended Mozilla bindings of a custom SWT build
 * (not served anywhere). The XULRunner engine can't run here: calls answer NS_ERROR_NOT_IMPLEMENTED.
 */
package org.eclipse.swt.internal.mozilla;

public class nsIDOMCDATASection extends nsIDOMText {

	static final int LAST_METHOD_ID = nsIDOMText.LAST_METHOD_ID;

	public nsIDOMCDATASection(int /*long*/ address) {
		super(address);
	}

	public static final nsID NS_IDOMCDATASECTION_IID = new nsID();
}
