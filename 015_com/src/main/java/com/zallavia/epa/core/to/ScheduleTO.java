/*
 * Holds one backup schedule of a policy as six plain strings: its name, start time, days, backup
 * type, container and the owning policy's name. Nothing is parsed, converted or checked, so each
 * getter returns exactly what its setter stored, or null if it was never set.
 */
package com.zallavia.epa.core.to;

/**
 * A backup schedule of a policy.
 */
public class ScheduleTO {

	private String scheduleName;

	private String startTime;

	/**
	 * The days are kept as one string, not an array, so whoever reads it has to split it in the
	 * same format the writer used.
	 */
	private String dayArray;

	private String backupType;

	private String containerName;

	/**
	 * The schedule points back to its policy by name only; no policy object is held.
	 */
	private String policyName;

	public String getScheduleName() {
		return scheduleName;
	}

	public void setScheduleName(String scheduleName) {
		this.scheduleName = scheduleName;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getDayArray() {
		return dayArray;
	}

	public void setDayArray(String dayArray) {
		this.dayArray = dayArray;
	}

	public String getBackupType() {
		return backupType;
	}

	public void setBackupType(String backupType) {
		this.backupType = backupType;
	}

	public String getContainerName() {
		return containerName;
	}

	public void setContainerName(String containerName) {
		this.containerName = containerName;
	}

	public String getPolicyName() {
		return policyName;
	}

	public void setPolicyName(String policyName) {
		this.policyName = policyName;
	}
}
