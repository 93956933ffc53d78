/*
 * Base for snapshot and delta caches. Each instance stamps its creation time and, in its
 * constructor, gets one empty sorted set per category known to ObjectCategory. Subclasses fill
 * these sets through getCategoryInternal, while callers only get read-only views from getCategory.
 * Caches order by creation time.
 */
package org.eclipse.swt.sleak.core;

import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

abstract class DeviceDataCache implements Comparable, IDeviceDataCache {

	/**
	 * The creation time of this cache.
	 */
	private final Date creationTime = Calendar.getInstance().getTime();

	private final Map cacheData = new HashMap();

	/**
	 * Two caches stamped with equal Dates compare as 0.
	 */
	public int compareTo(final Object obj) {
		return getCreationTime().compareTo(((IDeviceDataCache) obj).getCreationTime());
	}

	DeviceDataCache() {

		// Create an empty sorted set for each category
		Iterator iter = ObjectCategory.getAllCategories().iterator();
		while (iter.hasNext()) {
			ObjectCategory category = (ObjectCategory) iter.next();
			cacheData.put(category, new TreeSet());
		}
	}

	/**
	 * Returns the modifiable set, or null for a category that was not registered when this cache
	 * was built.
	 */
	protected SortedSet getCategoryInternal(ObjectCategory category) {
		return (SortedSet) cacheData.get(category);
	}

	public SortedSet getCategory(final ObjectCategory category) {

		return Collections.unmodifiableSortedSet(getCategoryInternal(category));
	}

	public Date getCreationTime() {
		return creationTime;
	}

}
