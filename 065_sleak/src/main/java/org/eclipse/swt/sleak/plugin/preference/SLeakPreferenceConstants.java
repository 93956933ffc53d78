package org.eclipse.swt.sleak.plugin.preference;

public final class SLeakPreferenceConstants  {
	/**
	 * Preference store key under which the encoded filter pattern set is kept.
	 */
	public static final String FILTER_PATTERNS = "S-Leak.FILTER_PATTERNS";
}
