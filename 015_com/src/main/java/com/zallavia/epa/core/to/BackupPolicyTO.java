/*
 * Backup-specific policy settings layered on top of the shared PolicyTo fields, so one instance
 * carries both the inherited limits and these backup options. Its own fields add OS type, two
 * folder paths, a statistics refresh interval, a crawl limit, several on/off flags and a network
 * throttle speed, each with a plain getter and setter.
 */
package com.zallavia.epa.core.to;

public class BackupPolicyTO extends PolicyTo {

	private String osType;
	private String backupFolderpath;
	private String folderPath;
	private int statisticsRefreshInterval;
	/**
	 * These enabled flags are Strings, not booleans, so callers must agree on the text they hold;
	 * only the inherited compressionEnabled is a real boolean.
	 */
	private String isStatisticsCollectorEnabled;
	/**
	 * The crawl limit is text too, while the refresh interval is an int, so any numeric use of it
	 * needs parsing.
	 */
	private String crawlLimit;
	private String legalHoldEnabled;
	private String vssEnabled;
	private String backupSystemFilesEnabled;
	/**
	 * Float, starting at 0.0 until set.
	 */
	private float networkThrottleSpeed;

	public String getVssEnabled() {
		return vssEnabled;
	}
	public void setVssEnabled(String vssEnabled) {
		this.vssEnabled = vssEnabled;
	}
	
	public String getBackupFolderpath() {
		return backupFolderpath;
	}
	public void setBackupFolderpath(String backupFolderpath) {
		this.backupFolderpath = backupFolderpath;
	}
	public String getOsType() {
		return osType;
	}
	public void setOsType(String osType) {
		this.osType = osType;
	}
	public String getFolderPath() {
		return folderPath;
	}
	public void setFolderPath(String folderPath) {
		this.folderPath = folderPath;
	}
	public int getStatisticsRefreshInterval() {
		return statisticsRefreshInterval;
	}
	public void setStatisticsRefreshInterval(int statisticsRefreshInterval) {
		this.statisticsRefreshInterval = statisticsRefreshInterval;
	}
	
	public String getCrawlLimit() {
		return crawlLimit;
	}
	public void setCrawlLimit(String crawlLimit) {
		this.crawlLimit = crawlLimit;
	}
	public String getIsStatisticsCollectorEnabled() {
		return isStatisticsCollectorEnabled;
	}
	public void setIsStatisticsCollectorEnabled(String isStatisticsCollectorEnabled) {
		this.isStatisticsCollectorEnabled = isStatisticsCollectorEnabled;
	}
	public String getLegalHoldEnabled() {
		return legalHoldEnabled;
	}

	public void setLegalHoldEnabled(String legalHoldEnabled) {
		this.legalHoldEnabled = legalHoldEnabled;
	}

	public String getBackupSystemFilesEnabled() {
		return backupSystemFilesEnabled;
	}

	public void setBackupSystemFilesEnabled(String backupSystemFilesEnabled) {
		this.backupSystemFilesEnabled = backupSystemFilesEnabled;
	}

	public float getNetworkThrottleSpeed() {
		return networkThrottleSpeed;
	}
	public void setNetworkThrottleSpeed(float networkThrottleSpeed) {
		this.networkThrottleSpeed = networkThrottleSpeed;
	}
}
