/*
 * Base set of policy settings shared by policy types such as BackupPolicyTO: group name, version
 * and file-size limits, last modified time, pft size and flag, CPU and memory utilization, refresh
 * interval, compression, chunk size and a selection algorithm name. Each value is stored and
 * returned through plain accessors with no range checks, so limits such as maxVersions or
 * chunkSize can hold 0 or negative values if a caller sets them.
 */
package com.zallavia.epa.core.to;

public class PolicyTo {
	private String policyGroupName;
	private int maxVersions;
	private int maxFileSize;
	/**
	 * Held as a String rather than a numeric time, so ordering or comparing times needs parsing.
	 */
	private String lastModifiedTime;
	private int pftSize;
	/**
	 * pftEnabled is a String flag while compressionEnabled is a boolean, so the two are tested
	 * differently.
	 */
	private String pftEnabled;
	private int cpuUtilization;
	private int policyRefreshInterval;
	private boolean compressionEnabled;
	private int memoryUtilization;
	private int chunkSize;
	/**
	 * Free-text algorithm name; nothing here limits which values it may take.
	 */
	private String blukryptSelectionAlgorithm;
	
	public String getPolicyGroupName() {
		return policyGroupName;
	}
	public void setPolicyGroupName(String policyGroupName) {
		this.policyGroupName = policyGroupName;
	}
	public int getMaxVersions() {
		return maxVersions;
	}
	public void setMaxVersions(int maxVersions) {
		this.maxVersions = maxVersions;
	}
	public int getMaxFileSize() {
		return maxFileSize;
	}
	public void setMaxFileSize(int maxFileSize) {
		this.maxFileSize = maxFileSize;
	}
	public String getLastModifiedTime() {
		return lastModifiedTime;
	}
	public void setLastModifiedTime(String lastModifiedTime) {
		this.lastModifiedTime = lastModifiedTime;
	}
	public int getPftSize() {
		return pftSize;
	}
	public void setPftSize(int pftSize) {
		this.pftSize = pftSize;
	}
	
	public int getCpuUtilization() {
		return cpuUtilization;
	}
	public void setCpuUtilization(int cpuUtilization) {
		this.cpuUtilization = cpuUtilization;
	}
	public int getPolicyRefreshInterval() {
		return policyRefreshInterval;
	}
	public void setPolicyRefreshInterval(int policyRefreshInterval) {
		this.policyRefreshInterval = policyRefreshInterval;
	}
	public int getChunkSize() {
		return chunkSize;
	}
	public void setChunkSize(int chunkSize) {
		this.chunkSize = chunkSize;
	}
	public boolean isCompressionEnabled() {
		return compressionEnabled;
	}
	public void setCompressionEnabled(boolean compressionEnabled) {
		this.compressionEnabled = compressionEnabled;
	}
	public int getMemoryUtilization() {
		return memoryUtilization;
	}
	public void setMemoryUtilization(int memoryUtilization) {
		this.memoryUtilization = memoryUtilization;
	}
	public String getPftEnabled() {
		return pftEnabled;
	}
	public void setPftEnabled(String pftEnabled) {
		this.pftEnabled = pftEnabled;
	}
	public String getBlukryptSelectionAlgorithm() {
		return blukryptSelectionAlgorithm;
	}
	public void setBlukryptSelectionAlgorithm(String blukryptSelectionAlgorithm) {
		this.blukryptSelectionAlgorithm = blukryptSelectionAlgorithm;
	}
	
}
