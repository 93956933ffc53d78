package org.eclipse.swt.sleak.core;

/**
 * Callback for cache history changes and monitor start or stop.
 */
public interface ISLeakEventListener
{

  /**
   * Indicates that a cache has been updated.
   */
  public void doCachesUpdated(SLeakEvent event);

  /**
   * Indicates that a monitor state has changed
   */
  public void doMonitorStateChanged(SLeakEvent event);

}
