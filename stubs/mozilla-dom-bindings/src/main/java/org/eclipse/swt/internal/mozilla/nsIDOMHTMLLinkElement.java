/*
 * Compile-only stand-in for nsIDOMHTMLLinkElement of the extended Mozilla bindings of a custom SWT build
 * (not served anywhere). The XULRunner engine can't run here: calls answer NS_ERROR_NOT_IMPLEMENTED.
 */
package org.eclipse.swt.internal.mozilla;

/**
 * Wraps an address via nsIDOMHTMLElement; this stub ignores every argument, so GetDisabled leaves
 * the caller's boolean array unchanged and setters such as SetHref or SetRel store nothing.
 */
public class nsIDOMHTMLLinkElement extends nsIDOMHTMLElement {

	static final int LAST_METHOD_ID = nsIDOMHTMLElement.LAST_METHOD_ID;

	public nsIDOMHTMLLinkElement(int /*long*/ address) {
		super(address);
	}

	public static final nsID NS_IDOMHTMLLINKELEMENT_IID = new nsID();

	public int GetDisabled(boolean[] arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int SetDisabled(boolean arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetCharset(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int SetCharset(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetHref(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int SetHref(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetHreflang(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int SetHreflang(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetMedia(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int SetMedia(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetRel(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int SetRel(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetRev(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int SetRev(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetTarget(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int SetTarget(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetType(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int SetType(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}
}
