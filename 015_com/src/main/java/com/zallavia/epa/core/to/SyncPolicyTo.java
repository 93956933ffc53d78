/*
 * Adds the automatic-sync switch, the sync interval and the network throttle speed to the values
 * inherited from PolicyTo, using plain accessors.
 */
package com.zallavia.epa.core.to;

/**
 * Sync policy: the base policy values plus the sync interval and automatic sync.
 */
public class SyncPolicyTo extends PolicyTo {

	private String automaticSync;

	/**
	 * If the setter is never called, the interval reads 0 and the throttle speed reads 0.0, Java's
	 * defaults for these field types.
	 */
	private int syncInterval;

	private float networkThrottleSpeed;

	public String getAutomaticSync() {
		return automaticSync;
	}

	public void setAutomaticSync(String automaticSync) {
		this.automaticSync = automaticSync;
	}

	public int getSyncInterval() {
		return syncInterval;
	}

	public void setSyncInterval(int syncInterval) {
		this.syncInterval = syncInterval;
	}

	public float getNetworkThrottleSpeed() {
		return networkThrottleSpeed;
	}

	public void setNetworkThrottleSpeed(float networkThrottleSpeed) {
		this.networkThrottleSpeed = networkThrottleSpeed;
	}
}
