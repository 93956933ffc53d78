/*
 * Configures each workbench window before it opens, with an 800 by 600 initial size and the Icon
 * Explorer title. It hands menu bar building to IconExplorerActionBarAdvisor.
 */
package org.eclipse.iconexplorer.internal;

import org.eclipse.swt.graphics.Point;
import org.eclipse.ui.application.ActionBarAdvisor;
import org.eclipse.ui.application.IActionBarConfigurer;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;

public class IconExplorerWorkbenchWindowAdvisor extends WorkbenchWindowAdvisor {

	public IconExplorerWorkbenchWindowAdvisor(IWorkbenchWindowConfigurer configurer) {
		super(configurer);
	}

	@Override
	public void preWindowOpen() {
		IWorkbenchWindowConfigurer configurer = getWindowConfigurer();
		configurer.setInitialSize(new Point(800, 600));
		configurer.setTitle("Icon Explorer");
	}

	@Override
	public ActionBarAdvisor createActionBarAdvisor(IActionBarConfigurer configurer) {
		// A new action bar advisor for each window, so each window builds its own actions.
		return new IconExplorerActionBarAdvisor(configurer);
	}
}
