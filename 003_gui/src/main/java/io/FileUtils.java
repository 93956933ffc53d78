/*
 * Tells whether a path names an existing file or directory; relative paths resolve against the
 * working directory.
 */
package io;

import java.io.File;

public class FileUtils {

	public static boolean fileExists(String filename) {
		return new File(filename).exists();
	}
}
