/*
 * Plain holder of a throttling window, tied to a policy by name. It carries the same five values
 * as the Throttling XML element (three speeds plus start and end times), together with its name
 * and policyName, all as strings.
 */
package com.zallavia.epa.core.to;

/**
 * A network throttling window of a policy.
 */
public class NWThrottlingTO {

	private String nwName;

	/**
	 * The speeds are strings too, so any arithmetic on them needs parsing first.
	 */
	private String maxSpeed;

	private String uploadSpeed;

	private String downloadSpeed;

	/**
	 * Start and end times are raw text. Nothing here parses them or checks that the end comes
	 * after the start.
	 */
	private String startTime;

	private String endTime;

	private String policyName;

	public String getNwName() {
		return nwName;
	}

	public void setNwName(String nwName) {
		this.nwName = nwName;
	}

	public String getMaxSpeed() {
		return maxSpeed;
	}

	public void setMaxSpeed(String maxSpeed) {
		this.maxSpeed = maxSpeed;
	}

	public String getUploadSpeed() {
		return uploadSpeed;
	}

	public void setUploadSpeed(String uploadSpeed) {
		this.uploadSpeed = uploadSpeed;
	}

	public String getDownloadSpeed() {
		return downloadSpeed;
	}

	public void setDownloadSpeed(String downloadSpeed) {
		this.downloadSpeed = downloadSpeed;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getPolicyName() {
		return policyName;
	}

	public void setPolicyName(String policyName) {
		this.policyName = policyName;
	}
}
