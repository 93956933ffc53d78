/*
 * Loads each label and tooltip used by the toolbar actions once, when the class is first
 * initialized, from a resource bundle named after this class.
 */
package org.eclipse.swt.sleak.plugin.actions;

import java.util.ResourceBundle;

final class I18N {
	static final String TITLE_NOT_TRACKING;
	static final String MSG_NOT_TRACKING;
	static final String ACTION_SNAPSHOT;
	static final String TOOLTIP_SNAPSHOT;
	static final String ACTION_START_MONITOR;
	static final String TOOLTIP_START_MONITOR;
	static final String ACTION_STOP_MONITOR;
	static final String TOOLTIP_STOP_MONITOR;
	static final String ACTION_REMOVE_CACHE;
	static final String TOOLTIP_REMOVE_CACHE;
	static final String ACTION_REMOVE_ALL_CACHES;
	static final String TOOLTIP_REMOVE_ALL_CACHES;

	static {
		Class cachedClass;
		if ((cachedClass = I18N.cachedClass) == null) {
			try {
				// Class.forName resolves this same class, so the bundle base name becomes its
				// fully qualified name and the properties file must sit beside it under that name.
				cachedClass = Class.forName("org.eclipse.swt.sleak.plugin.actions.I18N"); //$NON-NLS-1$
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			I18N.cachedClass = cachedClass;
		}
		final String bundleName = cachedClass.getName();
		// If the bundle or any key below is absent, ResourceBundle throws
		// MissingResourceException, which surfaces as ExceptionInInitializerError on first use of
		// any constant here.
		ResourceBundle bundle = ResourceBundle.getBundle(bundleName);
		TITLE_NOT_TRACKING = bundle.getString("TITLE_NOT_TRACKING");
		MSG_NOT_TRACKING = bundle.getString("MSG_NOT_TRACKING");
		ACTION_SNAPSHOT = bundle.getString("ACTION_SNAPSHOT");
		TOOLTIP_SNAPSHOT = bundle.getString("TOOLTIP_SNAPSHOT");
		ACTION_START_MONITOR = bundle.getString("ACTION_START_MONITOR");
		TOOLTIP_START_MONITOR = bundle.getString("TOOLTIP_START_MONITOR");
		ACTION_STOP_MONITOR = bundle.getString("ACTION_STOP_MONITOR");
		TOOLTIP_STOP_MONITOR = bundle.getString("TOOLTIP_STOP_MONITOR");
		ACTION_REMOVE_CACHE = bundle.getString("ACTION_REMOVE_CACHE");
		TOOLTIP_REMOVE_CACHE = bundle.getString("TOOLTIP_REMOVE_CACHE");
		ACTION_REMOVE_ALL_CACHES = bundle.getString("ACTION_REMOVE_ALL_CACHES");
		TOOLTIP_REMOVE_ALL_CACHES = bundle.getString("TOOLTIP_REMOVE_ALL_CACHES");
	}
	/**
	 * Declared after the static block, so it is still null when that block first reads it.
	 */
	static Class cachedClass;
}
