/*
 * Compile-only stand-in for nsIDOMHTMLMetaElement of the extended Mozilla bindings of a custom SWT build
 * (not served anywhere). The XULRunner engine can't run here: calls answer NS_ERROR_NOT_IMPLEMENTED.
 */
package org.eclipse.swt.internal.mozilla;

public class nsIDOMHTMLMetaElement extends nsIDOMHTMLElement {

	static final int LAST_METHOD_ID = nsIDOMHTMLElement.LAST_METHOD_ID;

	public nsIDOMHTMLMetaElement(int /*long*/ address) {
		super(address);
	}

	public static final nsID NS_IDOMHTMLMETAELEMENT_IID = new nsID();

	public int GetContent(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int SetContent(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetHttpEquiv(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int SetHttpEquiv(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetName(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int SetName(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetScheme(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int SetScheme(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}
}
