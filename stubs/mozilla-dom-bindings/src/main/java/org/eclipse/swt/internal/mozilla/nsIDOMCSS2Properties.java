/*
 * Compile-only stand-in for nsIDOMCSS2Properties of the extended Mozilla bindings of a custom SWT build
 * (not served anywhere). The XULRunner engine can't run here: calls answer NS_ERROR_NOT_IMPLEMENTED.
 */
package org.eclipse.swt.internal.mozilla;

public class nsIDOMCSS2Properties extends nsISupports {

	static final int LAST_METHOD_ID = nsISupports.LAST_METHOD_ID;

	public nsIDOMCSS2Properties(int /*long*/ address) {
		super(address);
	}
}
