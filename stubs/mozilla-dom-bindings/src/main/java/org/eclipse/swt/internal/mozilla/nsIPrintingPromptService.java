/*
 * Compile-only stand-in for nsIPrintingPromptService of the extended Mozilla bindings of a custom SWT build
 * (not served anywhere). The XULRunner engine can't run here: calls answer NS_ERROR_NOT_IMPLEMENTED.
 */
package org.eclipse.swt.internal.mozilla;

public class nsIPrintingPromptService extends nsISupports {

	static final int LAST_METHOD_ID = nsISupports.LAST_METHOD_ID;

	public nsIPrintingPromptService(int /*long*/ address) {
		super(address);
	}

	public static final nsID NS_IPRINTINGPROMPTSERVICE_IID = new nsID();

	public int ShowPageSetup(int arg0, int arg1, int arg2) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int ShowPrintDialog(int arg0, int arg1, int arg2) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}
}
