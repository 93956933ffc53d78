/*
 * Compile-only stand-in for nsIDOMHTMLHtmlElement of the extended Mozilla bindings of a custom SWT build
 * (not served anywhere). The XULRunner engine can't run here: calls answer NS_ERROR_NOT_IMPLEMENTED.
 */
package org.eclipse.swt.internal.mozilla;

public class nsIDOMHTMLHtmlElement extends nsIDOMHTMLElement {

	static final int LAST_METHOD_ID = nsIDOMHTMLElement.LAST_METHOD_ID;

	public nsIDOMHTMLHtmlElement(int /*long*/ address) {
		super(address);
	}

	public static final nsID NS_IDOMHTMLHTMLELEMENT_IID = new nsID();

	public int GetVersion(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int SetVersion(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}
}
