/*
 * Compile-only stand-in for nsIPrintOptions of the extended Mozilla bindings of a custom SWT build
 * (not served anywhere). The XULRunner engine can't run here: calls answer NS_ERROR_NOT_IMPLEMENTED.
 */
package org.eclipse.swt.internal.mozilla;

public class nsIPrintOptions extends nsISupports {

	static final int LAST_METHOD_ID = nsISupports.LAST_METHOD_ID;

	public nsIPrintOptions(int /*long*/ address) {
		super(address);
	}

	public int AvailablePrinters(int[] arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public static final nsID NS_IPRINTOPTIONS_IID = new nsID();
}
