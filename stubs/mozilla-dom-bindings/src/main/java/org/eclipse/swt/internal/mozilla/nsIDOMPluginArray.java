/*
 * Compile-only stand-in for nsIDOMPluginArray of the extended Mozilla bindings of a custom SWT build
 * (not served anywhere). The XULRunner engine can't run here: calls answer NS_ERROR_NOT_IMPLEMENTED.
 */
package org.eclipse.swt.internal.mozilla;

public class nsIDOMPluginArray extends nsISupports {

	static final int LAST_METHOD_ID = nsISupports.LAST_METHOD_ID;

	public nsIDOMPluginArray(int /*long*/ address) {
		super(address);
	}

	public int GetLength(int[] arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int Item(int arg0, int[] arg1) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int NamedItem(int arg0, int[] arg1) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}
}
