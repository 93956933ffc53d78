package com.cydavik.kxusgui.ui.support;

import java.util.ArrayList;
import java.util.List;

/**
 * Cleanup actions run by main before it halts the JVM (halt skips the JVM's own shutdown hooks).
 */
public final class ShutdownHooks {
  private static final List<Runnable> hooks = new ArrayList<Runnable>();

  private ShutdownHooks() {
  }

  /**
   * Runs the hooks in the order they were added, each once; a failing hook does not stop the rest.
   */
  public static void runAll() {
    List<Runnable> pending;
    synchronized (ShutdownHooks.class) {
      pending = new ArrayList<Runnable>(hooks);
      hooks.clear();
    }
    for (Runnable hook : pending) {
      try {
        hook.run();
      } catch (RuntimeException e) {
        e.printStackTrace();
      }
    }
  }
}
