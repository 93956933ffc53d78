package com.lorsatia.gui.view.swt;

import java.io.File;

import org.eclipse.swt.program.Program;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Scrollable;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.graphics.Image;

/**
 * Platform touches of the windows. The macOS ones (application menu, native button and combo styles,
 * represented file of a window) need the Cocoa SWT: this build runs on GTK, where isMac() is false and
 * they do nothing. The others work on every platform.
 */
public class CocoaUIEnhancer {

  final String appName;

  public CocoaUIEnhancer(String appName) {
    this.appName = appName;
  }

  public static boolean isMac() {
    return System.getProperty("os.name", "").startsWith("Mac");
  }

  public static boolean isWindows() {
    return System.getProperty("os.name", "").startsWith("Windows");
  }

  /** macOS: hooks the About, Preferences and Quit items of the application menu. */
  public void hookApplicationMenu(Display display, Listener about, Listener preferences, Listener quit) {
  }

  /** macOS: gives the button a native bezel style and size. */
  public static void cocoaApplyButtonStyle(Button button, int bezelStyle, int size) {
  }

  public static void cocoaApplyBezelToCombo(Control combo) {
  }

  public static void cocoaApplyTextDontDrawBackground(Text text) {
  }

  public static void cocoaAutoHidingScrollBars(Scrollable scrollable) {
  }

  public static void cocoaComboTruncateHead(Combo combo) {
  }

  public static void cocoaDirectoryDialogSetPrompt(DirectoryDialog dialog, String prompt) {
  }

  public static void setRepresentedFilename(Shell shell, String path) {
  }

  /** The system image of that SWT icon id. */
  public static Image getSizedSystemImage(int id) {
    return Display.getDefault().getSystemImage(id);
  }

  public static String getFileBrowserName() {
    return isMac() ? "Finder" : isWindows() ? "Explorer" : "File Manager";
  }

  /** Shows the folder in the platform's file browser (the file itself only where the browser can select it). */
  public static boolean openInFileBrowser(File folder, File file) {
    return Program.launch(folder.getAbsolutePath());
  }
}
