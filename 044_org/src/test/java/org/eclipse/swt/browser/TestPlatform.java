package org.eclipse.swt.browser;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.ServiceLoader;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.connect.FrameworkUtilHelper;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;

/**
 * Starts Equinox with the runtime bundles of the class path, their classes shared with the tests (boot
 * delegation to the class path), so that Platform.getPreferencesService() answers with in-memory
 * preferences. Registered as FrameworkUtilHelper: it tells the framework which bundle a class path class
 * belongs to.
 */
public class TestPlatform implements FrameworkUtilHelper {
	private static BundleContext context;

	public static synchronized void start() throws Exception {
		if (context != null) {
			return;
		}
		File dir = Files.createTempDirectory("equinox").toFile();
		Map<String, String> config = new HashMap<>();
		config.put("org.osgi.framework.storage", new File(dir, "storage").getPath());
		config.put("osgi.instance.area", new File(dir, "instance").toURI().toString());
		config.put("org.osgi.framework.bootdelegation", "*");
		config.put("org.osgi.framework.bundle.parent", "app");
		Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next().newFramework(config);
		framework.start();
		context = framework.getBundleContext();
		for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
			String name = new File(entry).getName();
			if (entry.contains("org" + File.separator + "eclipse" + File.separator + "platform")
					&& !name.startsWith("org.eclipse.osgi-") || name.startsWith("org.osgi.service.prefs")) {
				context.installBundle("reference:" + new File(entry).toURI());
			}
		}
		for (Bundle bundle : context.getBundles()) {
			bundle.start();
		}
	}

	public Optional<Bundle> getBundle(Class<?> type) {
		if (context == null || type.getProtectionDomain().getCodeSource() == null) {
			return Optional.empty();
		}
		String location = "reference:" + type.getProtectionDomain().getCodeSource().getLocation();
		for (Bundle bundle : context.getBundles()) {
			if (location.equals(bundle.getLocation())) {
				return Optional.of(bundle);
			}
		}
		return Optional.empty();
	}
}
