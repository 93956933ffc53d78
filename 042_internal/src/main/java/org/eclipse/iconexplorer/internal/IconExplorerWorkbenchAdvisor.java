/*
 * Workbench advisor that opens the first window in the iconexplorer perspective and passes each
 * window's setup to IconExplorerWorkbenchWindowAdvisor.
 */
package org.eclipse.iconexplorer.internal;

import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchAdvisor;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;

public class IconExplorerWorkbenchAdvisor extends WorkbenchAdvisor {

	public String getInitialWindowPerspectiveId() {
		return "org.eclipse.iconexplorer.perspective";
	}

	@Override
	public WorkbenchWindowAdvisor createWorkbenchWindowAdvisor(
			IWorkbenchWindowConfigurer configurer) {
		// The workbench calls this for each window it opens, so each window gets its own advisor.
		return new IconExplorerWorkbenchWindowAdvisor(configurer);
	}
}
