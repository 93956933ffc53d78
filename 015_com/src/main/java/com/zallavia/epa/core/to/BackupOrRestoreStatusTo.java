/*
 * Mutable carrier for the state of a backup or restore job on one device: status and job type, ip
 * and token, batch id, device name and UUID, progress counts, upload size, disk space details,
 * configured folders, and restore target device and folder. Each field has a getter and setter
 * that store and return the value as given, with no checks, conversion or derived values. Callers
 * fill it field by field; only the default constructor exists, so unset references start null and
 * numbers start at 0.
 */
package com.zallavia.epa.core.to;

public class BackupOrRestoreStatusTo {
	private String status;
	private String ip;
	private String token;
	private String batchId;
	private String jobType;
	private String deviceName;
	private String deviceUUID;
	/**
	 * The uploaded count is a String while totalCount and crawlCount are ints, so comparing them
	 * needs parsing first.
	 */
	private String totalUploadedCount;
	private String crawlTimeStamp;
	private int totalCount;
	/**
	 * Primitive int, so an unset error code reads as 0, not null.
	 */
	private int errorCode;
	private int crawlCount;
	private long totalUploadSize;
	/**
	 * Exposed as the bean property fullBackup through isFullBackup and setFullBackup, and starts
	 * false.
	 */
	private boolean isFullBackup;
	private String diskSpaceDetails;
	private String policyConfiguredFolders;
	/**
	 * Stays null until setRestoreDeviceUUID is called; nothing else in the class reads or fills
	 * it.
	 */
	private String restoreDeviceUUID;
	private String restoreFolder;
	
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getIp() {
		return ip;
	}
	public void setIp(String ip) {
		this.ip = ip;
	}
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public String getBatchId() {
		return batchId;
	}
	public void setBatchId(String batchId) {
		this.batchId = batchId;
	}
	public String getJobType() {
		return jobType;
	}
	public void setJobType(String jobType) {
		this.jobType = jobType;
	}
	public String getDeviceName() {
		return deviceName;
	}
	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}
	public int getTotalCount() {
		return totalCount;
	}
	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
	public int getErrorCode() {
		return errorCode;
	}
	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}
	public String getDeviceUUID() {
		return deviceUUID;
	}
	public void setDeviceUUID(String deviceUUID) {
		this.deviceUUID = deviceUUID;
	}
	public long getTotalUploadSize() {
		return totalUploadSize;
	}
	public void setTotalUploadSize(long totalUploadSize) {
		this.totalUploadSize = totalUploadSize;
	}
	public String getTotalUploadedCount() {
		return totalUploadedCount;
	}
	public void setTotalUploadedCount(String totalUploadedCount) {
		this.totalUploadedCount = totalUploadedCount;
	}
	public int getCrawlCount() {
		return crawlCount;
	}
	public void setCrawlCount(int crawlCount) {
		this.crawlCount = crawlCount;
	}
	public String getCrawlTimeStamp() {
		return crawlTimeStamp;
	}
	public void setCrawlTimeStamp(String crawlTimeStamp) {
		this.crawlTimeStamp = crawlTimeStamp;
	}
	public boolean isFullBackup() {
		return isFullBackup;
	}
	public void setFullBackup(boolean isFullBackup) {
		this.isFullBackup = isFullBackup;
	}
	public String getDiskSpaceDetails() {
		return diskSpaceDetails;
	}
	public void setDiskSpaceDetails(String diskSpaceDetails) {
		this.diskSpaceDetails = diskSpaceDetails;
	}

	public String getPolicyConfiguredFolders() {
		return policyConfiguredFolders;
	}
	public void setPolicyConfiguredFolders(String policyConfiguredFolders) {
		this.policyConfiguredFolders = policyConfiguredFolders;
	}
	public String getRestoreDeviceUUID() {
		return restoreDeviceUUID;
	}
	public void setRestoreDeviceUUID(String restoreDeviceUUID) {
		this.restoreDeviceUUID = restoreDeviceUUID;
	}
	public String getRestoreFolder() {
		return restoreFolder;
	}
	public void setRestoreFolder(String restoreFolder) {
		this.restoreFolder = restoreFolder;
	}
	
	

}
