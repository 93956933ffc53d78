package org.eclipse.swt.sleak.plugin.views;

import org.eclipse.swt.sleak.core.IDeviceDataCache;
import org.eclipse.swt.sleak.core.ObjectCategory;

/** Helper class to model a category tree node together with the cache it belongs to.
 *
 */
class CategoryAndCache {
    /**
     * Compared by identity, since equals is not overridden. getChildren creates fresh instances on
     * every call.
     */
    final ObjectCategory category;
    final IDeviceDataCache cache;
    public CategoryAndCache( final ObjectCategory category, final IDeviceDataCache cache )
    {
        this.category = category;
        this.cache    = cache;
    }
}
