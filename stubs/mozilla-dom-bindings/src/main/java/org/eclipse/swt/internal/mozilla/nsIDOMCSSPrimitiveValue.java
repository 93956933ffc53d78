/*
 * Compile-only stand-in for nsIDOMCSSPrimitiveValue of the extended Mozilla bindings of a custom SWT build
 * (not served anywhere). The XULRunner engine can't run here: calls answer NS_ERROR_NOT_IMPLEMENTED.
 */
package org.eclipse.swt.internal.mozilla;

public class nsIDOMCSSPrimitiveValue extends nsIDOMCSSValue {

	static final int LAST_METHOD_ID = nsIDOMCSSValue.LAST_METHOD_ID;

	public nsIDOMCSSPrimitiveValue(int /*long*/ address) {
		super(address);
	}

	public int GetCounterValue(int[] arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetRectValue(int[] arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetRGBColorValue(int[] arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int SetStringValue(short arg0, int arg1) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetStringValue(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}
}
