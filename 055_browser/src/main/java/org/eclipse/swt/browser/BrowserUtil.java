package org.eclipse.swt.browser;

import java.util.Map;

/**
 * <code>Browser</code> utility class exposing package-private
 * {@link BrowserFunction} state.
 */
public class BrowserUtil {

	/**
	 * Returns the map that contains all browser functions.
	 *
	 * @return The map that contains all browser functions.
	 */
	public static Map<Integer, BrowserFunction> getAllBrowserFunctions() {
		// The field itself is returned, so callers share the same map that Mozilla holds and any
		// change they make is seen there.
		return Mozilla.AllFunctions;
	}

	/**
	 * Tests if {@link BrowserFunction#isEvaluate} is true for this BrowserFunction
	 *
	 * @return {@link BrowserFunction#isEvaluate}
	 */
	public static boolean isBrowserFunctionEvaluate(BrowserFunction function) {
		// No null check here, unlike the token getter, so a null function throws
		// NullPointerException.
		return function.isEvaluate;
	}

	/**
	 * Get {@link BrowserFunction#token} for this BrowserFunction
	 *
	 * @return {@link BrowserFunction#token}, or null if the function is null
	 */
	public static String getSWTBrowserFunctionToken(BrowserFunction function) {
		return null != function ? function.token : null;
	}

}
