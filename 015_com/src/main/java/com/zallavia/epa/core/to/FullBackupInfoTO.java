package com.zallavia.epa.core.to;

import java.util.Date;

/**
 * Whether the next backup of a policy group is a full one, and since when.
 */
public class FullBackupInfoTO {

	private String policyGroupName;

	private boolean fullBackup;

	private long fullBackupStartDate;

	public String getPolicyGroupName() {
		return policyGroupName;
	}

	public void setPolicyGroupName(String policyGroupName) {
		this.policyGroupName = policyGroupName;
	}

	public boolean isFullBackup() {
		return fullBackup;
	}

	public void setFullBackup(boolean fullBackup) {
		this.fullBackup = fullBackup;
	}

	public long getFullBackupStartDate() {
		return fullBackupStartDate;
	}

	public void setFullBackupStartDate(long fullBackupStartDate) {
		this.fullBackupStartDate = fullBackupStartDate;
	}
}
