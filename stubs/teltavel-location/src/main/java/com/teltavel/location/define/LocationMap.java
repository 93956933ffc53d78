// Stand-in for the teltavel location-map viewer (not served by any registry): it draws nothing and counts
// every item added to it as rendered.
package com.teltavel.location.define;

import java.util.ArrayList;
import java.util.List;

public class LocationMap {
	private final List<LocationItemImpl> items = new ArrayList<LocationItemImpl>();

	public void add(LocationItemImpl item) {
		items.add(item);
	}

	public int getRenderedCount() {
		return items.size();
	}
}
