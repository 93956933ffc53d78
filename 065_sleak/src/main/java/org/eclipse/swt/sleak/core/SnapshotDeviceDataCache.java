package org.eclipse.swt.sleak.core;

import java.util.SortedSet;

import org.eclipse.swt.graphics.DeviceData;
import org.eclipse.swt.widgets.Display;

/**
 * A SnapshotDeviceDataCache stores instances and their corresponding stack
 * traces that are currently cached by Colors, Fonts, Images, and GCs.
 * 
 */
class SnapshotDeviceDataCache extends DeviceDataCache implements ISnapshotDeviceDataCache
{

  final Display display;

  /**
   * @param display
   *          the widget display to store in this cache.
   */
  SnapshotDeviceDataCache(final Display display)
  {
    super();
    this.display = display;

    // Retrieve and store the allocated data
    DeviceData deviceData = display.getDeviceData();
    // The display must record device data, otherwise no snapshot can be taken.
    if (!deviceData.tracking)
    {
      throw new IllegalStateException(I18N.ERR_NOT_TRACKING);
    }
    // objects and errors are parallel arrays: the entry at idx holds the error recorded when that
    // object was allocated.
    for (int idx = 0; idx < deviceData.objects.length; idx++)
    {

      Object target = deviceData.objects[idx];
      // Only the stack trace of the recorded error is kept.
      StackTraceElement[] trace = deviceData.errors[idx].getStackTrace();

      // Store this instance data and stack trace info as an ObjectDeviceData object
      IObjectDeviceData data = new ObjectDeviceData(target, trace);

      // Add the ObjectDeviceData object to the sorted data by category map
      SortedSet targetSet = getCategoryInternal(data.getCategory());
      // The set orders by compareTo, so an instance that is already present is not added again.
      // An object of an untracked type makes the whole snapshot fail when it is wrapped.
      targetSet.add(data);
    }
  }

  /**
   * Retrieves the display associated with this cache. We are tracking this
   * display only.
   * 
   * @return Display
   */
  public Display getDisplay()
  {
    return display;
  }
}
