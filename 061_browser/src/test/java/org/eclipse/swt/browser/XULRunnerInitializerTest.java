/*
 * Starts an OSGi framework for each test and installs bundles from the test class path by
 * reference. It then forces XULRunnerInitializer to load and run its static initialization through
 * the SWT bundle's class loader. The tests check whether the initializer sets the XULRunner path
 * property, depending on whether a xulrunner bundle is installed. stop clears the property and
 * shuts the framework down, so one test's state does not carry into the next.
 */
package org.eclipse.swt.browser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.ServiceLoader;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;

/** Loads the initializer the way SWT's Mozilla does, by name from the org.eclipse.swt bundle, inside Equinox. */
class XULRunnerInitializerTest {

	private static final String PROPERTY = "org.eclipse.swt.browser.XULRunnerPath";

	@TempDir
	Path dir;

	private Framework framework;

	@AfterEach
	void stop() throws Exception {
		// The initializer sets a property shared by the whole JVM, so it is cleared after each
		// test.
		System.clearProperty(PROPERTY);
		framework.stop();
		framework.waitForStop(10000);
	}

	/** Starts Equinox with the runtime bundles, the SWT host with this fragment and the given extra bundle, then loads the initializer. */
	private void runInitializer(Path extraBundle) throws Exception {
		Map<String, String> config = new HashMap<>();
		config.put("org.osgi.framework.storage", dir.resolve("storage").toString());
		// Uses the first FrameworkFactory on the class path. Storage goes under the per-test temp
		// directory, so each framework starts with an empty bundle cache.
		framework = ServiceLoader.load(FrameworkFactory.class).iterator().next().newFramework(config);
		framework.start();
		BundleContext context = framework.getBundleContext();
		Bundle swt = null;
		for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
			String name = new File(entry).getName();
			// Runtime bundles are recognised by their path or name. The framework's own jar is
			// skipped because it is already running as the system bundle.
			boolean runtime = entry.contains("org" + File.separator + "eclipse" + File.separator + "platform")
					|| name.startsWith("org.osgi.service");
			if (name.equals("classes") || runtime && !name.startsWith("org.eclipse.osgi-")) {
				// Installing by reference uses the jar or directory where it lies, without copying
				// it into storage.
				Bundle bundle = context.installBundle("reference:" + new File(entry).toURI());
				if ("org.eclipse.swt".equals(bundle.getSymbolicName())) swt = bundle;
			}
		}
		if (extraBundle != null) context.installBundle("reference:" + extraBundle.toUri());
		for (Bundle bundle : context.getBundles())
			if (bundle.getHeaders().get("Fragment-Host") == null) bundle.start(Bundle.START_ACTIVATION_POLICY);
		// Calling forName with initialize set to true runs the static initializer under the loader
		// that owns the class inside the framework.
		Class.forName("org.eclipse.swt.browser.XULRunnerInitializer", true,
				swt.loadClass("org.eclipse.swt.browser.XULRunnerInitializer").getClassLoader());
	}

	@Test
	void setsPathOfTheXulrunnerEntry() throws Exception {
		// A minimal directory bundle: a manifest with a symbolic name plus an empty xulrunner
		// folder, whose canonical path the property must match.
		Path qnx = dir.resolve("qnx");
		Files.createDirectories(qnx.resolve("xulrunner"));
		Files.createDirectories(qnx.resolve("META-INF"));
		Files.writeString(qnx.resolve("META-INF/MANIFEST.MF"), "Manifest-Version: 1.0\nBundle-ManifestVersion: 2\n"
				+ "Bundle-SymbolicName: com.qnx.xulrunner.linux.gtk.x86\nBundle-Version: 1.0.0\n");
		runInitializer(qnx);
		assertEquals(qnx.resolve("xulrunner").toFile().getCanonicalPath(),
				new File(System.getProperty(PROPERTY)).getCanonicalPath());
	}

	@Test
	void leavesPropertyUnsetWithoutTheBundle() throws Exception {
		runInitializer(null);
		assertNull(System.getProperty(PROPERTY));
	}
}
