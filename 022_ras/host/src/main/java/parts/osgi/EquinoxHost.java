/*
 * Finds an OSGi framework through ServiceLoader and installs every given jar as a bundle before
 * starting any of them. main wraps this as a command-line program: it uses a fresh temporary
 * storage directory and deletes that directory's whole tree on the way out, whether or not the
 * start succeeded.
 */
package parts.osgi;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.stream.Stream;

import org.osgi.framework.Bundle;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;

/** Starts Equinox, installs the bundle jars it is given and starts them. */
public class EquinoxHost {
	/**
	 * Storage is cleaned on first init. If any install or start throws, the framework is stopped,
	 * waiting up to ten seconds, and the same exception is rethrown. Otherwise the running
	 * framework is returned.
	 */
	public static Framework start(Path storage, String... jars) throws Exception {
		Map<String, String> configuration = new HashMap<String, String>();
		configuration.put(Constants.FRAMEWORK_STORAGE, storage.toString());
		configuration.put(Constants.FRAMEWORK_STORAGE_CLEAN, Constants.FRAMEWORK_STORAGE_CLEAN_ONFIRSTINIT);
		// Takes the first FrameworkFactory on the class path; with none, next() throws
		// NoSuchElementException before any framework exists.
		Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next().newFramework(configuration);
		framework.start();
		try {
			List<Bundle> bundles = new ArrayList<>();
			// Each jar path becomes a file URI for installBundle, and all installs finish before
			// the first start, so bundles can resolve against one another.
			for (String jar : jars) bundles.add(framework.getBundleContext().installBundle(Paths.get(jar).toUri().toString()));
			for (Bundle bundle : bundles) bundle.start();
		} catch (Exception e) {
			framework.stop();
			framework.waitForStop(10000);
			throw e;
		}
		return framework;
	}

	/** Prints each bundle's state, then runs until Enter or end of input; a bundle that can't start ends it with status 1. */
	public static void main(String[] args) throws Exception {
		Path storage = Files.createTempDirectory("equinox");
		int status = 0;
		try {
			Framework framework = start(storage, args);
			for (Bundle bundle : framework.getBundleContext().getBundles())
				System.out.println(bundle.getSymbolicName() + (bundle.getState() == Bundle.ACTIVE ? " ACTIVE" : " state " + bundle.getState()));
			System.in.read();
			framework.stop();
			framework.waitForStop(10000);
		} catch (Exception e) {
			System.err.println("Could not start the bundles: " + e.getMessage());
			status = 1;
		} finally {
			List<Path> paths = new ArrayList<Path>();
			try (Stream<Path> files = Files.walk(storage)) {
				for (Iterator<Path> i = files.iterator(); i.hasNext();) paths.add(i.next());
			}
			// Reverse order puts each child path before its parent directory, so files and
			// subdirectories are deleted before the directories that hold them, since a non-empty
			// directory can't be deleted.
			Collections.sort(paths, Collections.reverseOrder());
			for (Path f : paths) f.toFile().delete();
		}
		// The status is 1 only when start or the run threw, and the storage cleanup in finally has
		// already run.
		System.exit(status);
	}
}
