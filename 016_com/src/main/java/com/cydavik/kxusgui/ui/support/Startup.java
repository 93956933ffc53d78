package com.cydavik.kxusgui.ui.support;

import java.awt.Toolkit;

/**
 * Linux start-up step, run once after the SWT display exists: the AWT toolkit that draws the
 * remote view is started here, on the main thread, before any Swing window is made.
 */
public final class Startup {
  private static final Startup instance = new Startup();
  private boolean done = false;

  private Startup() {
  }

  public static Startup getInstance() {
    return instance;
  }

  public synchronized void run() {
    if (!done) {
      Toolkit.getDefaultToolkit();
      done = true;
    }
  }
}
