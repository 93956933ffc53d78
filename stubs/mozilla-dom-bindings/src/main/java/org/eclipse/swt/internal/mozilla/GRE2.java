/*
 * Compile-only stand-in for GRE2 (finds the XULRunner GRE) of the custom SWT build the Mozilla DOM browser was made with
 * (not served anywhere). The XULRunner engine can't run here: calls answer NS_ERROR_NOT_IMPLEMENTED.
 */
package org.eclipse.swt.internal.mozilla;

public class GRE2 {

	/** No GRE can be found here. */
	public static String getMozillaPath() {
		return null;
	}

	public static String getGREPath() {
		return null;
	}

	public static String getMozillaRequiredVersion() {
		return null;
	}
}
