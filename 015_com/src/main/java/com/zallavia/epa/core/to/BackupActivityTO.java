/*
 * Mutable holder for one backup activity record: status, upload count and timestamp as strings,
 * plus batch id and status, a numeric fail code, total upload size and a restart id. Every field
 * is read and written through a plain getter and setter pair with no validation, so whatever a
 * caller stores is returned unchanged.
 */
package com.zallavia.epa.core.to;

public class BackupActivityTO {
    private String backupActivityStatus;
    private String backupUploadCount;
    private String backupActivityTimeStamp;
    /**
     * Starts at 0 until a caller sets a real id.
     */
    private long backupActivityID=0;
    
    private String batchId;
    /**
     * Starts as an empty string rather than null, so a fresh object returns a non-null value from
     * getBatchStatus.
     */
    private String batchStatus="";
    /**
     * Defaults to 909 until setFailCode replaces it; nothing in this class changes it otherwise.
     */
    private int failCode=909;
    private long totalUploadSize;
    /**
     * Defaults to 1, unlike the activity id, which starts at 0.
     */
    private long restartID=1;
    
    /**
     * Held as a String, not a boolean, so callers compare its text.
     */
    private String fullBackup;
    
    public String getBackupActivityStatus() {
        return backupActivityStatus;
    }

    public void setBackupActivityStatus(String backupActivityStatus) {
        this.backupActivityStatus = backupActivityStatus;
    }

    public String getBackupUploadCount() {
        return backupUploadCount;
    }

    public void setBackupUploadCount(String backupUploadCount) {
        this.backupUploadCount = backupUploadCount;
    }

    public String getBackupActivityTimeStamp() {
        return backupActivityTimeStamp;
    }

    public void setBackupActivityTimeStamp(String backupActivityTimeStamp) {
        this.backupActivityTimeStamp = backupActivityTimeStamp;
    }

    public long getBackupActivityID() {
        return backupActivityID;
    }

    public void setBackupActivityID(long backupActivityID) {
        this.backupActivityID = backupActivityID;
    }

    public String getBatchId() {
        return batchId;
    }

    public void setBatchId(String batchId) {
        this.batchId = batchId;
    }

    public String getBatchStatus() {
        return batchStatus;
    }

    public void setBatchStatus(String batchStatus) {
        this.batchStatus = batchStatus;
    }

    public int getFailCode() {
        return failCode;
    }

    public void setFailCode(int failCode) {
        this.failCode = failCode;
    }

    public long getTotalUploadSize() {
        return totalUploadSize;
    }

    public void setTotalUploadSize(long totalUploadSize) {
        this.totalUploadSize = totalUploadSize;
    }

    public long getRestartID() {
        return restartID;
    }

    public void setRestartID(long restartID) {
        this.restartID = restartID;
    }

	public String getFullBackup() {
		return fullBackup;
	}

	public void setFullBackup(String fullBackup) {
		this.fullBackup = fullBackup;
	}

}
