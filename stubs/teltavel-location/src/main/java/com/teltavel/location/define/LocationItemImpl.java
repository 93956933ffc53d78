// Stand-in for the teltavel location-map viewer's item base class (not served by any registry): an item made
// from one line of data, split into tab-separated columns when it is built.
package com.teltavel.location.define;

public class LocationItemImpl {
	private final LocationMap parent;
	private final String[] columns;

	public LocationItemImpl(LocationMap parent, String content) {
		this.parent = parent;
		this.columns = content.split("\t", -1);
	}

	/** The text of column i (from 0), or null when the line has no such column. */
	public String getDataColumn(int i) {
		return i >= 0 && i < columns.length ? columns[i] : null;
	}

	public LocationMap getParent() {
		return parent;
	}

	/** Path of the item's marker image; null lets the map use its default marker. */
	public String getImage() {
		return null;
	}

	/** Label font as "name,size,style"; null lets the map use its default font. */
	public String getFont() {
		return null;
	}
}
