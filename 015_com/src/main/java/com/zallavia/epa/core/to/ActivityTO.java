/*
 * Plain holder for one activity row, filled and read field by field through its accessors with no
 * checks. Every field stays at its Java default (0 or null) until set.
 */
package com.zallavia.epa.core.to;

import java.util.Date;

/**
 * One sync activity (crawl run): id, name, time, batch and the upload and download counts.
 */
public class ActivityTO {

	private long activityID;

	private String activityName;

	/**
	 * Date is mutable and the setter keeps the reference it is given. Changing that Date object
	 * later also changes this activity's time stamp.
	 */
	private Date activityTimeStamp;

	private String batchId;

	/**
	 * The upload and download counts are kept as strings, so a caller must parse them before
	 * adding or comparing them.
	 */
	private String uploadCount;

	private String downloadCount;

	public long getActivityID() {
		return activityID;
	}

	public void setActivityID(long activityID) {
		this.activityID = activityID;
	}

	public String getActivityName() {
		return activityName;
	}

	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}

	public Date getActivityTimeStamp() {
		return activityTimeStamp;
	}

	public void setActivityTimeStamp(Date activityTimeStamp) {
		this.activityTimeStamp = activityTimeStamp;
	}

	public String getBatchId() {
		return batchId;
	}

	public void setBatchId(String batchId) {
		this.batchId = batchId;
	}

	public String getUploadCount() {
		return uploadCount;
	}

	public void setUploadCount(String uploadCount) {
		this.uploadCount = uploadCount;
	}

	public String getDownloadCount() {
		return downloadCount;
	}

	public void setDownloadCount(String downloadCount) {
		this.downloadCount = downloadCount;
	}
}
