/*
 * Compile-only stand-in for nsIDOMNSHTMLElement_1_8 of the extended Mozilla bindings of a custom SWT build
 * (not served anywhere). The XULRunner engine can't run here: calls answer NS_ERROR_NOT_IMPLEMENTED.
 */
package org.eclipse.swt.internal.mozilla;

/**
 * Every getter returns the error code and leaves its out-array as the caller filled it, so offsets
 * and scroll sizes read from index 0 are the caller's own values, unlike SWT's binding, which
 * fills them from the engine.
 */
public class nsIDOMNSHTMLElement_1_8 extends nsISupports {

	static final int LAST_METHOD_ID = nsISupports.LAST_METHOD_ID;

	public nsIDOMNSHTMLElement_1_8(int /*long*/ address) {
		super(address);
	}

	/**
	 * This is built with the no-argument constructor, whereas SWT builds each interface ID from
	 * that interface's ID string.
	 */
	public static final nsID NS_IDOMNSHTMLELEMENT_IID = new nsID();

	public int GetOffsetTop(int[] arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetOffsetLeft(int[] arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetOffsetWidth(int[] arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetOffsetHeight(int[] arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetOffsetParent(int[] arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetScrollTop(int[] arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int SetScrollTop(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetScrollLeft(int[] arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int SetScrollLeft(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetScrollHeight(int[] arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetScrollWidth(int[] arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int ScrollIntoView(boolean arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetClientHeight(int[] arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetClientWidth(int[] arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetInnerHTML(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int SetInnerHTML(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}
}
