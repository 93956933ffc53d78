/*
 * Plain holder for one backup folder entry, with getters and setters and no checks.
 */
package com.zallavia.epa.core.to;

/**
 * A folder chosen for backup, the policy that chose it and its last sync time.
 */
public class BackupFolderTO {

	private int id;

	private String folderPath;

	/**
	 * Stays 0 until set. Nothing here fixes or converts the unit of the stored number.
	 */
	private long lastSyncTime;

	/**
	 * Neither createBy nor policyName is checked against anything here.
	 */
	private String createBy;

	private String policyName;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getFolderPath() {
		return folderPath;
	}

	public void setFolderPath(String folderPath) {
		this.folderPath = folderPath;
	}

	public long getLastSyncTime() {
		return lastSyncTime;
	}

	public void setLastSyncTime(long lastSyncTime) {
		this.lastSyncTime = lastSyncTime;
	}

	public String getCreateBy() {
		return createBy;
	}

	public void setCreateBy(String createBy) {
		this.createBy = createBy;
	}

	public String getPolicyName() {
		return policyName;
	}

	public void setPolicyName(String policyName) {
		this.policyName = policyName;
	}
}
