/*
 * Compile-only stand-in for nsIDOMCSSValue of the extended Mozilla bindings of a custom SWT build
 * (not served anywhere). The XULRunner engine can't run here: calls answer NS_ERROR_NOT_IMPLEMENTED.
 */
package org.eclipse.swt.internal.mozilla;

public class nsIDOMCSSValue extends nsISupports {

	static final int LAST_METHOD_ID = nsISupports.LAST_METHOD_ID;

	public nsIDOMCSSValue(int /*long*/ address) {
		super(address);
	}

	public int GetCssValueType(short[] arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetCssText(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int SetCssText(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}
}
