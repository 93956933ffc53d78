/*
 * Compile-only stand-in for nsIDOMHTMLOptGroupElement of the extended Mozilla bindings of a custom SWT build
 * (not served anywhere). The XULRunner engine can't run here: calls answer NS_ERROR_NOT_IMPLEMENTED.
 */
package org.eclipse.swt.internal.mozilla;

public class nsIDOMHTMLOptGroupElement extends nsIDOMHTMLElement {

	static final int LAST_METHOD_ID = nsIDOMHTMLElement.LAST_METHOD_ID;

	public nsIDOMHTMLOptGroupElement(int /*long*/ address) {
		super(address);
	}

	public static final nsID NS_IDOMHTMLOPTGROUPELEMENT_IID = new nsID();

	public int GetDisabled(boolean[] arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int SetDisabled(boolean arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetLabel(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int SetLabel(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}
}
