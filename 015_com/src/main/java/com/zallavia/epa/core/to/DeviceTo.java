/*
 * Plain holder that carries one of two kinds of data: a device's identity (id, name, uid, user,
 * blocked flag, OS type) or a file's name and path. Fields belonging to the kind not in use stay
 * null, or false for blocked.
 */
package com.zallavia.epa.core.to;

/**
 * A device of the user as the cloud lists it, or a file of a device's backup.
 */
public class DeviceTo {

	private String deviceId;

	private String deviceName;

	private String deviceUid;

	private String userName;

	/**
	 * Defaults to false, so a device reads as not blocked unless setBlocked(true) is called.
	 */
	private boolean blocked;

	private String deviceOsType;

	private String fileName;

	private String filePath;

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public String getDeviceUid() {
		return deviceUid;
	}

	public void setDeviceUid(String deviceUid) {
		this.deviceUid = deviceUid;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public boolean isBlocked() {
		return blocked;
	}

	public void setBlocked(boolean blocked) {
		this.blocked = blocked;
	}

	public void setDeviceOsType(String deviceOsType) {
		this.deviceOsType = deviceOsType;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
}
