/*
 * Translates keys through an optional ResourceBundle and falls back to the key itself. It also
 * holds a process-wide encoding name, stored in upper case.
 */
package nn.pp.platform;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public final class LocalizedStrings {
	/**
	 * Returns the key unchanged when no bundle is set, when the key is missing, or when its value
	 * is null.
	 */
	private static String lookup(final String key) {
		if (bundle == null) {
			return key;
		}
		try {
			final Object o = bundle.getObject(key);
			final String s = (String)o;
			if (s == null) {
				return key;
			}
			return s;
		} catch (MissingResourceException e) {
		}
		return key;
	}

	public static String getString(final String key) {
		return lookup(key);
	}

	public static void setBundle(final ResourceBundle bundle) {
		LocalizedStrings.bundle = bundle;
	}

	public static synchronized String getEncoding() {
		return encoding;
	}

	public static synchronized void setEncoding(final String s) {
		encoding = s.toUpperCase();
	}

	private static ResourceBundle bundle = null;
	private static String encoding = "UTF-8";
}
