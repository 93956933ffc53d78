/*
 * Reads a schedules root whose schedule-list child wraps schedule entries into Schedule objects,
 * or null when that child is absent.
 */
package com.zallavia.epa.core.element;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "schedules", strict = false)
public class ScheduleElement {

	@ElementList(name = "schedule-list", required = false)
	private List<Schedule> scheduleList;

	public List<Schedule> getScheduleList() {
		return scheduleList;
	}

}
