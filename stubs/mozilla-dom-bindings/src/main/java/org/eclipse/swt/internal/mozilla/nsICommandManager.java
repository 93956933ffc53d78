/*
 * Compile-only stand-in for nsICommandManager of the extended Mozilla bindings of a custom SWT build
 * (not served anywhere). The XULRunner engine can't run here: calls answer NS_ERROR_NOT_IMPLEMENTED.
 */
package org.eclipse.swt.internal.mozilla;

public class nsICommandManager extends nsISupports {

	static final int LAST_METHOD_ID = nsISupports.LAST_METHOD_ID;

	public nsICommandManager(int /*long*/ address) {
		super(address);
	}

	public static final nsID NS_ICOMMANDMANAGER_IID = new nsID();

	public int DoCommand(byte[] arg0, int arg1, int arg2) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}
}
