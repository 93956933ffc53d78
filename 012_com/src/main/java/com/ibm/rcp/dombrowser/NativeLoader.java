package com.ibm.rcp.dombrowser;

import java.io.File;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;

/**
 * Loads the native library.
 * 
 */
public final class NativeLoader
{

	static final String XULRUNNER_PATH = "org.eclipse.swt.browser.XULRunnerPath"; //$NON-NLS-1$

	private static final String NATIVELOADER_NAMESPACE_ID = "org.eclipse.swt"; //$NON-NLS-1$
	private static final String NATIVELOADER_EXTENSION_ID = "browsernativeloader"; //$NON-NLS-1$

	private static INativeLoader nativeLoader;

	/**
	 * Resolves the loader only while nativeLoader is null, so the first successful lookup is kept
	 * for every later call; each public method calls this first.
	 */
	private static void initNativeLoader()
	{
		if (nativeLoader == null)
		{
			IConfigurationElement[] confElems = Platform.getExtensionRegistry().getConfigurationElementsFor(
					NATIVELOADER_NAMESPACE_ID, NATIVELOADER_EXTENSION_ID);

			// Every element is tried; if several yield an INativeLoader, the last one in registry
			// order replaces earlier ones.
			for (int i = 0; i < confElems.length; i++)
			{
				try
				{
					Object obj = confElems[i].createExecutableExtension("class"); //$NON-NLS-1$
					if (obj instanceof INativeLoader)
					{
						nativeLoader = (INativeLoader) obj;
					}
				}
				catch (CoreException e)
				{
					// An element whose class cannot be created is reported, and the loop goes on
					// to the next element.
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Gets the XULRunner Library name.
	 * 
	 * @return XULRunner-specific library name
	 */
	public static String getXULRunnerLibrary()
	{
		initNativeLoader();
		return nativeLoader.getXULRunnerLibrary();
	}

	/**
	 * <p>
	 * Loads RCP dombrowser JNI library.
	 * </p>
	 */
	public static void loadJNI()
	{
		initNativeLoader();
		nativeLoader.loadJNI();
	}

	/**
	 * Loads all required components.
	 */
	public static void loadComponents()
	{
		initNativeLoader();
		nativeLoader.loadComponents();
	}

	/**
	 * Gets the XULRunner path.
	 * 
	 * @return directory where the XULRunner is installed
	 * @see NativeLoader#XULRUNNER_PATH
	 */
	public static File getXULRunnerPath()
	{
		initNativeLoader();
		return nativeLoader.getXULRunnerPath();
	}

	/**
	 * Gets all possible paths for unpacked plug-ins.
	 * 
	 * @return paths for unpacked plug-ins.
	 */
	public static String[] getPlugInPaths()
	{
		initNativeLoader();
		return nativeLoader.getPlugInPaths();
	}

	/**
	 * Prevents instantiation.
	 */
	private NativeLoader()
	{}
}
