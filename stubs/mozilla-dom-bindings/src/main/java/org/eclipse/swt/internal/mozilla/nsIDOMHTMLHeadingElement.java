/*
 * Compile-only stand-in for nsIDOMHTMLHeadingElement of the extended Mozilla bindings of a custom SWT build
 * (not served anywhere). The XULRunner engine can't run here: calls answer NS_ERROR_NOT_IMPLEMENTED.
 */
package org.eclipse.swt.internal.mozilla;

public class nsIDOMHTMLHeadingElement extends nsIDOMHTMLElement {

	static final int LAST_METHOD_ID = nsIDOMHTMLElement.LAST_METHOD_ID;

	public nsIDOMHTMLHeadingElement(int /*long*/ address) {
		super(address);
	}

	public static final nsID NS_IDOMHTMLHEADINGELEMENT_IID = new nsID();

	public int GetAlign(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int SetAlign(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}
}
