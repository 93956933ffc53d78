/*
 * Compile-only stand-in for nsIDOMHTMLHeadElement of the extended Mozilla bindings of a custom SWT build
 * (not served anywhere). The XULRunner engine can't run here: calls answer NS_ERROR_NOT_IMPLEMENTED.
 */
package org.eclipse.swt.internal.mozilla;

public class nsIDOMHTMLHeadElement extends nsIDOMHTMLElement {

	static final int LAST_METHOD_ID = nsIDOMHTMLElement.LAST_METHOD_ID;

	public nsIDOMHTMLHeadElement(int /*long*/ address) {
		super(address);
	}

	public static final nsID NS_IDOMHTMLHEADELEMENT_IID = new nsID();

	public int GetProfile(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int SetProfile(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}
}
