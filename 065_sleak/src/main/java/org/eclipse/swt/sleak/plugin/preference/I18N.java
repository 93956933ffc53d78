/*
 * Holds the preference page's texts, read once at class initialization from a resource bundle
 * whose base name is this class's fully qualified name.
 */
package org.eclipse.swt.sleak.plugin.preference;

import java.util.ResourceBundle;

final class I18N  {
	static final String TITLE_SLEAK_PREF_PAGE;
	static final String LBL_FILTERS;
	static final String ACTION_SNAPSHOT;
	static final String TOOLTIP_SNAPSHOT;
	static final String ACTION_START_MONITOR;
	static final String TOOLTIP_START_MONITOR;
	static final String ACTION_STOP_MONITOR;
	static final String TOOLTIP_STOP_MONITOR;
	static {
		Class cachedClass;
		// The cachedClass field is still null here, so Class.forName loads the name; a missing
		// bundle or key fails class initialization with ExceptionInInitializerError.
		if ((cachedClass = I18N.cachedClass) == null) {
			try {
				cachedClass = Class.forName("org.eclipse.swt.sleak.plugin.preference.I18N"); //$NON-NLS-1$
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			I18N.cachedClass = cachedClass;
		}
		final String bundleName = cachedClass.getName();
		ResourceBundle bundle = ResourceBundle.getBundle(bundleName);
		TITLE_SLEAK_PREF_PAGE = bundle.getString("TITLE_SLEAK_PREF_PAGE");
		LBL_FILTERS = bundle.getString("LBL_FILTERS");
		ACTION_SNAPSHOT = bundle.getString("ACTION_SNAPSHOT");
		TOOLTIP_SNAPSHOT = bundle.getString("TOOLTIP_SNAPSHOT");
		ACTION_START_MONITOR = bundle.getString("ACTION_START_MONITOR");
		TOOLTIP_START_MONITOR = bundle.getString("TOOLTIP_START_MONITOR");
		ACTION_STOP_MONITOR = bundle.getString("ACTION_STOP_MONITOR");
		TOOLTIP_STOP_MONITOR = bundle.getString("TOOLTIP_STOP_MONITOR");
	}
	static Class cachedClass;
}
