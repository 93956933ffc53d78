/*
 * Response body returned to a device: a message and numeric code, a token, feature flags held as
 * Strings, a cloud name and a UI version. The fields are explicitly initialised, so a new instance
 * has null text fields, responseCode 0 and uiVersion 1, and the setters overwrite these without
 * checks. Its flag fields mirror those in DeviceRegTo.
 */
package com.zallavia.epa.core.to;

public class ResponseTO {
	private String response=null;
	/**
	 * Stays 0 until setResponseCode is called, so a caller that forgets to set it sends 0.
	 */
	private int responseCode=0;
	/**
	 * Null until set; nothing here creates or checks the token.
	 */
	private String token=null;
	private String syncEnabled=null;
	private String backupEnabled=null;
	private String serverBackupEnabled=null;
	/**
	 * The accessors are getIsLDAPEnabled and setIsLDAPEnabled, so the bean property name is
	 * isLDAPEnabled, unlike ldapEnabled in DeviceRegTo.
	 */
	private String isLDAPEnabled=null;
	private String restoreEnabled=null;
	private String cloudName=null;
	private String isDecoupled=null;
	private String isExternalStorageSelected = null;
	/**
	 * Starts at 1, not 0, so an unset UI version reads as 1.
	 */
	private int uiVersion = 1;

	public String getServerBackupEnabled() {
		return serverBackupEnabled;
	}
	public void setServerBackupEnabled(String serverBackupEnabled) {
		this.serverBackupEnabled = serverBackupEnabled;
	}
	public String getResponse() {
		return response;
	}
	public void setResponse(String response) {
		this.response = response;
	}
	public int getResponseCode() {
		return responseCode;
	}
	public void setResponseCode(int responseCode) {
		this.responseCode = responseCode;
	}
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public String getSyncEnabled() {
		return syncEnabled;
	}
	public void setSyncEnabled(String syncEnabled) {
		this.syncEnabled = syncEnabled;
	}
	public String getBackupEnabled() {
		return backupEnabled;
	}
	public void setBackupEnabled(String backupEnabled) {
		this.backupEnabled = backupEnabled;
	}
	public String getIsLDAPEnabled() {
		return isLDAPEnabled;
	}
	public void setIsLDAPEnabled(String isLDAPEnabled) {
		this.isLDAPEnabled = isLDAPEnabled;
	}
	/**
	 * @return the restoreEnabled
	 */
	public String getRestoreEnabled() {
		return restoreEnabled;
	}
	/**
	 * @param restoreEnabled the restoreEnabled to set
	 */
	public void setRestoreEnabled(String restoreEnabled) {
		this.restoreEnabled = restoreEnabled;
	}
	/**
	 * @return the isDecoupled
	 */
	public String getIsDecoupled() {
		return isDecoupled;
	}
	/**
	 * @param isDecoupled the isDecoupled to set
	 */
	public void setIsDecoupled(String isDecoupled) {
		this.isDecoupled = isDecoupled;
	}
	/**
	 * @return the cloudName
	 */
	public String getCloudName() {
		return cloudName;
	}
	/**
	 * @param cloudName the cloudName to set
	 */
	public void setCloudName(String cloudName) {
		this.cloudName = cloudName;
	}
	public String getIsExternalStorageSelected() {
		return isExternalStorageSelected;
	}
	public void setIsExternalStorageSelected(String isExternalStorageSelected) {
		this.isExternalStorageSelected = isExternalStorageSelected;
	}

	public int getUiVersion() {
		return uiVersion;
	}

	public void setUiVersion(int uiVersion) {
		this.uiVersion = uiVersion;
	}
}
