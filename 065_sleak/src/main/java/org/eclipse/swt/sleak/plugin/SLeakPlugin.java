/*
 * Serves as the plug-in's activator and shared entry point: the constructor records the single
 * instance for getDefault, static helpers hand other classes icons and the workspace, and the
 * default preferences seed an empty filter pattern set.
 */
package org.eclipse.swt.sleak.plugin;

import java.util.ArrayList;

import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.regex.tools.ui.RegexPatternSetFieldEditor;
import org.eclipse.swt.sleak.plugin.preference.SLeakPreferenceConstants;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class SLeakPlugin extends AbstractUIPlugin implements BundleActivator {
	public static final String ID = SLeakPlugin.class.getName();
	/**
	 * Set by the constructor; null until the framework has created the plug-in, so getDefault
	 * callers rely on that having happened.
	 */
	private static SLeakPlugin plugin;
	public static final ImageDescriptor getPluginImage(String imageDesc) {
		// Looks the image path up relative to the plug-in whose id is ID, the class's fully
		// qualified name.
		return AbstractUIPlugin.imageDescriptorFromPlugin(ID, imageDesc);
	}

	public SLeakPlugin() {
		plugin = this;
	}

	public void start(BundleContext context) throws Exception {
		super.start(context);
	}

	public void stop(BundleContext context) throws Exception {
		super.stop(context);
	}

	public static SLeakPlugin getDefault() {
		return plugin;
	}

	public static IWorkspace getWorkspace() {
		return ResourcesPlugin.getWorkspace();
	}

	protected void initializeDefaultPreferences(IPreferenceStore store) {
		String defaultFilters = RegexPatternSetFieldEditor.encodePatterns(new ArrayList());
		store.setDefault(SLeakPreferenceConstants.FILTER_PATTERNS, defaultFilters);

	}
}
