/*
 * Result of a device registration: an int status, the registration element, a set of feature flags
 * as Strings, the device UUID, the cloud name, a UI version, and the backup and sync policy
 * elements. It is built through either the full constructor or the status-only one, which
 * delegates to the full one with every other value empty; after that each field can be replaced
 * through its setter. Nothing here checks or derives values, so the object returns exactly what
 * the builder passed in.
 */
package com.zallavia.epa.core.to;

import com.zallavia.epa.core.element.DeviceRegistrationElement;
import com.zallavia.epa.core.element.GroupPolicyElement;
import com.zallavia.epa.core.element.SyncPolicyElement;

public class DeviceRegTo {

	private DeviceRegistrationElement deviceRegistrationElement = null;
	private int status;
	private String syncEnabled;
	private String backupEnabled;
	private String ldapEnabled;
	private String deviceUUId;
	private String restoreEnabled;
	private String isDecoupled;
	private String cloudName;
	private String isExternalStorageSelected;
	/**
	 * Primitive int; the status-only constructor leaves it at 0, whereas ResponseTO starts its
	 * uiVersion at 1.
	 */
	private int uiVersion;
	private String serverBackupEnabled;
	/**
	 * The backup policy is held as a GroupPolicyElement, while sync uses its own SyncPolicyElement
	 * type.
	 */
	private GroupPolicyElement backupPolicyElement;
	private SyncPolicyElement syncPolicyElement;
     
	/**
	 * Takes every field in one call, status first, then the registration element, then the flags,
	 * so swapping two adjacent String arguments compiles but stores them in the wrong fields. The
	 * clouName argument is stored as cloudName.
	 */
	public DeviceRegTo(int status, DeviceRegistrationElement deviceRegistrationElement,
			String syncEnabled, String backupEnabled,String ldapEnabled, String deviceUUId,
			String restoreEnabled,String isDecoupled,String clouName,String isExternalStorageSelected,
			int uiVersion, String serverBackupEnabled,
			GroupPolicyElement backupPolicyElement,SyncPolicyElement syncPolicyElement) {
		this.deviceRegistrationElement = deviceRegistrationElement;
		this.status = status;
		this.syncEnabled = syncEnabled;
		this.backupEnabled =backupEnabled;
		this.ldapEnabled = ldapEnabled;
		this.deviceUUId = deviceUUId;
		this.restoreEnabled = restoreEnabled;
		this.isDecoupled = isDecoupled;
		this.cloudName = clouName;
		this.isExternalStorageSelected = isExternalStorageSelected;
		this.uiVersion = uiVersion;
		this.serverBackupEnabled = serverBackupEnabled;
		this.backupPolicyElement = backupPolicyElement;
		this.syncPolicyElement=syncPolicyElement;
	}

	/**
	 * Status-only form: every reference becomes null and uiVersion becomes 0, so callers reading
	 * the element, flag or policy getters on such an object get null and must check before use.
	 */
	public DeviceRegTo(int status) {
		this(status, null, null, null, null, null, null, null, null, null, 0, null, null,null);
	}
	public DeviceRegistrationElement getDeviceRegistrationElement() {
		return deviceRegistrationElement;
	}
	public void setDeviceRegistrationElement(
			DeviceRegistrationElement deviceRegistrationElement) {
		this.deviceRegistrationElement = deviceRegistrationElement;
	}
	

	public String getSyncEnabled() {
		return syncEnabled;
	}

	public void setSyncEnabled(String syncEnated) {
		this.syncEnabled = syncEnated;
	}

	public String getBackupEnabled() {
		return backupEnabled;
	}

	public void setBackupEnabled(String backupEnabled) {
		this.backupEnabled = backupEnabled;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getLdapEnabled() {
		return ldapEnabled;
	}

	public void setLdapEnabled(String ldapEnabled) {
		this.ldapEnabled = ldapEnabled;
	}

	/**
	 * @return the deviceUUId
	 */
	public String getDeviceUUId() {
		return deviceUUId;
	}

	/**
	 * @param deviceUUId the deviceUUId to set
	 */
	public void setDeviceUUId(String deviceUUId) {
		this.deviceUUId = deviceUUId;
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

	public String getServerBackupEnabled() {
		return serverBackupEnabled;
	}

	public void setServerBackupEnabled(String serverBackupEnabled) {
		this.serverBackupEnabled = serverBackupEnabled;
	}

	public GroupPolicyElement getBackupPolicyElement() {
		return backupPolicyElement;
	}

	public void setBackupPolicyElement(GroupPolicyElement backupPolicyElement) {
		this.backupPolicyElement = backupPolicyElement;
	}

	public SyncPolicyElement getSyncPolicyElement() {
		return syncPolicyElement;
	}

	/**
	 * Writes the field read by getSyncPolicyElement; callers must use this name, setSyncPolicy,
	 * since no setSyncPolicyElement exists.
	 */
	public void setSyncPolicy(SyncPolicyElement syncPolicyElement) {
		this.syncPolicyElement = syncPolicyElement;
	}

}
