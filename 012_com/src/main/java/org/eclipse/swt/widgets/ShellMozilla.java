package org.eclipse.swt.widgets;

/**
 * In order to differentiate Shells created for the Mozilla browser
 * implementation, this is the class which we can use.  This should
 * be the instance where one does a newShell(display, handle) which will
 * created a Shell to be used with the platform of that current implementation.
 * 
 * If no such implementation exists, then null is returned
 */
public class ShellMozilla {
	/**
	 * Always returns null, and display and handle are ignored, so callers must accept a null
	 * Composite.
	 */
	public static Composite newShell(Display display, int handle) {
		return null;
	}
}
