package org.elranix.util;

import java.io.File;

/**
 * The folders where `ElraNix` keeps its settings and data: under
 * <code>.elranix</code> in the user's home directory.
 */

public class SpecialFolders {

	private SpecialFolders() {
	}

	/** Returns the application's folder, made if it is not there yet. */
	private static String getApplicationDirectory() {
		File dir = new File(System.getProperty("user.home"), ".elranix");
		dir.mkdirs();
		return dir.getPath();
	}

	public static String getPreferenceFilePath() {
		return getApplicationDirectory() + File.separator + "elranix.properties";
	}

	public static String getDefaultDataDirectory() {
		return getApplicationDirectory() + File.separator + "data";
	}

}
