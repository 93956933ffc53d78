package com.cydavik.kxusgui.ui.support;

import com.cydavik.kxusgui.logging.LogSettings;

import java.util.logging.Level;

import org.eclipse.swt.widgets.Display;

/**
 * Display-wide settings of the client. An exception thrown by a listener is logged instead of
 * leaving main's dispatch loop, which would skip the RPC shutdown and the shutdown hooks.
 */
public final class DisplayConfigurator {
  private DisplayConfigurator() {
  }

  public static void configure(Display display) {
    if (display == null || display.isDisposed()) {
      return;
    }
    display.setRuntimeExceptionHandler(
        e -> LogSettings.getLogger().log(Level.SEVERE, "Uncaught exception in the UI", e));
  }
}
