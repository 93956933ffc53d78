/*
 * Starts an Eclipse framework from target/workbench once per JVM, with the test classes and the
 * JUnit API jars added as bundles. Every intercepted test method then runs inside that framework.
 * interceptTestMethod skips JUnit's own invocation, calls start, and asks UiThread, as loaded by
 * the test bundle, to run the method by class and method name. The bundle is kept in a static
 * field. The Running object put in the root context's global store closes the workbench after the
 * last test, waits for its thread and deletes the temporary configuration and workspace.
 */
package parts.workbench;

import java.io.File;
import java.io.Reader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.stream.Stream;

import org.eclipse.core.runtime.adaptor.EclipseStarter;
import org.junit.jupiter.api.extension.ExtensionContext;
import org.junit.jupiter.api.extension.InvocationInterceptor;
import org.junit.jupiter.api.extension.ReflectiveInvocationContext;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

/**
 * Starts the workbench of target/workbench as its README command does (its config.ini, so the icon explorer
 * application), with these test classes as one more bundle, and runs each test method in it: the test class
 * loaded by that bundle, on the UI thread.
 */
public class InWorkbench implements InvocationInterceptor {

	/**
	 * Null until the test bundle is found; after that, start returns it at once.
	 */
	private static Bundle tests;

	/** Stops the workbench after the last test. */
	private static final class Running implements AutoCloseable {
		final Thread application;
		final Path dir;

		Running(Thread application, Path dir) {
			this.application = application;
			this.dir = dir;
		}

		@Override
		public void close() throws Exception {
			try {
				// Closing goes through UiThread in the test bundle, so it uses that bundle's
				// classes.
				call("close");
			} catch (Throwable e) {
				throw new Exception(e);
			}
			// Waits up to 30 seconds for the framework thread, then deletes the temporary tree
			// deepest paths first, because a directory can only be deleted once it is empty.
			application.join(30000);
			try (Stream<Path> files = Files.walk(dir)) {
				files.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
			}
		}
	}

	private static synchronized Bundle start(ExtensionContext context) throws Exception {
		// Being synchronized with this check makes the framework start only once, even if tests
		// ask concurrently.
		if (tests != null) return tests;
		Path workbench = Path.of("target/workbench").toAbsolutePath();
		Properties config = new Properties();
		try (Reader in = Files.newBufferedReader(workbench.resolve("configuration/config.ini"))) {
			config.load(in);
		}
		Path dir = Files.createTempDirectory("workbench");
		Map<String, String> properties = new HashMap<>();
		// Starts from every config.ini entry, then overrides the locations below.
		config.forEach((key, value) -> properties.put((String) key, (String) value));
		// Install and plug-in paths point at target/workbench, while the configuration and
		// instance areas go to the temporary directory so a run doesn't write into the installed
		// workbench.
		properties.put("osgi.install.area", workbench.toUri().toString());
		properties.put("osgi.syspath", workbench.resolve("plugins").toString());
		properties.put("osgi.configuration.area", dir.resolve("configuration").toUri().toString());
		properties.put("osgi.instance.area", dir.resolve("workspace").toUri().toString());
		properties.put("eclipse.consoleLog", "true");
		StringBuilder bundles = new StringBuilder(config.getProperty("osgi.bundles"));
		// Adds the JUnit API jars found on the test class path to the bundle list, so the test
		// bundle can resolve JUnit classes inside the framework.
		for (String entry : System.getProperty("java.class.path").split(File.pathSeparator))
			if (new File(entry).getName().matches("(junit-jupiter-api|junit-platform-commons|opentest4j|apiguardian-api)-.*"))
				bundles.append(',').append(entry);
		// The reference:file: form installs the test-classes directory in place, and the trailing
		// slash marks it as a directory.
		bundles.append(",reference:file:").append(Path.of("target/test-classes").toAbsolutePath()).append('/');
		properties.put("osgi.bundles", bundles.toString());
		EclipseStarter.setInitialProperties(properties);
		// EclipseStarter.run blocks until the framework shuts down, so it gets its own daemon
		// thread.
		Thread application = new Thread(() -> {
			try {
				EclipseStarter.run(new String[0], null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}, "workbench");
		application.setDaemon(true);
		application.start();
		// Polls every 100 ms for up to 60 seconds for the parts.workbench.tests bundle; a timeout
		// or a dead framework thread fails start.
		long end = System.currentTimeMillis() + 60000;
		while (tests == null) {
			if (System.currentTimeMillis() > end || !application.isAlive()) throw new IllegalStateException("The workbench did not start");
			BundleContext system = EclipseStarter.getSystemBundleContext();
			if (system != null)
				for (Bundle bundle : system.getBundles())
					if ("parts.workbench.tests".equals(bundle.getSymbolicName())) tests = bundle;
			Thread.sleep(100);
		}
		context.getRoot().getStore(ExtensionContext.Namespace.GLOBAL).put(InWorkbench.class, new Running(application, dir));
		return tests;
	}

	/** Calls a static method of {@link UiThread}, loaded by the test bundle. */
	private static void call(String method, Object... args) throws Throwable {
		// Every argument is a String, so the method is looked up with String parameter types only.
		Class<?>[] types = new Class<?>[args.length];
		java.util.Arrays.fill(types, String.class);
		try {
			tests.loadClass(UiThread.class.getName()).getMethod(method, types).invoke(null, args);
		} catch (InvocationTargetException e) {
			// Unwraps the reflection wrapper so the test's own assertion failure reaches JUnit.
			throw e.getCause();
		}
	}

	@Override
	public void interceptTestMethod(Invocation<Void> invocation, ReflectiveInvocationContext<Method> invocationContext,
			ExtensionContext extensionContext) throws Throwable {
		// Skipping keeps the method from running in JUnit's class loader; it runs only through
		// UiThread in the bundle.
		invocation.skip();
		start(extensionContext);
		Method method = invocationContext.getExecutable();
		call("run", method.getDeclaringClass().getName(), method.getName());
	}
}
