package org.eclipse.swt.sleak.core;

import java.util.Date;
import java.util.SortedSet;

/**
 * A device instance cache. Retrieves all instances held by a device. <br>
 * <br>
 * Instances are classified by category. Devices have the following categories:
 * <ul>
 * <li>Color
 * <li>Cursor
 * <li>Font
 * <li>GC
 * <li>Image
 * <li>Region
 * <li>TextLayout
 * </ul>
 * 
 * 
 */
public interface IDeviceDataCache
{

  /**
   * Compares instances for ordering purposes.
   */
  public int compareTo(Object obj);

  /**
   * Obtains a sorted set of |IObjectDeviceData| objects by category.
   */
  public SortedSet getCategory(ObjectCategory category);

  /**
   * Retrieves the Date at which this cache was created.
   */
  public Date getCreationTime();

}
