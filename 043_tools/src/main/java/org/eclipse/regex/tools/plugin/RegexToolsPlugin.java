/*
 * A plugin class that keeps a static handle to its single instance and loads image descriptors
 * from paths inside this bundle.
 */
package org.eclipse.regex.tools.plugin;

import org.eclipse.core.runtime.Plugin;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

public class RegexToolsPlugin extends Plugin {

	private static RegexToolsPlugin plugin;
	public static final String ID = RegexToolsPlugin.class.getName();

	public static final ImageDescriptor getPluginImage(final String path) {
		return AbstractUIPlugin.imageDescriptorFromPlugin(ID, path);
	}

	public RegexToolsPlugin() {
		super();
		// The instance the framework creates is stored statically so that getDefault can return
		// it; until then getDefault returns null.
		plugin = this;
	}

	@Override
	public void start(BundleContext context) throws Exception {
		super.start(context);
	}

	@Override
	public void stop(BundleContext context) throws Exception {
		super.stop(context);
	}

	public static RegexToolsPlugin getDefault() {
		return plugin;
	}
}
