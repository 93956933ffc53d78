/*
 * Compile-only stand-in for nsIDOMMimeType of the extended Mozilla bindings of a custom SWT build
 * (not served anywhere). The XULRunner engine can't run here: calls answer NS_ERROR_NOT_IMPLEMENTED.
 */
package org.eclipse.swt.internal.mozilla;

public class nsIDOMMimeType extends nsISupports {

	static final int LAST_METHOD_ID = nsISupports.LAST_METHOD_ID;

	public nsIDOMMimeType(int /*long*/ address) {
		super(address);
	}

	public int GetEnabledPlugin(int[] arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetDescription(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetSuffixes(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetType(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}
}
