/*
 * Carries a sync policy's sharing settings: the owning policy's name, whether sharing is on, the
 * password-complexity and high-security flags, and the link expiry period. All five are stored as
 * strings and returned unchanged.
 */
package com.zallavia.epa.core.to;

/**
 * Sharing settings of a sync policy.
 */
public class ShareDetailsTo {

	private String policyName;

	/**
	 * The on/off values are text rather than booleans, so callers must compare strings, and a
	 * value that was never set stays null rather than false.
	 */
	private String shareEnabled;

	private String isComplexPassword;

	private String isHighSecure;

	private String expiryPeriod;

	public String getPolicyName() {
		return policyName;
	}

	public void setPolicyName(String policyName) {
		this.policyName = policyName;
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
