/*
 * Compile-only stand-in for nsIDocShell_1_8 of the extended Mozilla bindings of a custom SWT build
 * (not served anywhere). The XULRunner engine can't run here: calls answer NS_ERROR_NOT_IMPLEMENTED.
 */
package org.eclipse.swt.internal.mozilla;

public class nsIDocShell_1_8 extends nsIDocShell {

	static final int LAST_METHOD_ID = nsIDocShell.LAST_METHOD_ID;

	public nsIDocShell_1_8(int /*long*/ address) {
		super(address);
	}
}
