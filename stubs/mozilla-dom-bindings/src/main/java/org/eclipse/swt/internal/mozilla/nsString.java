/*
 * Compile-only stand-in for nsString (a native UTF-16 string) of the custom SWT build the Mozilla DOM browser was made with
 * (not served anywhere). The XULRunner engine can't run here: calls answer NS_ERROR_NOT_IMPLEMENTED.
 */
package org.eclipse.swt.internal.mozilla;

public class nsString {

	public nsString(String value) {
	}

	public int getAddress() {
		return 0;
	}

	public void dispose() {
	}
}
