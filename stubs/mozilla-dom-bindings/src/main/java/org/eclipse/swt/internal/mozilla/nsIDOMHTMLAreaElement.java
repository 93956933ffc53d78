/*
 * Compile-only stand-in for nsIDOMHTMLAreaElement of the extended Mozilla bindings of a custom SWT build
 * (not served anywhere). The XULRunner engine can't run here: calls answer NS_ERROR_NOT_IMPLEMENTED.
 */
package org.eclipse.swt.internal.mozilla;

/**
 * Area-element getters and setters return the error code without using the wrapped address, so the
 * arrays given to GetNoHref and GetTabIndex come back unchanged.
 */
public class nsIDOMHTMLAreaElement extends nsIDOMHTMLElement {

	static final int LAST_METHOD_ID = nsIDOMHTMLElement.LAST_METHOD_ID;

	public nsIDOMHTMLAreaElement(int /*long*/ address) {
		super(address);
	}

	public static final nsID NS_IDOMHTMLAREAELEMENT_IID = new nsID();

	public int GetNoHref(boolean[] arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int SetNoHref(boolean arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetTabIndex(int[] arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int SetTabIndex(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetAccessKey(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int SetAccessKey(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetAlt(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int SetAlt(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetCoords(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int SetCoords(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetHref(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int SetHref(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetShape(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int SetShape(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetTarget(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int SetTarget(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}
}
