/*
 * Extends DeviceTo with the extra values a display needs, so one object carries the device or file
 * fields plus these. It adds no logic, only accessors.
 */
package com.zallavia.epa.core.to;

/**
 * A device or a backed-up file of a device, as shown to the user.
 */
public class DisplayTo extends DeviceTo {

	/**
	 * Held as a string, not a boolean, so callers must compare its text rather than test it as a
	 * flag.
	 */
	private String isBaseFolder;

	private String folder;

	private String backupId;

	private String fileUserOwner;

	private String storagePlace;

	/**
	 * exists defaults to false and size to 0 until they are set.
	 */
	private boolean exists;

	private int size;

	private long modifiedTime;

	public String getIsBaseFolder() {
		return isBaseFolder;
	}

	public void setIsBaseFolder(String isBaseFolder) {
		this.isBaseFolder = isBaseFolder;
	}

	public String getFolder() {
		return folder;
	}

	public void setFolder(String folder) {
		this.folder = folder;
	}

	public String getBackupId() {
		return backupId;
	}

	public void setBackupId(String backupId) {
		this.backupId = backupId;
	}

	public String getFileUserOwner() {
		return fileUserOwner;
	}

	public void setFileUserOwner(String fileUserOwner) {
		this.fileUserOwner = fileUserOwner;
	}

	public String getStoragePlace() {
		return storagePlace;
	}

	public void setStoragePlace(String storagePlace) {
		this.storagePlace = storagePlace;
	}

	public boolean isExists() {
		return exists;
	}

	public void setExists(boolean exists) {
		this.exists = exists;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public void setModifiedTime(long modifiedTime) {
		this.modifiedTime = modifiedTime;
	}
}
