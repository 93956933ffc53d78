/*
 * Lays out the icon explorer perspective with the editor area hidden and no parts added here.
 */
package org.eclipse.iconexplorer.internal;

import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

/** The perspective registered as org.eclipse.iconexplorer.perspective (plugin.xml). */
public class IconExplorerPerspective implements IPerspectiveFactory {

	public void createInitialLayout(IPageLayout layout) {
		layout.setEditorAreaVisible(false);
	}
}
