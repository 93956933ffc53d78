package com.ibm.rcp.dombrowser;

import java.io.File;

/**
 * Loads XULRunner and the browser's native parts for one platform; contributed to the extension point
 * org.eclipse.swt.browsernativeloader (attribute "class") and used through {@link NativeLoader}.
 */
public interface INativeLoader
{
	/** @return the XULRunner library name */
	String getXULRunnerLibrary();

	/** Loads the browser's JNI library. */
	void loadJNI();

	/** Loads all required components. */
	void loadComponents();

	/** @return the directory where XULRunner is installed */
	File getXULRunnerPath();

	/** @return the paths of unpacked plug-ins */
	String[] getPlugInPaths();
}
