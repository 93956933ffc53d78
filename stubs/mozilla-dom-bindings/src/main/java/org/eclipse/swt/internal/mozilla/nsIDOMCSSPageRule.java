/*
 * Compile-only stand-in for nsIDOMCSSPageRule of the extended Mozilla bindings of a custom SWT build
 * (not served anywhere). The XULRunner engine can't run here: calls answer NS_ERROR_NOT_IMPLEMENTED.
 */
package org.eclipse.swt.internal.mozilla;

public class nsIDOMCSSPageRule extends nsIDOMCSSRule {

	static final int LAST_METHOD_ID = nsIDOMCSSRule.LAST_METHOD_ID;

	public nsIDOMCSSPageRule(int /*long*/ address) {
		super(address);
	}

	public int GetStyle(int[] arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetSelectorText(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int SetSelectorText(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}
}
