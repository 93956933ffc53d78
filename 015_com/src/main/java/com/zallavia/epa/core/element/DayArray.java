package com.zallavia.epa.core.element;

import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

/**
 * A day of a schedule (1 = Sunday ... 7 = Saturday), as the text of a day element.
 */
@Root(name = "day", strict = false)
public class DayArray {

	@Text(required = false)
	private int dayArray;

	public int getDayArray() {
		return dayArray;
	}

	public void setDayArray(int dayArray) {
		this.dayArray = dayArray;
	}
}
