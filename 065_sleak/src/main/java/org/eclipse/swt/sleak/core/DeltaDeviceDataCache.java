package org.eclipse.swt.sleak.core;

import java.util.Iterator;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * A DeltaDeviceDataCache captures the differences between two arbitrary caches.
 * 
 * Takes two cache objects and calculates their differences by category.
 * 
 */
class DeltaDeviceDataCache extends DeviceDataCache implements IDeltaDeviceDataCache {

	/**
	 * Both source caches are kept so that getBefore and getAfter can return them.
	 */
	final IDeviceDataCache before;
	final IDeviceDataCache after;

	/**
	 * 
	 * @param before
	 *            first cache to evaluate
	 * @param after
	 *            second cache to evaluate
	 */
	DeltaDeviceDataCache(final IDeviceDataCache before, final IDeviceDataCache after) {
		super();
		this.before = before;
		this.after = after;

		// Ensure they aren't being used in reverse order
		if (this.before.getCreationTime().compareTo(this.after.getCreationTime()) >= 0) {
			// The before cache must have been created strictly earlier; equal creation times are
			// rejected too.
			throw new IllegalArgumentException(I18N.ERR_CREATION_TIMES);
		}

		Iterator iter = ObjectCategory.getAllCategories().iterator();
		while (iter.hasNext()) {
			ObjectCategory category = (ObjectCategory) iter.next();
			SortedSet first = this.before.getCategory(category);
			// A copy is needed because getCategory returns a read-only view and removeAll would
			// throw on it. Before {a, b} and after {b, c} leave {c}: only new instances are kept,
			// and released ones are not recorded.
			SortedSet second = new TreeSet(this.after.getCategory(category));
			second.removeAll(first);
			getCategoryInternal(category).addAll(second);
		}
	}

	/**
	 * Retrieves the after snapshot that was used to create the differences in
	 * this cache.
	 */
	public IDeviceDataCache getAfter() {
		return after;
	}

	/**
	 * Retrieves the before snapshot that was used to create the differences in
	 * this cache.
	 */
	public IDeviceDataCache getBefore() {
		return before;
	}
}
