/*
 * Compile-only stand-in for nsIDOMCSSImportRule of the extended Mozilla bindings of a custom SWT build
 * (not served anywhere). The XULRunner engine can't run here: calls answer NS_ERROR_NOT_IMPLEMENTED.
 */
package org.eclipse.swt.internal.mozilla;

public class nsIDOMCSSImportRule extends nsIDOMCSSRule {

	static final int LAST_METHOD_ID = nsIDOMCSSRule.LAST_METHOD_ID;

	public nsIDOMCSSImportRule(int /*long*/ address) {
		super(address);
	}

	public int GetMedia(int[] arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetStyleSheet(int[] arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetHref(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}
}
