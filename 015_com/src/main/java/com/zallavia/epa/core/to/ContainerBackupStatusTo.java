/*
 * Plain holder of one container backup's progress. Values are written through setters and read
 * back through getters, with no logic in between. Except for currentStep every value is a string,
 * so sizes, times and step totals reach callers unparsed.
 */
package com.zallavia.epa.core.to;

/**
 * Status of a server (container) backup job as it is reported to the cloud.
 */
public class ContainerBackupStatusTo {

	private String containerName;

	private String containerType;

	private String status;

	private String processId;

	/**
	 * currentStep is an int while totalSteps is a string. Comparing them, say step 3 of "5", needs
	 * Integer.parseInt on totalSteps first, and that throws NumberFormatException on non-numeric
	 * text.
	 */
	private int currentStep;

	private String totalSteps;

	private String backupJobType;

	/**
	 * The size in MB is text. No unit conversion or format check happens here.
	 */
	private String backupSizeOnDiskInMB;

	/**
	 * Start and end times are stored as given. This class enforces no format, and no order between
	 * the two.
	 */
	private String startTime;

	private String endTime;

	public String getContainerName() {
		return containerName;
	}

	public void setContainerName(String containerName) {
		this.containerName = containerName;
	}

	public String getContainerType() {
		return containerType;
	}

	public void setContainerType(String containerType) {
		this.containerType = containerType;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getProcessId() {
		return processId;
	}

	public void setProcessId(String processId) {
		this.processId = processId;
	}

	public int getCurrentStep() {
		return currentStep;
	}

	public void setCurrentStep(int currentStep) {
		this.currentStep = currentStep;
	}

	public String getTotalSteps() {
		return totalSteps;
	}

	public void setTotalSteps(String totalSteps) {
		this.totalSteps = totalSteps;
	}

	public String getBackupJobType() {
		return backupJobType;
	}

	public void setBackupJobType(String backupJobType) {
		this.backupJobType = backupJobType;
	}

	public String getBackupSizeOnDiskInMB() {
		return backupSizeOnDiskInMB;
	}

	public void setBackupSizeOnDiskInMB(String backupSizeOnDiskInMB) {
		this.backupSizeOnDiskInMB = backupSizeOnDiskInMB;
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
}
