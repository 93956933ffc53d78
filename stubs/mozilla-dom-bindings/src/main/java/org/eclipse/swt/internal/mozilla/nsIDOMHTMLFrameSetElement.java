/*
 * Compile-only stand-in for nsIDOMHTMLFrameSetElement of the extended Mozilla bindings of a custom SWT build
 * (not served anywhere). The XULRunner engine can't run here: calls answer NS_ERROR_NOT_IMPLEMENTED.
 */
package org.eclipse.swt.internal.mozilla;

public class nsIDOMHTMLFrameSetElement extends nsIDOMHTMLElement {

	static final int LAST_METHOD_ID = nsIDOMHTMLElement.LAST_METHOD_ID;

	public nsIDOMHTMLFrameSetElement(int /*long*/ address) {
		super(address);
	}

	public static final nsID NS_IDOMHTMLFRAMESETELEMENT_IID = new nsID();

	public int GetCols(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int SetCols(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetRows(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int SetRows(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}
}
