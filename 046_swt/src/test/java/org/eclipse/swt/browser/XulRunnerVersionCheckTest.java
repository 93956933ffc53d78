package org.eclipse.swt.browser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.tools.ToolProvider;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * DOMBrowser's static initializer checks the Mozilla in MOZILLA_FIVE_HOME: it runs its "-v" and reads the version.
 * Each case runs that initializer in a child JVM on SWT 3.3 (the platform it is written for), with MOZILLA_FIVE_HOME
 * pointing at a folder that holds a script printing a version line. SWT 3.3's 32-bit natives can't load here, so the
 * shims in src/test/shims (OS, Converter, Display) come first on that class path.
 */
class XulRunnerVersionCheckTest {

	/** Runs in the child JVM: initializes DOMBrowser and prints isXULRunner and whether a warning blocks. */
	static class Probe {
		public static void main(String[] args) {
			System.out.println("result " + DOMBrowser.isXULRunner + " " + DOMBrowser.blockOnceForUnsafeVersion);
		}
	}

	@TempDir
	Path tmp;

	@Test
	void versionStringsDecideWhetherXulRunnerIsUsed() throws Exception {
		String classPath = classPath();

		// xulrunner prints its version on stderr and needs 1.8 or later
		assertEquals("true false", check(classPath, "xulrunner", "echo 'Mozilla XULRunner 1.8.1.3 - 2007030919' >&2"));
		assertEquals("false true", check(classPath, "xulrunner", "echo 'Mozilla XULRunner 1.7.13 - 2006041103' >&2"));
		assertEquals("false true", check(classPath, "xulrunner", "echo 'Mozilla XULRunner 1.9.0.1 - 2008072820'"));
		// firefox prints on stdout; 1.5 up to, not including, 2.0
		assertEquals("true false", check(classPath, "firefox", "echo 'Mozilla Firefox 1.5.0.12, Copyright (c) 1998 - 2007 mozilla.org'"));
		assertEquals("false true", check(classPath, "firefox", "echo 'Mozilla Firefox 2.0.0.3, Copyright (c) 1998 - 2007 mozilla.org'"));
		// no known binary: a XULRunner layout is accepted, with the unsafe-version warning
		assertEquals("true true", check(classPath, "libxpcom.so", ""));
	}

	@Test
	void installFolderWithASpaceIsChecked() throws Exception {
		assertEquals("true false", check(classPath(), "moz home", "xulrunner",
				"echo 'Mozilla XULRunner 1.8.1.3 - 2007030919' >&2"));
	}

	/** The child JVM's class path: the shims, compiled here, before the test class path and SWT 3.3. */
	private String classPath() throws Exception {
		Path base = Path.of(System.getProperty("basedir", "."));
		Path swt33 = base.resolve("target/swt33");
		Path shims = tmp.resolve("shims");
		List<String> javac = new ArrayList<>(List.of("-nowarn", "-d", shims.toString(), "-cp", swt33.toString()));
		try (Stream<Path> files = Files.walk(base.resolve("src/test/shims"))) {
			files.filter(f -> f.toString().endsWith(".java")).forEach(f -> javac.add(f.toString()));
		}
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, javac.toArray(new String[0])));
		String testPath = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
		return shims + File.pathSeparator
				+ Stream.of(testPath.split(File.pathSeparator)).filter(e -> !e.contains("swt-unsigned"))
						.collect(Collectors.joining(File.pathSeparator))
				+ File.pathSeparator + swt33;
	}

	private String check(String classPath, String name, String script) throws Exception {
		return check(classPath, "moz", name, script);
	}

	/** Puts the given script under the given name in a new MOZILLA_FIVE_HOME (folder: its name's start). */
	private String check(String classPath, String folder, String name, String script) throws Exception {
		Path home = Files.createTempDirectory(tmp, folder);
		Files.createDirectory(home.resolve("components"));
		Path binary = Files.writeString(home.resolve(name), "#!/bin/sh\n" + script + "\n");
		assertTrue(binary.toFile().setExecutable(true));
		ProcessBuilder pb = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
				"-cp", classPath, Probe.class.getName()).redirectError(ProcessBuilder.Redirect.DISCARD);
		pb.environment().put("MOZILLA_FIVE_HOME", home.toString());
		Process process = pb.start();
		String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		assertEquals(0, process.waitFor(), out);
		return out.lines().filter(l -> l.startsWith("result ")).findFirst().orElse("result none: " + out).substring(7);
	}
}
