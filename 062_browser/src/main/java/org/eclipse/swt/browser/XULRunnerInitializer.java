package org.eclipse.swt.browser;

import java.io.File;
import java.io.IOException;
import java.net.URL;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Platform;

/**
 * XULRunnerInitializer sets the
 * <code>org.eclipse.swt.browser.XULRunnerPath</code> system property to the
 * <code>xulrunner</code> directory inside the platform install location, if
 * that directory exists, when this class is loaded.
 */
public class XULRunnerInitializer {
	static {
		// An IOException also leaves the property unset.
		try {
			URL base = Platform.getInstallLocation().getURL();
			if (base != null) {
				// Converts to a file: URL so getFile() gives a filesystem path.
				base = FileLocator.toFileURL(base);
				String basePath = base.getFile();
				if (basePath != null && basePath.length() > 0) {
					File xulRunnerPath = new File(basePath, "xulrunner");
					// Only an existing directory sets the property; otherwise it stays unset.
					if (xulRunnerPath.exists() && xulRunnerPath.isDirectory()) {
						System.setProperty("org.eclipse.swt.browser.XULRunnerPath", xulRunnerPath.getAbsolutePath());
					}
				}
			}
		} catch (IOException e) {
		}

	}

}
