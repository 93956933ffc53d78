/*
 * Compile-only stand-in for nsIDOMHTMLLIElement of the extended Mozilla bindings of a custom SWT build
 * (not served anywhere). The XULRunner engine can't run here: calls answer NS_ERROR_NOT_IMPLEMENTED.
 */
package org.eclipse.swt.internal.mozilla;

public class nsIDOMHTMLLIElement extends nsIDOMHTMLElement {

	static final int LAST_METHOD_ID = nsIDOMHTMLElement.LAST_METHOD_ID;

	public nsIDOMHTMLLIElement(int /*long*/ address) {
		super(address);
	}

	public static final nsID NS_IDOMHTMLLIELEMENT_IID = new nsID();

	public int GetValue(int[] arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int SetValue(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetType(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int SetType(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}
}
