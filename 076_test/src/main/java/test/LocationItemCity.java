/*
 * City map item whose icon and font depend on the population in data column 6. getImage builds the
 * image path once and caches it; getFont is recomputed on each call from the parent's rendered
 * count.
 */
package test;

import com.teltavel.location.define.LocationItemImpl;
import com.teltavel.location.define.LocationMap;

import java.io.File;

public class LocationItemCity extends LocationItemImpl {
	String imagePath = null;
	/**
	 * Field initializers run after super(lmap, content) returns, so the data columns can already
	 * be read here.
	 */
	long population = Long.parseLong(getDataColumn(6));
	public LocationItemCity(LocationMap lmap, String content) {
		super(lmap, content);
	}

	public String getImage() {
		if (imagePath == null) {
			String key = null;
			if (population >= 1000000)
				key = "1000";
			else if (population >= 500000)
				key = "500";
			else if (population >= 100000)
				key = "100";
			else if (population >= 20000)
				key = "20";
			else if (population >= 5000)
				key = "5";
			else
				key = "1";
			String adm = getDataColumn(5);
			// For example, a population of 750000 with column 5 starting with 'B' gives key 500c,
			// so the path is images/500c.gif.
			switch (adm.charAt(0)) {
			case 'C':
			case 'B':
				key += "c";
				break;
			case 'R':
				key += "r";
				break;
			}
			imagePath = new StringBuffer().append("images").append(File.separator).append(key).append(".gif").toString();
		}
		return imagePath;
	}

	public String getFont() {
		int threshold = 1000000;
		if (getParent().getRenderedCount() < 20)
			threshold = 100000;
		if (population > threshold)
			return "verdana,7,bold";
		return "verdana,7,normal";
	}
}
