/*
 * Plain holder pairing a mini cloud's id with its name. Both strings start null and are neither
 * checked nor linked to each other here.
 */
package com.zallavia.epa.core.to;

/**
 * A mini cloud (shared folder) of the user.
 */
public class MiniCloudTO {

	private String miniCloudId;

	private String miniCloudName;

	public String getMiniCloudId() {
		return miniCloudId;
	}

	public void setMiniCloudId(String miniCloudId) {
		this.miniCloudId = miniCloudId;
	}

	public String getMiniCloudName() {
		return miniCloudName;
	}

	public void setMiniCloudName(String miniCloudName) {
		this.miniCloudName = miniCloudName;
	}
}
