/*
 * Earthquake map item whose icon is fixed in the constructor from its timestamp (column 0) and
 * magnitude (column 3). All instances share one static calendar, and each constructor overwrites
 * it.
 */
package test;

import com.teltavel.location.define.LocationItemImpl;
import com.teltavel.location.define.LocationMap;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class LocationItemEarthquake extends LocationItemImpl {
	String imagePath = null;
	static double total = Math.log(System.currentTimeMillis());
	static long curtime = System.currentTimeMillis();
	static Calendar calendar = new GregorianCalendar();

	public LocationItemEarthquake(LocationMap lmap, String content) {
		super(lmap, content);
		// The fixed offsets expect a timestamp shaped like yyyy-MM-dd HH:mm:ss, and the seconds
		// take the rest of the string.
		String time = getDataColumn(0);
		int year = Integer.parseInt(time.substring(0, 4));
		int mon = Integer.parseInt(time.substring(5, 7));
		int day = Integer.parseInt(time.substring(8, 10));
		int hour = Integer.parseInt(time.substring(11, 13));
		int minute = Integer.parseInt(time.substring(14, 16));
		int second = Integer.parseInt(time.substring(17));
		// Calendar months are zero-based
		calendar.set(year, mon - 1, day, hour, minute, second);
		// Image shade 1..6 by how recent the event is relative to class load time
		int color = (int)(Math.pow((calendar.getTimeInMillis() * 1.0 / curtime), 1.5) * 6 + 1);
		// An event exactly at curtime gives 1^1.5*6+1 = 7, which is capped to 6. An event at half
		// of curtime gives about 0.354*6+1, which truncates to 3.
		if (color > 6)
			color = 6;
		float mag = Float.parseFloat(getDataColumn(3));
		if (mag >= 7) {
			imagePath = "images/eq7-";
		} else if (mag >= 6) {
			imagePath = "images/eq6-";
		} else if (mag >= 5) {
			imagePath = "images/eq5-";
		} else {
			imagePath = "images/eq4-";
		}
		imagePath += (color + ".gif");
	}

	public String getImage() {
		return imagePath;
	}
}
