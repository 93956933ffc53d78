package org.eclipse.swt.sleak.core;

/**
 * Wraps a tracked instance and its associated error (stored as an array of
 * StackTraceElements). This is used for viewing leaks in a cache. The actual
 * leak is accessible via getObject().
 * 
 * 
 */
public interface IObjectDeviceData
{
  /**
   * Compare objects for ordering purposes.
   */
  public int compareTo(Object obj);

  /**
   * Retrieves the category of the instance.
   */
  public ObjectCategory getCategory();

  /**
   * Retrieves the wrapped instance.
   */
  public Object getObject();

  /**
   * Retrieves the stack trace where the tracked instance was allocated.
   */
  public StackTraceElement[] getStackTrace();

}
