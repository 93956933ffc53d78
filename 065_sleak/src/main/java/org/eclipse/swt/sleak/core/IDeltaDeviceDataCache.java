/*
 * A cache that also exposes the two caches whose difference it holds.
 */
package org.eclipse.swt.sleak.core;

public interface IDeltaDeviceDataCache extends IDeviceDataCache
{
  IDeviceDataCache getAfter();

  IDeviceDataCache getBefore();
}
