package parts.osgi;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;

import org.osgi.framework.Bundle;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;

/** Starts Equinox, installs the bundle jars it is given and starts them. */
public class EquinoxHost {
	public static Framework start(Path storage, String... jars) throws Exception {
		Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next().newFramework(Map.of(
				Constants.FRAMEWORK_STORAGE, storage.toString(),
				Constants.FRAMEWORK_STORAGE_CLEAN, Constants.FRAMEWORK_STORAGE_CLEAN_ONFIRSTINIT));
		framework.start();
		List<Bundle> bundles = new ArrayList<>();
		for (String jar : jars) bundles.add(framework.getBundleContext().installBundle(Path.of(jar).toUri().toString()));
		for (Bundle bundle : bundles) bundle.start();
		return framework;
	}

	/** Prints each bundle's state, then runs until Enter or end of input. */
	public static void main(String[] args) throws Exception {
		Framework framework = start(Files.createTempDirectory("equinox"), args);
		for (Bundle bundle : framework.getBundleContext().getBundles())
			System.out.println(bundle.getSymbolicName() + (bundle.getState() == Bundle.ACTIVE ? " ACTIVE" : " state " + bundle.getState()));
		System.in.read();
		framework.stop();
		framework.waitForStop(10000);
	}
}
