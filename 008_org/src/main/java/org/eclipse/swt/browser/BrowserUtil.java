/*
 * Exposes BrowserFunction's package-level fields to other code; the token getter returns null for
 * a null callback.
 */
package org.eclipse.swt.browser;

public class BrowserUtil {

	public static boolean isBrowserFunctionEvaluate(BrowserFunction callback) {
		return  callback.isEvaluate;
	}

	public static String getSWTBrowserFunctionToken(BrowserFunction callback) {

		String token = null;
		if (callback != null) {
			token = callback.token;
		}
		return token;

	}
}
