package com.ibm.rcp.dombrowser.support;

import org.eclipse.swt.SWTError;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * Base composite for a window holding a native browser.
 * 
 */
public abstract class NativeBrowser extends Composite {
  public static final int PTR_SIZEOF = 4;
  private static final String NO_INPUT_METHOD = "org.eclipse.swt.internal.gtk.noInputMethod";

  public NativeBrowser(Composite parent, int style) {
    super(fixIM(parent), style);

    // Cleared only after super() returns, so the flag covers just this composite's creation.
    Display display = parent.getDisplay();

    // Set the No Input method flag back to null
    display.setData(NO_INPUT_METHOD, null);
  }

  private boolean initAppShell = false;

  protected boolean isInitAppShell() {
    return initAppShell;
  }

  protected void createBrowserHandle() {    
  }

  protected int getEmbedHandle() {
    return handle;
  }

  public void initializeBrowser() {    
  }

  protected void onResize() {
  }

  protected void onDispose(Display display) {
  }

  /**
   * Never returns normally; the String return type only lets callers use it where an expression is
   * expected.
   */
  public static String error(int code) {
    throw new SWTError("XPCOM error " + code); //$NON-NLS-1$
  }

  public static Composite findBrowser(int handle) {
    // getCurrent() is null off a user-interface thread, so call this on one; null is returned when
    // no widget has this handle.
    Display display = Display.getCurrent();
    return (Composite) display.findWidget(handle);
  }

  public static Shell newShell(Display display, int handle) {
    return Shell.win32_new(display, handle);
  }

  /**
   * Sets the no-input-method flag on the parent's display before the
   * composite is created, so no input method context is set up for it.
   * The constructor clears the flag again afterwards.
   */
  private static Composite fixIM(Composite parent) {
    if (parent != null && !parent.isDisposed()) {
      Display display = parent.getDisplay();
      // Check to make sure we are on the correct thread
      if (display != null && display.getThread() == Thread.currentThread()) {
        // Off the display's thread the flag stays unset, yet the constructor still clears it.
        display.setData(NO_INPUT_METHOD, "true");
      }
    }
    return parent;
  }
  
  protected boolean initSWTService() {
    return true;
  }
}
