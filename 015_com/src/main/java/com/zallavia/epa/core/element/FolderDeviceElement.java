/*
 * Binds one folder-device element to ten optional string fields: path and name, backup and owner
 * identifiers, storage place, size, modification time, and the base-folder, folder and exists
 * markers. Nothing is parsed into numbers or booleans, so each marker comes back as whatever text
 * the XML holds and callers must compare strings themselves. Any missing child leaves its field
 * null.
 */
package com.zallavia.epa.core.element;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * A file or folder of a device's backup as the server lists it.
 */
@Root(name = "folder-device", strict = false)
public class FolderDeviceElement {

	@Element(name = "file-path", required = false)
	private String filePath;

	@Element(name = "file-name", required = false)
	private String fileName;

	/**
	 * The Java name differs from the element name: the getter is getIsBaseFolder, while the XML
	 * tag is base-folder.
	 */
	@Element(name = "base-folder", required = false)
	private String isBaseFolder;

	@Element(name = "folder", required = false)
	private String folder;

	@Element(name = "backup-id", required = false)
	private String backupId;

	@Element(name = "file-user", required = false)
	private String fileUserOwner;

	@Element(name = "storage-place", required = false)
	private String storagePlace;

	@Element(name = "exists", required = false)
	private String exists;

	/**
	 * Size is kept as text, so <size>2048</size> gives the string "2048"; numeric use needs a
	 * parse by the caller that also handles null.
	 */
	@Element(name = "size", required = false)
	private String size;

	/**
	 * Read from the modified-time element. Simple fills the field directly, so it is exposed only
	 * through a getter.
	 */
	@Element(name = "modified-time", required = false)
	private String clientModifiedTime;

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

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

	public String getExists() {
		return exists;
	}

	public void setExists(String exists) {
		this.exists = exists;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getClientModifiedTime() {
		return clientModifiedTime;
	}

}
