/*
 * Compile-only stand-in for nsIDOMHTMLMenuElement of the extended Mozilla bindings of a custom SWT build
 * (not served anywhere). The XULRunner engine can't run here: calls answer NS_ERROR_NOT_IMPLEMENTED.
 */
package org.eclipse.swt.internal.mozilla;

public class nsIDOMHTMLMenuElement extends nsIDOMHTMLElement {

	static final int LAST_METHOD_ID = nsIDOMHTMLElement.LAST_METHOD_ID;

	public nsIDOMHTMLMenuElement(int /*long*/ address) {
		super(address);
	}

	public static final nsID NS_IDOMHTMLMENUELEMENT_IID = new nsID();

	public int GetCompact(boolean[] arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int SetCompact(boolean arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}
}
