/*
 * Starts an OSGi framework in-process through EquinoxHost.start with three jars from
 * target/bundles and calls classes inside the ras bundle by reflection. The tests check that its
 * activator logs through the highest-ranked LogService and prints to the console after stop, reads
 * trace.properties from its own jar, and that its Messages gives text or a marked key. A last test
 * runs EquinoxHost.main in a child JVM and checks its exit status, its error output and that no
 * storage is left.
 */
package parts.osgi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.osgi.framework.Bundle;
import org.osgi.framework.Constants;
import org.osgi.framework.FrameworkUtil;
import org.osgi.framework.launch.Framework;
import org.osgi.service.log.LogService;

class BundlesTest {
	/**
	 * Lets capture take lambdas that throw checked exceptions.
	 */
	interface Action { void run() throws Exception; }

	@TempDir Path dir;
	/**
	 * Set by start and stopped after each test; it stays null when start throws or is never
	 * called, and then stop does nothing.
	 */
	Framework framework;

	static String jar(String name) {
		return "target/bundles/" + name + "-1.0.jar";
	}

	/** Runs the host start with the stand-in, the given 022 jar and 039; returns what went to System.err. */
	String start(String rasJar) throws Exception {
		return capture(false, () -> framework = EquinoxHost.start(dir.resolve("storage"), jar("logtracker"), rasJar, jar("039_osgi")));
	}

	/**
	 * Finds an installed bundle by symbolic name, or fails the test with that name.
	 */
	Bundle bundle(String symbolicName) {
		for (Bundle bundle : framework.getBundleContext().getBundles())
			if (symbolicName.equals(bundle.getSymbolicName())) return bundle;
		throw new AssertionError(symbolicName);
	}

	/**
	 * Loads the class through the bundle, so the bundle's own copy runs, and invokes a public
	 * static method on it. Every parameter type is taken as String, so all args must be strings.
	 */
	static Object call(Bundle bundle, String className, String method, Object... args) throws Exception {
		Class<?>[] types = new Class<?>[args.length];
		Arrays.fill(types, String.class);
		return bundle.loadClass(className).getMethod(method, types).invoke(null, args);
	}

	/**
	 * Swaps System.out when out is true, else System.err, for a buffer while the action runs, and
	 * restores it in finally. If the action throws, the exception propagates and the buffer is
	 * dropped.
	 */
	static String capture(boolean out, Action action) throws Exception {
		PrintStream saved = out ? System.out : System.err;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		if (out) System.setOut(new PrintStream(buffer, true)); else System.setErr(new PrintStream(buffer, true));
		try {
			action.run();
		} finally {
			if (out) System.setOut(saved); else System.setErr(saved);
		}
		return buffer.toString();
	}

	@AfterEach
	void stop() throws Exception {
		if (framework == null) return;
		framework.stop();
		framework.waitForStop(10000);
	}

	@Test
	void rasStartsLogsThroughTheTrackerAndFallsBackToTheConsoleAfterStop() throws Exception {
		// Without trace.properties in the jar, the activator reports on System.err that it
		// couldn't load one, and its properties stay empty.
		assertTrue(start(jar("022_ras")).contains("Could not load trace properties"));
		Bundle ras = bundle("com.ibm.pvc.ras");
		assertEquals(Bundle.ACTIVE, ras.getState());
		assertTrue(((Properties) call(ras, "com.ibm.pvc.ras.RasActivator", "getProperties")).isEmpty());

		List<String> logged = new ArrayList<>();
		LogService service = (LogService) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {LogService.class},
				(proxy, method, args) -> {
					logged.add(args[1] + " " + args[2]);
					return null;
				});
		// A ranking of Integer.MAX_VALUE puts this proxy ahead of any other LogService. The call
		// it receives carries the level and message as its second and third arguments.
		framework.getBundleContext().registerService(LogService.class, service,
				FrameworkUtil.asDictionary(Map.of(Constants.SERVICE_RANKING, Integer.MAX_VALUE)));
		((LogService) call(ras, "com.ibm.pvc.ras.RasActivator", "getLogService")).log(LogService.LOG_INFO, "hello");
		assertEquals(List.of(LogService.LOG_INFO + " hello"), logged);

		// After stop, getLogService gives a console logger: the debug line is dropped, the error
		// line prints as "ERROR: gone" with no newline, and the proxy records nothing more.
		ras.stop();
		LogService console = (LogService) call(ras, "com.ibm.pvc.ras.RasActivator", "getLogService");
		String printed = capture(true, () -> {
			console.log(LogService.LOG_DEBUG, "hidden");
			console.log(LogService.LOG_ERROR, "gone");
		});
		assertEquals("ERROR: gone", printed);
		assertEquals(List.of(LogService.LOG_INFO + " hello"), logged);
	}

	@Test
	void rasReadsTheTracePropertiesOfItsBundle() throws Exception {
		// The built jar is copied and trace.properties is written into the copy through a zip file
		// system. Closing that file system writes the change, so the block ends before the bundle
		// is installed.
		Path copy = Files.copy(Path.of(jar("022_ras")), dir.resolve("ras.jar"));
		try (FileSystem zip = FileSystems.newFileSystem(copy)) {
			Files.writeString(zip.getPath("trace.properties"), "com.ibm.pvc.ras=true\n");
		}
		assertFalse(start(copy.toString()).contains("Could not load trace properties"));
		Properties props = (Properties) call(bundle("com.ibm.pvc.ras"), "com.ibm.pvc.ras.RasActivator", "getProperties");
		assertEquals("true", props.getProperty("com.ibm.pvc.ras"));
	}

	@Test
	void messagesGiveTheTextOrTheMarkedKey() throws Exception {
		start(jar("022_ras"));
		Bundle ras = bundle("com.ibm.pvc.ras");
		// A known key gives its text, and an unknown key comes back wrapped in exclamation marks.
		assertEquals("WARNING: ", call(ras, "com.ibm.pvc.ras.Messages", "getString", "RasActivator.WARNING"));
		assertEquals("!nothing!", call(ras, "com.ibm.pvc.ras.Messages", "getString", "nothing"));
	}

	@Test
	void osgiBundleBecomesActiveAndStops() throws Exception {
		start(jar("022_ras"));
		Bundle osgi = bundle("net.sourceforge.allavan.osgi");
		assertEquals(Bundle.ACTIVE, osgi.getState());
		osgi.stop();
		// Stopping leaves the bundle installed and RESOLVED.
		assertEquals(Bundle.RESOLVED, osgi.getState());
	}

	@Test
	void startEndsAtEndOfInputOrWithTheReasonAndLeavesNoStorage() throws Exception {
		assertEquals("", main(0, jar("logtracker"), jar("039_osgi")));
		// A jar that doesn't exist makes start throw, so main prints the reason and exits with 1.
		assertTrue(main(1, jar("logtracker"), "no/such.jar").startsWith("Could not start the bundles: "));
	}

	/** Runs the README's start in its own JVM at end of input; returns what it printed to System.err. */
	String main(int status, String... jars) throws Exception {
		// The child's java.io.tmpdir points here, so main's temporary storage is created in tmp,
		// and an empty tmp afterwards shows the storage was deleted.
		Path tmp = Files.createDirectory(dir.resolve("tmp"));
		List<String> cmd = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/java", "-Djava.io.tmpdir=" + tmp,
				"-cp", System.getProperty("java.class.path"), EquinoxHost.class.getName()));
		cmd.addAll(List.of(jars));
		// Standard output is discarded. Closing the child's stdin gives end of input, so
		// System.in.read returns and main stops the framework at once.
		Process p = new ProcessBuilder(cmd).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
		p.getOutputStream().close();
		// stderr is read to its end before waitFor, which also keeps the child from blocking on a
		// full pipe.
		String err = new String(p.getErrorStream().readAllBytes());
		assertEquals(status, p.waitFor(), err);
		try (var left = Files.list(tmp)) {
			assertEquals(0, left.count());
		}
		Files.delete(tmp);
		return err;
	}
}
