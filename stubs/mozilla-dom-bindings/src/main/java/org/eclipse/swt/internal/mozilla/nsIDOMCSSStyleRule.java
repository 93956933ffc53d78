/*
 * Compile-only stand-in for nsIDOMCSSStyleRule of the extended Mozilla bindings of a custom SWT build
 * (not served anywhere). The XULRunner engine can't run here: calls answer NS_ERROR_NOT_IMPLEMENTED.
 */
package org.eclipse.swt.internal.mozilla;

public class nsIDOMCSSStyleRule extends nsIDOMCSSRule {

	static final int LAST_METHOD_ID = nsIDOMCSSRule.LAST_METHOD_ID;

	public nsIDOMCSSStyleRule(int /*long*/ address) {
		super(address);
	}

	public static final nsID NS_IDOMCSSSTYLERULE_IID = new nsID();

	public int GetStyle(int[] arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetType(short[] arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetSelectorText(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int SetSelectorText(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetCssText(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int SetCssText(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}
}
