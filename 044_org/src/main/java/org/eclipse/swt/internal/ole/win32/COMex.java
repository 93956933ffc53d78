package org.eclipse.swt.internal.ole.win32;

/**
 * The browser's own bridge to COM, beside SWT's COM class: vtable calls with the argument shapes the
 * wrappers use, BSTR and SAFEARRAY helpers, and the calls into the library's native part (proxy, cookies,
 * basic authentication, security zones, message filter). The natives live in the library's DLL, which is
 * loaded by the host (32-bit Windows); the GUID parsing and the constants are plain Java.
 */
public class COMex {

	/** A null pointer, as the callers compare handles with it. */
	public static final int NULL = 0;

	/** Win32 ERROR_SUCCESS, the result of a registry call that worked. */
	public static final int ERROR_SUCCESS = 0;

	/** The command group of MSHTML's IOleCommandTarget commands (mshtmhst.h). */
	public static final GUID CGID_MSHTML = IIDFromString("{DE4BA900-59CA-11CF-9592-444553540000}"); //$NON-NLS-1$

	/**
	 * Parses "{XXXXXXXX-XXXX-XXXX-XXXX-XXXXXXXXXXXX}" (braces optional, any case) into a GUID, or returns null
	 * when the text is not one.
	 */
	public static GUID IIDFromString(String lpsz) {
		if (lpsz == null) {
			return null;
		}
		String s = lpsz.trim();
		if (s.startsWith("{") && s.endsWith("}")) { //$NON-NLS-1$ //$NON-NLS-2$
			s = s.substring(1, s.length() - 1);
		}
		String[] parts = s.split("-", -1); //$NON-NLS-1$
		if (parts.length != 5 || parts[0].length() != 8 || parts[1].length() != 4 || parts[2].length() != 4
				|| parts[3].length() != 4 || parts[4].length() != 12) {
			return null;
		}
		try {
			GUID guid = new GUID();
			guid.Data1 = (int) Long.parseLong(parts[0], 16);
			guid.Data2 = (short) Integer.parseInt(parts[1], 16);
			guid.Data3 = (short) Integer.parseInt(parts[2], 16);
			String rest = parts[3] + parts[4];
			guid.Data4 = new byte[8];
			for (int i = 0; i < 8; i++) {
				guid.Data4[i] = (byte) Integer.parseInt(rest.substring(2 * i, 2 * i + 2), 16);
			}
			return guid;
		} catch (NumberFormatException e) {
			return null;
		}
	}

	public static final native int BSTRFromString(String str);

	public static final native String StringFromBSTR(int bstr);

	public static final native int SafeArrayCreateVector(short vt, int lLbound, int cElements);

	public static final native int SafeArrayAccessData(int psa, int[] ppvData);

	public static final native int SafeArrayUnaccessData(int psa);

	public static final native int SafeArrayDestroy(int psa);

	public static final native int CoRegisterMessageFilter(int lpMessageFilter);

	/** A new GUID in its "{...}" string form. */
	public static final native String CoCreateGuid();

	public static final native int SetProxy(String autoConfigURL, String proxy, String proxyByPass);

	/** IE's proxy setting: "1" no proxy, "2::" + auto-config URL, "4::server=...;proxyByPass=..." manual. */
	public static final native String getProxy();

	public static final native int setCookie(String url, String cookieData);

	/** The cookies IE holds for url, "name=value; name2=value2", or null. */
	public static final native String getCookie(String url);

	public static final native int SetBasicAuth(String host, int port, String path, int secure, String user,
			char[] password);

	public static final native int SetBasicAuthEx(String host, int port, String path, int secure, String user,
			char[] password);

	public static final native int ChangeInternetSecuritySetting(int zone, int action, int policy);

	public static final native void disableJVM();

	public static final native int VtblCallFloat(int fnNumber, int ppVtbl, float arg0);

	public static final native int VtblCallFloat(int fnNumber, int ppVtbl, float[] arg0);

	public static final native int VtblCall(int fnNumber, int ppVtbl);
	public static final native int VtblCall(int fnNumber, int ppVtbl, int arg0);
	public static final native int VtblCall(int fnNumber, int ppVtbl, int[] arg0);
	public static final native int VtblCall(int fnNumber, int ppVtbl, VARIANT arg0);
	public static final native int VtblCall(int fnNumber, int ppVtbl, VARIANT2 arg0);
	public static final native int VtblCall(int fnNumber, int ppVtbl, short[] arg0);
	public static final native int VtblCall(int fnNumber, int ppVtbl, VARIANT arg0, int[] arg1);
	public static final native int VtblCall(int fnNumber, int ppVtbl, VARIANT2 arg0, int[] arg1);
	public static final native int VtblCall(int fnNumber, int ppVtbl, int arg0, VARIANT2 arg1);
	public static final native int VtblCall(int fnNumber, int ppVtbl, int arg0, int arg1);
	public static final native int VtblCall(int fnNumber, int ppVtbl, int arg0, int[] arg1);
	public static final native int VtblCall(int fnNumber, int ppVtbl, VARIANT arg0, VARIANT arg1, int[] arg2);
	public static final native int VtblCall(int fnNumber, int ppVtbl, VARIANT2 arg0, VARIANT2 arg1, int[] arg2);
	public static final native int VtblCall(int fnNumber, int ppVtbl, int arg0, VARIANT arg1, int arg2);
	public static final native int VtblCall(int fnNumber, int ppVtbl, int arg0, int arg1, int arg2);
	public static final native int VtblCall(int fnNumber, int ppVtbl, int arg0, int arg1, int[] arg2);
	public static final native int VtblCall(int fnNumber, int ppVtbl, int arg0, int[] arg1, int arg2);
	public static final native int VtblCall(int fnNumber, int ppVtbl, int arg0, int arg1, VARIANT2 arg2, int[] arg3);
	public static final native int VtblCall(int fnNumber, int ppVtbl, int arg0, int arg1, int arg2, int arg3);
	public static final native int VtblCall(int fnNumber, int ppVtbl, int arg0, int arg1, int arg2, int[] arg3);
	public static final native int VtblCall(int fnNumber, int ppVtbl, int arg0, int[] arg1, int arg2, int arg3);
	public static final native int VtblCall(int fnNumber, int ppVtbl, int arg0, int arg1, int arg2, int arg3, int[] arg4);
	public static final native int VtblCall(int fnNumber, int ppVtbl, int arg0, int arg1, int[] arg2, int[] arg3, int arg4, int arg5, int arg6);
	public static final native int VtblCall(int fnNumber, int ppVtbl, int arg0, int arg1, int[] arg2, int arg3, int arg4, int arg5, int arg6, int arg7);
	public static final native int VtblCall(int fnNumber, int ppVtbl, int arg0, VARIANT arg1, int[] arg2);
	public static final native int VtblCall(int fnNumber, int ppVtbl, int arg0, int arg1, VARIANT arg2, int[] arg3);
	public static final native int VtblCall(int fnNumber, int ppVtbl, int arg0, short arg1, VARIANT arg2, int[] arg3);
	public static final native int VtblCall(int fnNumber, int ppVtbl, VARIANT arg0, VARIANT arg1, VARIANT arg2, VARIANT arg3, VARIANT arg4, VARIANT arg5);
	public static final native int VtblCall(int fnNumber, int ppVtbl, short arg0);
	public static final native int VtblCall(int fnNumber, int ppVtbl, int arg0, VARIANT arg1, VARIANT arg2, VARIANT arg3, int[] arg4);
	public static final native int VtblCall(int fnNumber, int ppVtbl, int arg0, VARIANT arg1);
}
