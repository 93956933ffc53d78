package com.zallavia.epa.core.to;

/**
 * A checksum the server already holds and the backup id it is stored under.
 */
public class DedupTO {

	private String md5Value;

	private String backupId;

	public String getMd5Value() {
		return md5Value;
	}

	public void setMd5Value(String md5Value) {
		this.md5Value = md5Value;
	}

	public String getBackupId() {
		return backupId;
	}

	public void setBackupId(String backupId) {
		this.backupId = backupId;
	}
}
