/*
 * Wraps an existing native window handle as an SWT shell on the given display.
 */
package org.eclipse.swt.widgets;

public class ShellMozilla {
  public static Composite newShell(Display display, int handle) {
    // The shell comes back typed as Composite, so shell-specific calls need a cast.
    return Shell.win32_new(display, handle);
  }

}
