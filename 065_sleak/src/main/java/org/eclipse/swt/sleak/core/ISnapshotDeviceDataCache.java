/*
 * A cache that also exposes the display it was taken from.
 */
package org.eclipse.swt.sleak.core;

import org.eclipse.swt.widgets.Display;

public interface ISnapshotDeviceDataCache extends IDeviceDataCache
{
  public Display getDisplay();
}
