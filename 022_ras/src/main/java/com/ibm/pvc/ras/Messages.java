/*
 * Resolves message keys against one resource bundle, which is loaded when the class initializes.
 */
package com.ibm.pvc.ras;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages {
	private static final String BUNDLE_NAME = "com.ibm.pvc.ras.messages";
	
	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);
	
	private Messages() {}
	
	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			// A missing key gives the key between exclamation marks, e.g. "!abc!", rather than an
			// exception.
			return new StringBuffer(String.valueOf('!')).append(key).append('!').toString();
		}
	}
}
