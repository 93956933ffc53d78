/*
 * Holds the parameters of one restore request and maps them to a Simple XML "restore" element.
 * Only the fields carrying @Element take part in the XML mapping. The restore count, file being
 * restored, destination path, owner, selected device path and interrupted flag have no annotation
 * and only travel through the getters and setters.
 */
package com.zallavia.epa.core.element;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "restore")
public class RestoreElement {

	public String getRestoreCount() {
		return restoreCount;
	}

	public void setRestoreCount(String restoreCount) {
		this.restoreCount = restoreCount;
	}

	public String getFileBeingRestored() {
		return fileBeingRestored;
	}

	public void setFileBeingRestored(String fileBeingRestored) {
		this.fileBeingRestored = fileBeingRestored;
	}

	/**
	 * Kept as a String that starts at "0" rather than as a number, so callers that count must
	 * parse it themselves.
	 */
	private String restoreCount="0";
	private String fileBeingRestored; 
	
	
	public String getDevicePath() {
		return devicePath;
	}

	public void setDevicePath(String devicePath) {
		this.devicePath = devicePath;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getDeviceUUid() {
		return deviceUUid;
	}

	public void setDeviceUUid(String deviceUUid) {
		this.deviceUUid = deviceUUid;
	}

	public String getDestinationPath() {
		return destinationPath;
	}

	public void setDestinationPath(String destinationPath) {
		this.destinationPath = destinationPath;
	}

	public boolean isRestoreAllVersions() {
		return restoreAllVersions;
	}

	public void setRestoreAllVersions(boolean restoreAllVersions) {
		this.restoreAllVersions = restoreAllVersions;
	}

	public String getRestoreBatchId() {
		return restoreBatchId;
	}

	public void setRestoreBatchId(String restoreBatchId) {
		this.restoreBatchId = restoreBatchId;
	}

	public String getFileUserOwner() {
		return fileUserOwner;
	}

	public void setFileUserOwner(String fileUserOwner) {
		this.fileUserOwner = fileUserOwner;
	}

	public String getFileBackupId() {
		return fileBackupId;
	}

	public void setFileBackupId(String fileBackupId) {
		this.fileBackupId = fileBackupId;
	}

	public String getCloudName() {
		return cloudName;
	}

	public void setCloudName(String cloudName) {
		this.cloudName = cloudName;
	}

	public String getSelectedDevicePath() {
		return selectedDevicePath;
	}
	

	public void setSelectedDevicePath(String selectedDevicePath) {
		this.selectedDevicePath = selectedDevicePath;
	}
	
	public boolean isRestoreInterrupted() {
		return restoreInterrupted;
	}

	public void setRestoreInterrupted(boolean restoreInterrupted) {
		this.restoreInterrupted = restoreInterrupted;
	}

	/**
	 * Without required = false, Simple treats this element as required, so reading XML that lacks
	 * cloud-name fails; restoreBatchId, deviceUUID, backupId and downloadAllVersions follow the
	 * same rule.
	 */
	@Element(name = "cloud-name")
	private String cloudName;
	@Element(name = "restoreBatchId")
	private String restoreBatchId;
	/**
	 * Optional in the XML; device-path and file-name start as empty strings, not null.
	 */
	@Element(name = "device-path", required = false)
	private String devicePath="";
	@Element(name = "file-name", required = false)
	private String fileName="";
	@Element(name = "deviceUUID")
	private String deviceUUid;
	
	private String destinationPath;
	private String fileUserOwner;
	/**
	 * Required in the XML even though the field starts as an empty string.
	 */
	@Element(name = "backupId")
	private String fileBackupId="";
	/**
	 * Read from the downloadAllVersions element, so the XML name differs from the Java property
	 * name.
	 */
	@Element(name = "downloadAllVersions")
	private boolean restoreAllVersions;
	
	/**
	 * Not mapped to XML; starts empty rather than null.
	 */
	private String selectedDevicePath="";
	
	/**
	 * Not mapped to XML, so an interrupted state is never written out with the element.
	 */
	private boolean restoreInterrupted;
}
