/*
 * Compile-only stand-in for nsIDOMHTMLElement of the extended Mozilla bindings of a custom SWT build
 * (not served anywhere). The XULRunner engine can't run here: calls answer NS_ERROR_NOT_IMPLEMENTED.
 */
package org.eclipse.swt.internal.mozilla;

public class nsIDOMHTMLElement extends nsIDOMElement {

	static final int LAST_METHOD_ID = nsIDOMElement.LAST_METHOD_ID;

	public nsIDOMHTMLElement(int /*long*/ address) {
		super(address);
	}

	public static final nsID NS_IDOMHTMLELEMENT_IID = new nsID();

	public int GetId(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int SetId(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetTitle(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int SetTitle(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetLang(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int SetLang(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetDir(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int SetDir(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetClassName(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int SetClassName(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int HasAttributeNS(int arg0, int arg1, boolean[] arg2) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int HasAttribute(int arg0, boolean[] arg1) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}
}
