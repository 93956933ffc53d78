/*
 * Compile-only stand-in for nsIDOMHTMLFieldSetElement of the extended Mozilla bindings of a custom SWT build
 * (not served anywhere). The XULRunner engine can't run here: calls answer NS_ERROR_NOT_IMPLEMENTED.
 */
package org.eclipse.swt.internal.mozilla;

public class nsIDOMHTMLFieldSetElement extends nsIDOMHTMLElement {

	static final int LAST_METHOD_ID = nsIDOMHTMLElement.LAST_METHOD_ID;

	public nsIDOMHTMLFieldSetElement(int /*long*/ address) {
		super(address);
	}

	public static final nsID NS_IDOMHTMLFIELDSETELEMENT_IID = new nsID();

	public int GetForm(int[] arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}
}
