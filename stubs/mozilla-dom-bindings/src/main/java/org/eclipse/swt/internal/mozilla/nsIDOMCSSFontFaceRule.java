/*
 * Compile-only stand-in for nsIDOMCSSFontFaceRule of the extended Mozilla bindings of a custom SWT build
 * (not served anywhere). The XULRunner engine can't run here: calls answer NS_ERROR_NOT_IMPLEMENTED.
 */
package org.eclipse.swt.internal.mozilla;

public class nsIDOMCSSFontFaceRule extends nsIDOMCSSRule {

	static final int LAST_METHOD_ID = nsIDOMCSSRule.LAST_METHOD_ID;

	public nsIDOMCSSFontFaceRule(int /*long*/ address) {
		super(address);
	}

	public int GetStyle(int[] arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}
}
