/*
 * Compile-only stand-in for nsIDOMCSSMediaRule of the extended Mozilla bindings of a custom SWT build
 * (not served anywhere). The XULRunner engine can't run here: calls answer NS_ERROR_NOT_IMPLEMENTED.
 */
package org.eclipse.swt.internal.mozilla;

public class nsIDOMCSSMediaRule extends nsIDOMCSSRule {

	static final int LAST_METHOD_ID = nsIDOMCSSRule.LAST_METHOD_ID;

	public nsIDOMCSSMediaRule(int /*long*/ address) {
		super(address);
	}

	public int GetMedia(int[] arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetCssRules(int[] arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetParentStyleSheet(int[] arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int DeleteRule(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int InsertRule(int arg0, int arg1, int[] arg2) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}
}
