/*
 * Compile-only stand-in for XPCOM of the custom SWT build the Mozilla DOM browser was made with: the
 * members of SWT 3.3's XPCOM that the browser calls (same signatures and constants) plus the SWT 3.2
 * string calls it still uses (nsCString_*, PR_Free, PR_FALSE). It comes before SWT on the compile
 * class path. The XULRunner engine can't run here: calls answer NS_ERROR_NOT_IMPLEMENTED.
 */
package org.eclipse.swt.internal.mozilla;

public class XPCOM {
	public static final int NS_OK = 0;
	public static final int NS_BINDING_ABORTED = -2142568446;
	public static final int NS_ERROR_NOT_IMPLEMENTED = -2147467263;
	public static final int NS_NOINTERFACE = -2147467262;
	public static final int NS_ERROR_NO_INTERFACE = -2147467262;
	public static final int NS_ERROR_NULL_POINTER = -2147467261;
	public static final int NS_ERROR_ABORT = -2147467260;
	public static final int NS_ERROR_FAILURE = -2147467259;
	/**
	 * In SWT these memmove overloads copy native memory; here each body is empty, so the
	 * destination, such as an nsID or a Java array, keeps whatever it held before the call.
	 */
	public static final void memmove(nsID arg0, int arg1, int arg2) { }
	public static final void memmove(int arg0, nsID arg1, int arg2) { }
	/**
	 * In SWT these calls fill element 0 of the array with a native pointer and return the engine's
	 * result. Here they answer NS_ERROR_NOT_IMPLEMENTED and leave the array untouched, so callers
	 * that check the result see a failure rather than a pointer.
	 */
	public static final int NS_GetComponentManager(int[] arg0) { return NS_ERROR_NOT_IMPLEMENTED; }
	public static final int NS_GetServiceManager(int[] arg0) { return NS_ERROR_NOT_IMPLEMENTED; }
	public static final int NS_NewLocalFile(int arg0, boolean arg1, int[] arg2) { return NS_ERROR_NOT_IMPLEMENTED; }
	/**
	 * Always 0 here, so any UTF-16 string read through this looks empty; SWT counts the characters
	 * at the native address.
	 */
	public static final int strlen_PRUnichar(int arg0) { return 0; }
	/**
	 * Both constructors return 0 in place of the native string address that SWT allocates, and the
	 * Length and get calls below answer 0 for any handle.
	 */
	public static final int nsEmbedCString_new() { return 0; }
	public static final int nsEmbedCString_new(byte[] arg0, int arg1) { return 0; }
	/**
	 * Deleting does nothing here, as no native string was ever allocated.
	 */
	public static final void nsEmbedCString_delete(int arg0) { }
	public static final int nsEmbedCString_Length(int arg0) { return 0; }
	public static final int nsEmbedCString_get(int arg0) { return 0; }
	public static final int PR_FALSE = 0;
	public static final nsID NS_DOWNLOAD_CID = new nsID("e3fa9D0a-1dd1-11b2-bdef-8c720b597445");
	public static final nsID NS_HELPERAPPLAUNCHERDIALOG_CID = new nsID("f68578eb-6ec2-4169-ae19-8c6243f0abe1");
	public static final nsID NS_PROMPTSERVICE_CID = new nsID("a2112d6a-0e28-421f-b46a-25c0b308cbd0");
	public static final int nsCString_new() { return 0; }
	public static final int nsCString_new(byte[] arg0, int arg1) { return 0; }
	public static final void nsCString_delete(int arg0) { }
	public static final int nsCString_Length(int arg0) { return 0; }
	public static final int nsCString_get(int arg0) { return 0; }
	/**
	 * PR_Free and free release nothing here; SWT hands the pointer to the native allocator.
	 */
	public static final void PR_Free(int arg0) { }
	public static final void free(int arg0) { }
	public static final void memmove(int arg0, int[] arg1, int arg2) { }
	public static final void memmove(char[] arg0, int arg1, int arg2) { }
	public static final void memmove(byte[] arg0, int arg1, int arg2) { }
	/**
	 * SWT's VtblCall calls the function at slot arg1 of the native object arg0, passing the
	 * remaining arguments, and returns its nsresult. Every overload here ignores its arguments and
	 * answers NS_ERROR_NOT_IMPLEMENTED, so output arrays are never written and all interface calls
	 * fail.
	 */
	static final int VtblCall(int arg0, int arg1) { return NS_ERROR_NOT_IMPLEMENTED; }
	static final int VtblCall(int arg0, int arg1, boolean arg2) { return NS_ERROR_NOT_IMPLEMENTED; }
	static final int VtblCall(int arg0, int arg1, boolean[] arg2) { return NS_ERROR_NOT_IMPLEMENTED; }
	static final int VtblCall(int arg0, int arg1, char[] arg2) { return NS_ERROR_NOT_IMPLEMENTED; }
	static final int VtblCall(int arg0, int arg1, float arg2) { return NS_ERROR_NOT_IMPLEMENTED; }
	static final int VtblCall(int arg0, int arg1, float[] arg2) { return NS_ERROR_NOT_IMPLEMENTED; }
	static final int VtblCall(int arg0, int arg1, int arg2) { return NS_ERROR_NOT_IMPLEMENTED; }
	static final int VtblCall(int arg0, int arg1, int[] arg2) { return NS_ERROR_NOT_IMPLEMENTED; }
	static final int VtblCall(int arg0, int arg1, long arg2) { return NS_ERROR_NOT_IMPLEMENTED; }
	static final int VtblCall(int arg0, int arg1, long[] arg2) { return NS_ERROR_NOT_IMPLEMENTED; }
	static final int VtblCall(int arg0, int arg1, short[] arg2) { return NS_ERROR_NOT_IMPLEMENTED; }
	static final int VtblCall(int arg0, int arg1, int arg2, int[] arg3) { return NS_ERROR_NOT_IMPLEMENTED; }
	static final int VtblCall(int arg0, int arg1, boolean arg2, boolean[] arg3) { return NS_ERROR_NOT_IMPLEMENTED; }
	static final int VtblCall(int arg0, int arg1, boolean arg2, int arg3) { return NS_ERROR_NOT_IMPLEMENTED; }
	static final int VtblCall(int arg0, int arg1, byte[] arg2, boolean[] arg3) { return NS_ERROR_NOT_IMPLEMENTED; }
	static final int VtblCall(int arg0, int arg1, byte[] arg2, int[] arg3) { return NS_ERROR_NOT_IMPLEMENTED; }
	static final int VtblCall(int arg0, int arg1, byte[] arg2, long[] arg3) { return NS_ERROR_NOT_IMPLEMENTED; }
	static final int VtblCall(int arg0, int arg1, byte[] arg2, long arg3) { return NS_ERROR_NOT_IMPLEMENTED; }
	static final int VtblCall(int arg0, int arg1, byte[] arg2, int arg3) { return NS_ERROR_NOT_IMPLEMENTED; }
	static final int VtblCall(int arg0, int arg1, int arg2, boolean arg3) { return NS_ERROR_NOT_IMPLEMENTED; }
	static final int VtblCall(int arg0, int arg1, int arg2, boolean[] arg3) { return NS_ERROR_NOT_IMPLEMENTED; }
	static final int VtblCall(int arg0, int arg1, long arg2, int arg3) { return NS_ERROR_NOT_IMPLEMENTED; }
	static final int VtblCall(int arg0, int arg1, int arg2, int arg3) { return NS_ERROR_NOT_IMPLEMENTED; }
	static final int VtblCall(int arg0, int arg1, long arg2, long arg3) { return NS_ERROR_NOT_IMPLEMENTED; }
	static final int VtblCall(int arg0, int arg1, int arg2, nsID arg3) { return NS_ERROR_NOT_IMPLEMENTED; }
	static final int VtblCall(int arg0, int arg1, int arg2, char[] arg3) { return NS_ERROR_NOT_IMPLEMENTED; }
	static final int VtblCall(int arg0, int arg1, int arg2, char[] arg3, int arg4) { return NS_ERROR_NOT_IMPLEMENTED; }
	static final int VtblCall(int arg0, int arg1, int[] arg2, int[] arg3) { return NS_ERROR_NOT_IMPLEMENTED; }
	static final int VtblCall(int arg0, int arg1, int[] arg2, long[] arg3) { return NS_ERROR_NOT_IMPLEMENTED; }
	static final int VtblCall(int arg0, int arg1, nsID arg2, boolean[] arg3) { return NS_ERROR_NOT_IMPLEMENTED; }
	static final int VtblCall(int arg0, int arg1, nsID arg2, int arg3) { return NS_ERROR_NOT_IMPLEMENTED; }
	static final int VtblCall(int arg0, int arg1, nsID arg2, int[] arg3) { return NS_ERROR_NOT_IMPLEMENTED; }
	static final int VtblCall(int arg0, int arg1, int arg2, boolean arg3, boolean arg4, int arg5, int arg6, int arg7, int arg8, int arg9, int arg10, boolean arg11, boolean arg12, boolean arg13, boolean arg14, short arg15, int arg16) { return NS_ERROR_NOT_IMPLEMENTED; }
	static final int VtblCall(int arg0, int arg1, char[] arg2, boolean arg3) { return NS_ERROR_NOT_IMPLEMENTED; }
	static final int VtblCall(int arg0, int arg1, char[] arg2, boolean[] arg3) { return NS_ERROR_NOT_IMPLEMENTED; }
	static final int VtblCall(int arg0, int arg1, char[] arg2, char[] arg3) { return NS_ERROR_NOT_IMPLEMENTED; }
	static final int VtblCall(int arg0, int arg1, byte[] arg2, int[] arg3, boolean[] arg4) { return NS_ERROR_NOT_IMPLEMENTED; }
	static final int VtblCall(int arg0, int arg1, int[] arg2, int[] arg3, int[] arg4) { return NS_ERROR_NOT_IMPLEMENTED; }
	static final int VtblCall(int arg0, int arg1, int[] arg2, long[] arg3, int[] arg4) { return NS_ERROR_NOT_IMPLEMENTED; }
	static final int VtblCall(int arg0, int arg1, byte[] arg2, int arg3, int[] arg4) { return NS_ERROR_NOT_IMPLEMENTED; }
	static final int VtblCall(int arg0, int arg1, byte[] arg2, nsID arg3, boolean[] arg4) { return NS_ERROR_NOT_IMPLEMENTED; }
	static final int VtblCall(int arg0, int arg1, byte[] arg2, nsID arg3, int[] arg4) { return NS_ERROR_NOT_IMPLEMENTED; }
	static final int VtblCall(int arg0, int arg1, char[] arg2, int arg3, int[] arg4) { return NS_ERROR_NOT_IMPLEMENTED; }
	static final int VtblCall(int arg0, int arg1, int arg2, boolean arg3, boolean arg4) { return NS_ERROR_NOT_IMPLEMENTED; }
	static final int VtblCall(int arg0, int arg1, int arg2, boolean arg3, boolean[] arg4) { return NS_ERROR_NOT_IMPLEMENTED; }
	static final int VtblCall(int arg0, int arg1, int arg2, char[] arg3, char[] arg4) { return NS_ERROR_NOT_IMPLEMENTED; }
	static final int VtblCall(int arg0, int arg1, int arg2, int arg3, int arg4) { return NS_ERROR_NOT_IMPLEMENTED; }
	static final int VtblCall(int arg0, int arg1, long arg2, long arg3, int arg4) { return NS_ERROR_NOT_IMPLEMENTED; }
	static final int VtblCall(int arg0, int arg1, int arg2, long arg3, long arg4) { return NS_ERROR_NOT_IMPLEMENTED; }
	static final int VtblCall(int arg0, int arg1, int arg2, int arg3, long[] arg4) { return NS_ERROR_NOT_IMPLEMENTED; }
	static final int VtblCall(int arg0, int arg1, int arg2, int arg3, int[] arg4) { return NS_ERROR_NOT_IMPLEMENTED; }
	static final int VtblCall(int arg0, int arg1, long arg2, long arg3, int[] arg4) { return NS_ERROR_NOT_IMPLEMENTED; }
	static final int VtblCall(int arg0, int arg1, int arg2, nsID arg3, int[] arg4) { return NS_ERROR_NOT_IMPLEMENTED; }
	static final int VtblCall(int arg0, int arg1, int arg2, byte[] arg3, boolean[] arg4) { return NS_ERROR_NOT_IMPLEMENTED; }
	static final int VtblCall(int arg0, int arg1, int arg2, int arg3, boolean arg4) { return NS_ERROR_NOT_IMPLEMENTED; }
	static final int VtblCall(int arg0, int arg1, long arg2, long arg3, boolean arg4) { return NS_ERROR_NOT_IMPLEMENTED; }
	static final int VtblCall(int arg0, int arg1, int arg2, int arg3, char[] arg4) { return NS_ERROR_NOT_IMPLEMENTED; }
	static final int VtblCall(int arg0, int arg1, nsID arg2, nsID arg3, boolean[] arg4) { return NS_ERROR_NOT_IMPLEMENTED; }
	static final int VtblCall(int arg0, int arg1, nsID arg2, nsID arg3, int[] arg4) { return NS_ERROR_NOT_IMPLEMENTED; }
	static final int VtblCall(int arg0, int arg1, byte[] arg2, boolean arg3, int[] arg4, boolean[] arg5) { return NS_ERROR_NOT_IMPLEMENTED; }
	static final int VtblCall(int arg0, int arg1, byte[] arg2, int arg3, nsID arg4, int[] arg5) { return NS_ERROR_NOT_IMPLEMENTED; }
	static final int VtblCall(int arg0, int arg1, int arg2, byte[] arg3, int arg4, int[] arg5) { return NS_ERROR_NOT_IMPLEMENTED; }
	static final int VtblCall(int arg0, int arg1, int arg2, char[] arg3, char[] arg4, boolean[] arg5) { return NS_ERROR_NOT_IMPLEMENTED; }
	static final int VtblCall(int arg0, int arg1, int arg2, char[] arg3, char[] arg4, int[] arg5) { return NS_ERROR_NOT_IMPLEMENTED; }
	static final int VtblCall(int arg0, int arg1, int arg2, int arg3, int arg4, boolean arg5) { return NS_ERROR_NOT_IMPLEMENTED; }
	static final int VtblCall(int arg0, int arg1, int arg2, int arg3, long arg4, boolean arg5) { return NS_ERROR_NOT_IMPLEMENTED; }
	static final int VtblCall(int arg0, int arg1, int arg2, int arg3, int arg4, char[] arg5) { return NS_ERROR_NOT_IMPLEMENTED; }
	static final int VtblCall(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5) { return NS_ERROR_NOT_IMPLEMENTED; }
	static final int VtblCall(int arg0, int arg1, int arg2, int arg3, int arg4, int[] arg5) { return NS_ERROR_NOT_IMPLEMENTED; }
	static final int VtblCall(int arg0, int arg1, int[] arg2, int[] arg3, int[] arg4, int[] arg5) { return NS_ERROR_NOT_IMPLEMENTED; }
	static final int VtblCall(int arg0, int arg1, nsID arg2, byte[] arg3, byte[] arg4, int arg5) { return NS_ERROR_NOT_IMPLEMENTED; }
	static final int VtblCall(int arg0, int arg1, nsID arg2, int arg3, nsID arg4, int[] arg5) { return NS_ERROR_NOT_IMPLEMENTED; }
	static final int VtblCall(int arg0, int arg1, char[] arg2, char[] arg3, char[] arg4, boolean arg5) { return NS_ERROR_NOT_IMPLEMENTED; }
	static final int VtblCall(int arg0, int arg1, byte[] arg2, boolean arg3, int arg4, int[] arg5, boolean[] arg6) { return NS_ERROR_NOT_IMPLEMENTED; }
	static final int VtblCall(int arg0, int arg1, char[] arg2, int arg3, int arg4, int arg5, int arg6) { return NS_ERROR_NOT_IMPLEMENTED; }
	static final int VtblCall(int arg0, int arg1, int arg2, boolean arg3, boolean arg4, int arg5, int arg6) { return NS_ERROR_NOT_IMPLEMENTED; }
	static final int VtblCall(int arg0, int arg1, int arg2, char[] arg3, char[] arg4, char[] arg5, boolean[] arg6) { return NS_ERROR_NOT_IMPLEMENTED; }
	static final int VtblCall(int arg0, int arg1, long arg2, long arg3, long arg4, long arg5, long arg6) { return NS_ERROR_NOT_IMPLEMENTED; }
	static final int VtblCall(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5, boolean arg6) { return NS_ERROR_NOT_IMPLEMENTED; }
	static final int VtblCall(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5, int arg6) { return NS_ERROR_NOT_IMPLEMENTED; }
	static final int VtblCall(int arg0, int arg1, int arg2, int[] arg3, int[] arg4, int[] arg5, int[] arg6) { return NS_ERROR_NOT_IMPLEMENTED; }
	static final int VtblCall(int arg0, int arg1, int arg2, byte[] arg3, byte[] arg4, byte[] arg5, int arg6, int[] arg7) { return NS_ERROR_NOT_IMPLEMENTED; }
	static final int VtblCall(int arg0, int arg1, int arg2, char[] arg3, char[] arg4, char[] arg5, boolean[] arg6, boolean[] arg7) { return NS_ERROR_NOT_IMPLEMENTED; }
	static final int VtblCall(int arg0, int arg1, int arg2, int arg3, char[] arg4, int arg5, long arg6, int arg7) { return NS_ERROR_NOT_IMPLEMENTED; }
	static final int VtblCall(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5, int arg6, int arg7) { return NS_ERROR_NOT_IMPLEMENTED; }
	static final int VtblCall(int arg0, int arg1, nsID arg2, byte[] arg3, byte[] arg4, int arg5, byte[] arg6, byte[] arg7) { return NS_ERROR_NOT_IMPLEMENTED; }
	static final int VtblCall(int arg0, int arg1, int arg2, char[] arg3, char[] arg4, int[] arg5, char[] arg6, boolean[] arg7, boolean[] arg8) { return NS_ERROR_NOT_IMPLEMENTED; }
	static final int VtblCall(int arg0, int arg1, int arg2, char[] arg3, char[] arg4, int arg5, int[] arg6, int[] arg7, boolean[] arg8) { return NS_ERROR_NOT_IMPLEMENTED; }
	static final int VtblCall(int arg0, int arg1, int arg2, char[] arg3, char[] arg4, int[] arg5, int[] arg6, char[] arg7, boolean[] arg8, boolean[] arg9) { return NS_ERROR_NOT_IMPLEMENTED; }
	static final int VtblCall(int arg0, int arg1, int arg2, char[] arg3, char[] arg4, int arg5, char[] arg6, char[] arg7, char[] arg8, char[] arg9, boolean[] arg10, int[] arg11) { return NS_ERROR_NOT_IMPLEMENTED; }
	static final int VtblCall(int arg0, int arg1, int arg2, int arg3, int arg4, boolean arg5, char[] arg6, int arg7, int arg8, int arg9, int arg10, boolean arg11, int[] arg12, int[] arg13) { return NS_ERROR_NOT_IMPLEMENTED; }
	static final int VtblCall(int arg0, int arg1, byte[] arg2) { return NS_ERROR_NOT_IMPLEMENTED; }
	static final int VtblCall(int arg0, int arg1, byte[] arg2, byte[] arg3, boolean arg4) { return NS_ERROR_NOT_IMPLEMENTED; }
	static final int VtblCall(int arg0, int arg1, byte[] arg2, byte[] arg3, int[] arg4) { return NS_ERROR_NOT_IMPLEMENTED; }
	static final int VtblCall(int arg0, int arg1, byte[] arg2, byte[] arg3, byte[] arg4, boolean arg5, boolean arg6, int[] arg7) { return NS_ERROR_NOT_IMPLEMENTED; }
	static final int VtblCall(int arg0, int arg1, byte[] arg2, byte[] arg3) { return NS_ERROR_NOT_IMPLEMENTED; }
	static final int VtblCall(int arg0, int arg1, byte[] arg2, int[] arg3, int[] arg4) { return NS_ERROR_NOT_IMPLEMENTED; }
	static final int VtblCall(int arg0, int arg1, byte[] arg2, nsID arg3, int arg4) { return NS_ERROR_NOT_IMPLEMENTED; }
	static final int VtblCall(int arg0, int arg1, int arg2, int arg3, long arg4, long arg5, long arg6, long arg7) { return NS_ERROR_NOT_IMPLEMENTED; }
	static final int VtblCall(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5, long arg6, int arg7, int arg8) { return NS_ERROR_NOT_IMPLEMENTED; }
	static final int VtblCall(int arg0, int arg1, int arg2, byte[] arg3) { return NS_ERROR_NOT_IMPLEMENTED; }
	static final int VtblCall(int arg0, int arg1, int arg2, byte[] arg3, boolean arg4) { return NS_ERROR_NOT_IMPLEMENTED; }
	static final int VtblCall(int arg0, int arg1, int arg2, byte[] arg3, char[] arg4) { return NS_ERROR_NOT_IMPLEMENTED; }
	static final int VtblCall(int arg0, int arg1, byte[] arg2, boolean[] arg3, int[] arg4) { return NS_ERROR_NOT_IMPLEMENTED; }
	static final int VtblCall(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5, boolean[] arg6, int[] arg7) { return NS_ERROR_NOT_IMPLEMENTED; }

	/**
	 * Answers NS_ERROR_NOT_IMPLEMENTED, a negative number, where SWT returns the byte length of
	 * the C string at arg0. A caller that sizes a buffer from this value gets a negative size.
	 */
	public static int strlen(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}
}
