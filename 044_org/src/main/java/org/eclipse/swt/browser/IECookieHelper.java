package org.eclipse.swt.browser;

import org.eclipse.swt.internal.ole.win32.COMex;

/**
 * Reads one cookie of the in-process IE session: IE gives the cookies of a URL as "name=value; name2=value2".
 */
class IECookieHelper {

	/** The value of the cookie called name that IE sends to url, or null when there is none. */
	static String getCookie2(String name, String url) {
		return findCookie(COMex.getCookie(url), name);
	}

	static String findCookie(String cookies, String name) {
		if (cookies == null || name == null) {
			return null;
		}
		String[] pairs = cookies.split(";"); //$NON-NLS-1$
		for (int i = 0; i < pairs.length; i++) {
			String pair = pairs[i].trim();
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			if (key.trim().equals(name)) {
				return eq < 0 ? "" : pair.substring(eq + 1).trim(); //$NON-NLS-1$
			}
		}
		return null;
	}
}
