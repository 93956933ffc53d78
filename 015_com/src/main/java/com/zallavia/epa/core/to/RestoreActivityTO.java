/*
 * Restore batch record with a status, an id and a total count, all Strings set through plain
 * accessors.
 */
package com.zallavia.epa.core.to;

public class RestoreActivityTO {
	/**
	 * Starts as an empty string rather than null, while the id and the count start null.
	 */
	private String restoreBatchStatus="";
	private String restoreBatchId;
	private String totalRestoreCount;
	
	public String getRestoreBatchStatus() {
		return restoreBatchStatus;
	}
	public void setRestoreBatchStatus(String restoreBatchStatus) {
		this.restoreBatchStatus = restoreBatchStatus;
	}
	public String getRestoreBatchId() {
		return restoreBatchId;
	}
	public void setRestoreBatchId(String restoreBatchId) {
		this.restoreBatchId = restoreBatchId;
	}
	
	public String getTotalRestoreCount() {
		return totalRestoreCount;
	}
	public void setTotalRestoreCount(String totalRestoreCount) {
		this.totalRestoreCount = totalRestoreCount;
	}
	
	
}
