/*
 * When the class loads, it looks up a fixed bundle and turns its /xulrunner entry into a local
 * file path, then sets that path as a system property. If the bundle or entry is missing, the
 * property stays unset. Failures during conversion are logged to the bundle's log rather than
 * thrown.
 */
package org.eclipse.swt.browser;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.osgi.framework.Bundle;

public class XULRunnerInitializer {
	// Points the SWT browser at the XULRunner shipped inside the bundle, if present
	static {
		Bundle bundle = Platform.getBundle("com.qnx.xulrunner.linux.gtk.x86");
		if (bundle != null) {
			URL resourceURL = bundle.getEntry("/xulrunner");
			if (resourceURL != null) {
				try {
					// A bundle entry URL can't be made into a File directly, so toFileURL first
					// gives a file: URL, extracting the entry to disk if needed.
					URL fileURL = FileLocator.toFileURL(resourceURL);
					File file = new File(fileURL.toURI());
					System.setProperty("org.eclipse.swt.browser.XULRunnerPath", file.getAbsolutePath());
				} catch (IOException e) {
					Platform.getLog(bundle).log(new Status(IStatus.ERROR, bundle.getSymbolicName(), e.getLocalizedMessage(), e));
				} catch (URISyntaxException e) {
					Platform.getLog(bundle).log(new Status(IStatus.ERROR, bundle.getSymbolicName(), e.getLocalizedMessage(), e));
				}
			}
		}
	}
}
