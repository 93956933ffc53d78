/*
 * Compile-only stand-in for nsIDOMHTMLBaseElement of the extended Mozilla bindings of a custom SWT build
 * (not served anywhere). The XULRunner engine can't run here: calls answer NS_ERROR_NOT_IMPLEMENTED.
 */
package org.eclipse.swt.internal.mozilla;

public class nsIDOMHTMLBaseElement extends nsIDOMHTMLElement {

	static final int LAST_METHOD_ID = nsIDOMHTMLElement.LAST_METHOD_ID;

	public nsIDOMHTMLBaseElement(int /*long*/ address) {
		super(address);
	}

	public static final nsID NS_IDOMHTMLBASEELEMENT_IID = new nsID();

	public int GetTarget(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int SetTarget(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetHref(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int SetHref(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}
}
