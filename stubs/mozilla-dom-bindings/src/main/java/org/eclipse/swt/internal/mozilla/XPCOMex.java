/*
 * Compile-only stand-in for XPCOMex of the custom SWT build the Mozilla DOM browser was made with
 * (not served anywhere). The XULRunner engine can't run here: calls answer NS_ERROR_NOT_IMPLEMENTED.
 */
package org.eclipse.swt.internal.mozilla;

public class XPCOMex {
	// JNI entry points of libxpcomex.so in the original.

	public static int VtblCall(int arg0, int arg1, char[] arg2, boolean arg3, int[] arg4) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public static int VtblCall(int arg0, int arg1, int arg2, boolean arg3, int arg4, boolean[] arg5) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public static int NS_NewProfileDirServiceProvider(boolean arg0, int[] arg1) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public static int Register(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public static int SetProfileDir(int arg0, int arg1) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public static int VtblCall(int arg0, int arg1, int arg2, boolean[] arg3) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public static int VtblCall(int arg0, int arg1, int arg2, int arg3) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}
}
