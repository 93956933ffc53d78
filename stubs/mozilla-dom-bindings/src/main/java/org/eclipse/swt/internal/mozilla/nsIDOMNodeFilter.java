/*
 * Compile-only stand-in for nsIDOMNodeFilter of the extended Mozilla bindings of a custom SWT build
 * (not served anywhere). The XULRunner engine can't run here: calls answer NS_ERROR_NOT_IMPLEMENTED.
 */
package org.eclipse.swt.internal.mozilla;

public class nsIDOMNodeFilter extends nsISupports {

	static final int LAST_METHOD_ID = nsISupports.LAST_METHOD_ID;

	public nsIDOMNodeFilter(int /*long*/ address) {
		super(address);
	}

	public int AcceptNode(int arg0, short[] arg1) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}
}
