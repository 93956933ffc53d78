package com.zallavia.epa.core.to;

import java.util.List;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Describes one file or folder. Equality and hash use only isFolder, abstractFilePath, fileName
 * and md5checksum. Size, timestamp, status, ids, revision and chunk list are ignored, so two
 * revisions with the same path, name and checksum compare equal.
 */
public class FileTO {
	private String fileName;
	private String abstractFilePath;
	private String md5checksum;
	private String metaData;
	private long lastModifiedTimestamp = 0L;
	private boolean isFolder;
	private boolean isExists;
	private String miniCloudId;

	private String bkupStatus;
	private String backupId;
	private long fileSize;
	private String fileRevisionId;
	/**
	 * The setter stores the caller's list by reference, so later changes to that list show through
	 * this object.
	 */
	private List<ChunkFileTO> chunkFileList;

	/**
	 * @return the chunkFileList
	 */
	public List<ChunkFileTO> getChunkFileList() {
		return chunkFileList;
	}

	/**
	 * @param chunkFileList
	 *            the chunkFileList to set
	 */
	public void setChunkFileList(List<ChunkFileTO> chunkFileList) {
		this.chunkFileList = chunkFileList;
	}

	public void getAllChildren() {

	}

	public void getAllChildFiles() {

	}

	public void getAllChildFolders() {

	}

	/**
	 * @return the fileName
	 */
	public String getFileName() {
		return fileName;
	}

	/**
	 * @param fileName
	 *            the fileName to set
	 */
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	/**
	 * @return the abstractFilePath
	 */
	public String getAbstractFilePath() {
		return abstractFilePath;
	}

	/**
	 * @param abstarctFilePath
	 *            the abstractFilePath to set
	 */
	public void setAbstractFilePath(String abstarctFilePath) {
		this.abstractFilePath = abstarctFilePath;
	}

	/**
	 * @return the md5checksum
	 */
	public String getMd5checksum() {
		return md5checksum;
	}

	/**
	 * @param md5checksum
	 *            the md5checksum to set
	 */
	public void setMd5checksum(String md5checksum) {
		this.md5checksum = md5checksum;
	}

	/**
	 * @return the metaData
	 */
	public String getMetaData() {
		return metaData;
	}

	/**
	 * @param metaData
	 *            the metaData to set
	 */
	public void setMetaData(String metaData) {
		this.metaData = metaData;
	}

	/**
	 * @return the lastModifiedTimestamp
	 */
	public long getLastModifiedTimestamp() {
		return lastModifiedTimestamp;
	}

	/**
	 * @param lastModifiedTimestamp
	 *            the lastModifiedTimestamp to set
	 */
	public void setLastModifiedTimestamp(long lastModifiedTimestamp) {
		this.lastModifiedTimestamp = lastModifiedTimestamp;
	}

	/**
	 * @return the isFolder
	 */
	public boolean isFolder() {
		return isFolder;
	}

	/**
	 * @param isFolder
	 *            the isFolder to set
	 */
	public void setFolder(boolean isFolder) {
		this.isFolder = isFolder;
	}

	/**
	 * @return the isExists
	 */
	public boolean isExists() {
		return isExists;
	}

	/**
	 * @param isExists
	 *            the isExists to set
	 */
	public void setExists(boolean isExists) {
		this.isExists = isExists;
	}

	/**
	 * @return the bkupStatus
	 */
	public String getBkupStatus() {
		return bkupStatus;
	}

	/**
	 * @param bkupStatus
	 *            the bkupStatus to set
	 */
	public void setBkupStatus(String bkupStatus) {
		this.bkupStatus = bkupStatus;
	}

	/**
	 * Must use the same four fields as equals, or equal objects could hash differently.
	 * HashCodeBuilder needs both seeds odd and throws IllegalArgumentException otherwise. Changing
	 * 19 or 31 changes every hash value.
	 */
	public int hashCode() {
		return new HashCodeBuilder(19, 31).
				// two prime numbers
				append(isFolder()).append(getAbstractFilePath()).append(
						getFileName()).append(getMd5checksum()).toHashCode();
	}

	/**
	 * EqualsBuilder handles null fields, so a null path or checksum on both sides counts as equal.
	 * Because instanceof accepts subclasses, a BackupTO equals a plain FileTO with the same four
	 * fields.
	 */
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		if (!(obj instanceof FileTO))
			return false;
		if (obj == this) {
			return true;
		}
		FileTO file = (FileTO) obj;
		return new EqualsBuilder().append(isFolder(),
				file.isFolder()).append(getAbstractFilePath(),
				file.getAbstractFilePath()).append(getFileName(),
				file.getFileName()).append(getMd5checksum(),
				file.getMd5checksum()).isEquals();
	}

	/**
	 * Lists only some fields, each on its own tab-indented line for multi-line log output. Size,
	 * ids, revision and chunks are left out.
	 */
	public String toString() {
		StringBuilder retString = new StringBuilder("");
		retString.append("\n\t fileName\t\t").append(fileName);
		retString.append("\n\t fileCompletePath\t\t").append(abstractFilePath);
		retString.append("\n\t isExists \t").append(isExists);
		retString.append("\n\t isFolder \t").append(isFolder);
		retString.append("\n\t md5checksum \t").append(md5checksum);
		retString.append("\n\t metaData \t").append(metaData);
		retString.append("\n\t lastmdodified \t").append(lastModifiedTimestamp);
		retString.append("\n\t bkupstatus \t").append(bkupStatus);
		
		return retString.toString();
	}

	/**
	 * @return the backupId
	 */
	public String getBackupId() {
		return backupId;
	}

	/**
	 * @param backupId
	 *            the backupId to set
	 */
	public void setBackupId(String backupId) {
		this.backupId = backupId;
	}

	/**
	 * @return the fileSize
	 */
	public long getFileSize() {
		return fileSize;
	}

	/**
	 * @param fileSize
	 *            the fileSize to set
	 */
	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}

	/**
	 * @return the fileRevisionId
	 */
	public String getFileRevisionId() {
		return fileRevisionId;
	}

	/**
	 * @param fileRevisionId
	 *            the fileRevisionId to set
	 */
	public void setFileRevisionId(String fileRevisionId) {
		this.fileRevisionId = fileRevisionId;
	}

	/**
	 * @return the miniCloudId
	 */
	public String getMiniCloudId() {
		return miniCloudId;
	}

	/**
	 * @param miniCloudId
	 *            the miniCloudId to set
	 */
	public void setMiniCloudId(String miniCloudId) {
		this.miniCloudId = miniCloudId;
	}

}
