package com.zallavia.epa.core.to;

/**
 * The image table of a crawl and the activity it belongs to.
 */
public class CrawlDbTo {

	private long activityId;

	private String imageTableName;

	public long getActivityId() {
		return activityId;
	}

	public void setActivityId(long activityId) {
		this.activityId = activityId;
	}

	public String getImageTableName() {
		return imageTableName;
	}

	public void setImageTableName(String imageTableName) {
		this.imageTableName = imageTableName;
	}
}
