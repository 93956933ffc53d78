/*
 * Compile-only stand-in for the macOS (Cocoa) SWT's NSApplication, with the one member 006_com calls
 * (MenuFactory's help item, on macOS only). No served SWT jar has showHelp; on GTK the branch never runs,
 * and this class is never on a run's class path.
 */
package org.eclipse.swt.internal.cocoa;

public class NSApplication {

  /** Opens the application's help book. */
  public void showHelp(Object sender) {
    throw new UnsupportedOperationException("macOS only");
  }
}
