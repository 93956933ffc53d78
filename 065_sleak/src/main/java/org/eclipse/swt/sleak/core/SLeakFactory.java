package org.eclipse.swt.sleak.core;

import org.eclipse.swt.widgets.Display;

/**
 * Factory allocates SLeak instances given a display reference.
 * 
 */
public final class SLeakFactory
{
  /**
   * Each call returns a new instance with its own caches and listeners.
   */
  public static final ISLeak getISLeakInstance(Display display)
  {
    return new SLeak(display);
  }
}
