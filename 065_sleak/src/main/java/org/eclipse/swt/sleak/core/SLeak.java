package org.eclipse.swt.sleak.core;

import java.util.Iterator;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.WeakHashMap;

import org.eclipse.swt.widgets.Display;

/**
 * This is a wrapper around Device that can be used to track the states of
 * Colors, Fonts, Images, and GCs. It is intended to help locate leaks in SWT
 * applications
 * 
 * 
 */
class SLeak implements ISLeak
{

  private SnapshotDeviceDataCache monitorCache = null;

  final Display display;

  /**
   * Ordered by cache creation time.
   */
  private final SortedSet caches = new TreeSet();

  /**
   * The listeners list for this sleak instance.
   */
  private final WeakHashMap listeners = new WeakHashMap();

  /**
   * Weak keys: a listener that nothing else references may disappear without being removed. The
   * value is unused, and adding the same listener twice keeps one entry.
   */
  public void addSLeakListener(ISLeakEventListener sLeakListener)
  {
    listeners.put(sLeakListener, null);
  }

  public void removeSLeakListener(ISLeakEventListener sLeakListener)
  {
    listeners.remove(sLeakListener);
  }

  /**
   * Tells all of the listeners that a snapshot, delta or clear caches method
   * was called.
   * 
   * @param event
   *          SLeakEvent
   */
  protected void fireSLeakCacheEvent(SLeakEvent event)
  {
    Iterator iter = listeners.keySet().iterator();
    while (iter.hasNext())
    {
      ISLeakEventListener listener = (ISLeakEventListener) iter.next();
      listener.doCachesUpdated(event);
    }
  }

  /**
   * Tells all of the listeners that a monitor method was called.
   * 
   * @param event
   *          SLeakEvent
   */
  protected void fireSLeakMonitorEvent(SLeakEvent event)
  {
    Iterator iter = listeners.keySet().iterator();
    while (iter.hasNext())
    {
      ISLeakEventListener listener = (ISLeakEventListener) iter.next();
      listener.doMonitorStateChanged(event);
    }
  }

  /**
   * This sLeak instance will only be tracking the display that it is given.
   * This also requires that SWT is tracking errors for the display.
   * 
   * @param display
   *          display to track
   */
  public SLeak(Display display)
  {
    this.display = display;
  }

  /**
   * Returns the internal set itself, not a copy.
   */
  public SortedSet getCaches()
  {
    return caches;
  }

  public ISnapshotDeviceDataCache takeSnapshot()
  {
    ISnapshotDeviceDataCache snap = new SnapshotDeviceDataCache(display);
    caches.add(snap);
    fireSLeakCacheEvent(new SLeakEvent(this));
    return snap;
  }

  public IDeltaDeviceDataCache createDelta(IDeviceDataCache first, IDeviceDataCache second)
  {
    IDeltaDeviceDataCache deltaOne = new DeltaDeviceDataCache(first, second);
    caches.add(deltaOne);
    fireSLeakCacheEvent(new SLeakEvent(this));
    return deltaOne;
  }

  public Display getDisplay()
  {
    return display;
  }

  public void clearCaches()
  {
    caches.clear();
    fireSLeakCacheEvent(new SLeakEvent(this));
  }

  public void clearCache(IDeviceDataCache cache)
  {
    // The event fires even when the cache was not registered.
    caches.remove(cache);
    fireSLeakCacheEvent(new SLeakEvent(this));
  }

  public void startMonitor()
  {
    // Only one monitor may run at a time.
    if (monitorCache != null)
    {
      throw new IllegalStateException(I18N.ERR_ALREADY_MONITORING);
    }

    // The starting snapshot is kept only as the baseline and is not added to the history.
    monitorCache = new SnapshotDeviceDataCache(display);

    fireSLeakMonitorEvent(new SLeakEvent(this));
  }

  public boolean isMonitoring()
  {
    if (monitorCache != null)
    {
      return true;
    }
    return false;
  }

  public IDeltaDeviceDataCache stopMonitor()
  {

    // The end snapshot is taken after startMonitor's snapshot, so the delta gets them in time
    // order. This needs a running monitor.
    SnapshotDeviceDataCache endMonitorCache = new SnapshotDeviceDataCache(display);

    IDeltaDeviceDataCache delta = new DeltaDeviceDataCache(monitorCache, endMonitorCache);
    caches.add(delta);

    // Cleared before notifying, so listeners already see isMonitoring as false.
    monitorCache = null;

    // Listeners hear about the new cache before the monitor change.
    fireSLeakCacheEvent(new SLeakEvent(this));
    fireSLeakMonitorEvent(new SLeakEvent(this));

    return delta;
  }

  public int getCacheCount()
  {
    return this.caches.size();
  }

  public boolean isEmpty()
  {
    return this.caches.isEmpty();
  }

  public boolean isDisplayTracking()
  {
    return this.display.getDeviceData().tracking;
  }
}
