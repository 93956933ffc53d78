/*
 * Runs Test2.main through a chosen class loader with System.out captured. With the test class path
 * it prints its header and the first lines of two resources. With a loader that holds only Test2's
 * class file, it reports a missing resource.
 */
package com.jalderia.gcj.tests.resjar.test2;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class Test2Test {

	static String run(ClassLoader loader) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream old = System.out;
		System.setOut(new PrintStream(out, true));
		try {
			// Reflection makes the class come from the given loader, and the Object cast passes
			// the empty array as main's single argument instead of as varargs.
			loader.loadClass(Test2.class.getName()).getMethod("main", String[].class).invoke(null, (Object) new String[0]);
		} finally {
			System.setOut(old);
		}
		return out.toString().replace("\r", "");
	}

	@Test
	void printsTheFirstLineOfEachResource() throws Exception {
		assertEquals("Test2.main()\nFirst line of res21.txt\nFirst line of res22.txt\n", run(Test2.class.getClassLoader()));
	}

	@Test
	void missingResourceIsReported(@TempDir Path dir) throws Exception {
		String file = Test2.class.getName().replace('.', '/') + ".class";
		Path copy = dir.resolve(file);
		Files.createDirectories(copy.getParent());
		Files.copy(Path.of(Test2.class.getProtectionDomain().getCodeSource().getLocation().toURI()).resolve(file), copy);
		// With the platform loader as parent, only the copied class file is visible, and none of
		// the resources are.
		try (URLClassLoader alone = new URLClassLoader(new URL[] { dir.toUri().toURL() }, ClassLoader.getPlatformClassLoader())) {
			assertEquals("Test2.main()\n...resource not found.\n", run(alone));
		}
	}
}
