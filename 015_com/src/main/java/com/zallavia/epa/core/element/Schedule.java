/*
 * Binds one schedule element: a name, a time string, a backup type and a nested list of days. The
 * days child is read as a DayArrayList whose day-array child holds day entries, each an int.
 * ScheduleElement gathers these schedules into its list.
 */
package com.zallavia.epa.core.element;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "schedule", strict = false)
public class Schedule {

	@Element(name = "name", required = false)
	private String scheduleName;

	/**
	 * The time stays as raw text with no parsing or format check.
	 */
	@Element(name = "time", required = false)
	private String time;

	@Element(name = "backup-type", required = false)
	private String backupType;

	@Element(name = "days", required = false)
	private DayArrayList dayArrayElementList;

	public String getScheduleName() {
		return scheduleName;
	}

	public void setScheduleName(String scheduleName) {
		this.scheduleName = scheduleName;
	}

	public String getTime() {
		return time;
	}

	public String getBackupType() {
		return backupType;
	}

	public void setBackupType(String backupType) {
		this.backupType = backupType;
	}

	public DayArrayList getDayArrayElementList() {
		return dayArrayElementList;
	}

	/**
	 * For <days><day-array><day>2</day><day>4</day></day-array></days>, getDayArray returns two
	 * DayArray objects holding 2 and 4.
	 */
	@Root(name = "day-list", strict = false)
	public static class DayArrayList {

		@ElementList(name = "day-array", required = false)
		private List<DayArray> dayArray;

		public List<DayArray> getDayArray() {
			return dayArray;
		}

		public void setDayArray(List<DayArray> dayArray) {
			this.dayArray = dayArray;
		}
	}
}
