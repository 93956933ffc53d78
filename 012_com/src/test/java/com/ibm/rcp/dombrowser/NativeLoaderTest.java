/*
 * Starts an OSGi framework found through ServiceLoader, with its storage in a temporary folder.
 * Selected class path entries are installed as bundles in place, and every bundle that is not a
 * fragment is started. The test then calls NativeLoader's static methods by reflection through the
 * org.eclipse.swt bundle. It checks that each result comes from the contributed RecordingLoader
 * and that the calls reached it in order.
 */
package com.ibm.rcp.dombrowser;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;

/**
 * Runs NativeLoader inside Equinox: the runtime bundles, the org.eclipse.swt host with this fragment (target/classes)
 * and the test bundle (target/test-classes), which contributes RecordingLoader to the extension point.
 */
class NativeLoaderTest {

	@TempDir
	Path dir;

	private Framework framework;

	@AfterEach
	void stop() throws Exception {
		// Stops the framework after each test and waits up to 10 seconds for it to finish.
		framework.stop();
		framework.waitForStop(10000);
	}

	@Test
	void handsEachCallToTheContributedLoader() throws Exception {
		Map<String, String> config = new HashMap<>();
		// Storage lives under the test's temporary folder, so every run starts without earlier
		// installs.
		config.put("org.osgi.framework.storage", dir.resolve("storage").toString());
		framework = ServiceLoader.load(FrameworkFactory.class).iterator().next().newFramework(config);
		framework.start();
		BundleContext context = framework.getBundleContext();
		Bundle swt = null;
		Bundle contributor = null;
		for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
			String name = new File(entry).getName();
			boolean runtime = entry.contains("org" + File.separator + "eclipse" + File.separator + "platform")
					|| name.startsWith("org.osgi.service");
			// This installs the main classes, the test classes and the platform and OSGi service
			// jars. The org.eclipse.osgi jar is skipped because it already runs as the framework
			// itself.
			if (name.equals("classes") || name.equals("test-classes") || runtime && !name.startsWith("org.eclipse.osgi-")) {
				// A "reference:" location installs the folder or jar where it lies, without
				// copying it.
				Bundle bundle = context.installBundle("reference:" + new File(entry).toURI());
				if ("org.eclipse.swt".equals(bundle.getSymbolicName())) swt = bundle;
				if (name.equals("test-classes")) contributor = bundle;
			}
		}
		for (Bundle bundle : context.getBundles())
			if (bundle.getHeaders().get("Fragment-Host") == null) bundle.start(Bundle.START_ACTIVATION_POLICY);

		// The class is loaded through the host bundle, so the fragment's classes resolve inside
		// org.eclipse.swt.
		Class<?> loader = swt.loadClass("com.ibm.rcp.dombrowser.NativeLoader");
		assertEquals("libxul.dylib", loader.getMethod("getXULRunnerLibrary").invoke(null));
		loader.getMethod("loadJNI").invoke(null);
		loader.getMethod("loadComponents").invoke(null);
		assertEquals(new File("/opt/xulrunner"), loader.getMethod("getXULRunnerPath").invoke(null));
		assertArrayEquals(new String[] {"/opt/plugins"}, (String[]) loader.getMethod("getPlugInPaths").invoke(null));
		// RecordingLoader's static calls list must name every method that NativeLoader forwarded,
		// in the order it was called.
		assertEquals(List.of("library", "jni", "components", "path", "plugins"),
				contributor.loadClass("nativeloader.test.RecordingLoader").getField("calls").get(null));
	}
}
