/*
 * Adds sync settings to PolicyElement for a sync-policy element: automatic sync, an interval,
 * share enabling, password complexity, a high-secure marker and an expiry period.
 * DeviceRegistrationElement carries one under its sync-policy child. Only the interval is parsed,
 * as an int; the other settings stay as raw text and are null when missing.
 */
package com.zallavia.epa.core.element;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Sync policy of the user.
 */
@Root(name = "sync-policy", strict = false)
public class SyncPolicyElement extends PolicyElement {

	@Element(name = "automatic-sync", required = false)
	private String automaticSync;

	/**
	 * A missing interval leaves 0, and text that isn't a whole number fails the read; this class
	 * sets no unit for it.
	 */
	@Element(name = "sync-interval", required = false)
	private int syncInterval;

	@Element(name = "share-enabled", required = false)
	private String shareEnabled;

	@Element(name = "complex-password", required = false)
	private String isComplexPassword;

	@Element(name = "high-secure", required = false)
	private String isHighSecure;

	/**
	 * Kept as text, so a value like 30 arrives as "30" and is parsed, if at all, by the caller.
	 */
	@Element(name = "expiry-period", required = false)
	private String expiryPeriod;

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

	public String getShareEnabled() {
		return shareEnabled;
	}

	public void setShareEnabled(String shareEnabled) {
		this.shareEnabled = shareEnabled;
	}

	public String getIsComplexPassword() {
		return isComplexPassword;
	}

	public void setIsComplexPassword(String isComplexPassword) {
		this.isComplexPassword = isComplexPassword;
	}

	public String getIsHighSecure() {
		return isHighSecure;
	}

	public void setIsHighSecure(String isHighSecure) {
		this.isHighSecure = isHighSecure;
	}

	public String getExpiryPeriod() {
		return expiryPeriod;
	}

	public void setExpiryPeriod(String expiryPeriod) {
		this.expiryPeriod = expiryPeriod;
	}
}
