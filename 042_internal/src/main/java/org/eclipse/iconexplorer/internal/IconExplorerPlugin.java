/*
 * Stores the plugin instance the platform constructs in a static field, so any code can reach it
 * statically.
 */
package org.eclipse.iconexplorer.internal;

import org.eclipse.ui.plugin.AbstractUIPlugin;

public class IconExplorerPlugin extends AbstractUIPlugin {

	private static IconExplorerPlugin fgPlugin;

	public IconExplorerPlugin() {
		fgPlugin = this;
	}

	public static IconExplorerPlugin getDefault() {
		return fgPlugin;
	}

	public static String getId() {
		// Throws NullPointerException if called before the constructor has run, since getDefault
		// then returns null.
		return getDefault().getBundle().getSymbolicName();
	}
	
}
