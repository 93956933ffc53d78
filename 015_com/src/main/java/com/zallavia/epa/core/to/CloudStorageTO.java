package com.zallavia.epa.core.to;

/**
 * Storage of the user on the cloud: the limit and what is consumed.
 */
public class CloudStorageTO {

	private float consumedStorage;

	private float totalSizeLimit;

	public void setConsumedStorage(float consumedStorage) {
		this.consumedStorage = consumedStorage;
	}

	public void setTotalSizeLimit(float totalSizeLimit) {
		this.totalSizeLimit = totalSizeLimit;
	}
}
