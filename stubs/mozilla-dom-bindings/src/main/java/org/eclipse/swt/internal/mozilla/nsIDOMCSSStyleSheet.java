/*
 * Compile-only stand-in for nsIDOMCSSStyleSheet of the extended Mozilla bindings of a custom SWT build
 * (not served anywhere). The XULRunner engine can't run here: calls answer NS_ERROR_NOT_IMPLEMENTED.
 */
package org.eclipse.swt.internal.mozilla;

public class nsIDOMCSSStyleSheet extends nsIDOMStyleSheet {

	static final int LAST_METHOD_ID = nsIDOMStyleSheet.LAST_METHOD_ID;

	public nsIDOMCSSStyleSheet(int /*long*/ address) {
		super(address);
	}

	public int GetCssRules(int[] arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int DeleteRule(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetDisabled(boolean[] arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int SetDisabled(boolean arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetOwnerNode(int[] arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetParentStyleSheet(int[] arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetMedia(int[] arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int InsertRule(int arg0, int arg1, int[] arg2) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetType(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetHref(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetTitle(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}
}
