/*
 * Runs the Eclipse workbench as an Equinox application and closes it when the platform stops the
 * application.
 */
package org.eclipse.iconexplorer.internal;

import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;

/** The application (plugin.xml): runs the workbench with the icon explorer's advisor. */
public class IconExplorerApplication implements IApplication {

	public Object start(IApplicationContext context) {
		Display display = PlatformUI.createDisplay();
		try {
			int code = PlatformUI.createAndRunWorkbench(display, new IconExplorerWorkbenchAdvisor());
			// A workbench restart maps to EXIT_RESTART so the launcher starts again; any other
			// return code ends with EXIT_OK.
			return code == PlatformUI.RETURN_RESTART ? EXIT_RESTART : EXIT_OK;
		} finally {
			display.dispose();
		}
	}

	public void stop() {
		if (!PlatformUI.isWorkbenchRunning()) return;
		final IWorkbench workbench = PlatformUI.getWorkbench();
		// stop can be called off the UI thread, so the close runs on the display thread and is
		// skipped once the display is disposed.
		workbench.getDisplay().syncExec(new Runnable() {
			public void run() {
				if (!workbench.getDisplay().isDisposed()) workbench.close();
			}
		});
	}
}
