/*
 * Compile-only stand-in for nsIDOMStyleSheet of the extended Mozilla bindings of a custom SWT build
 * (not served anywhere). The XULRunner engine can't run here: calls answer NS_ERROR_NOT_IMPLEMENTED.
 */
package org.eclipse.swt.internal.mozilla;

public class nsIDOMStyleSheet extends nsISupports {

	static final int LAST_METHOD_ID = nsISupports.LAST_METHOD_ID;

	public nsIDOMStyleSheet(int /*long*/ address) {
		super(address);
	}

	public int GetType(int arg0) {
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

	public int GetHref(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetTitle(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetMedia(int[] arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}
}
