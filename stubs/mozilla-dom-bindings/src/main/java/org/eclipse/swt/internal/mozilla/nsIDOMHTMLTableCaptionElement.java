/*
 * Compile-only stand-in for nsIDOMHTMLTableCaptionElement of the extended Mozilla bindings of a custom SWT build
 * (not served anywhere). The XULRunner engine can't run here: calls answer NS_ERROR_NOT_IMPLEMENTED.
 */
package org.eclipse.swt.internal.mozilla;

public class nsIDOMHTMLTableCaptionElement extends nsIDOMHTMLElement {

	static final int LAST_METHOD_ID = nsIDOMHTMLElement.LAST_METHOD_ID;

	public nsIDOMHTMLTableCaptionElement(int /*long*/ address) {
		super(address);
	}

	public int GetAlign(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int SetAlign(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}
}
