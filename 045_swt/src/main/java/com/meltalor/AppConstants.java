package com.meltalor;

/**
 * Build-wide constants of the application.
 */
public class AppConstants {

	/** True only in a build run from the IDE; release builds are not IDE builds. */
	public static final boolean IS_IDE_BUILD = false;

	/** The application's full name, used for its data and log folders. */
	public static final String APP_LONG_NAME = "MeltaLor";
}
