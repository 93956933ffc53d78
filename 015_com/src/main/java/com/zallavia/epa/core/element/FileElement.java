package com.zallavia.epa.core.element;

import java.util.List;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * FileElement encapsulates details of a file needs to be backed up
 * 
 * 
 *
 */

@Root(name = "file")
public class FileElement extends BaseElement {

	/**
	 * Every field is optional. A missing element leaves null for strings, 0 for the timestamp and
	 * false for the flags.
	 */
	@Element(name = "file-name", required = false)
	private String fileName;

	@Element(name = "file-path", required = false)
	private String fileCompletePath;

	@Element(name = "checksum", required = false)
	private String md5checksum;

	@Element(name = "meta-data", required = false)
	private String metaData;

	@Element(name = "modified-timestamp", required = false)
	private long lastModifiedTimestamp;

	@Element(name = "folder", required = false)
	private boolean isFolder;

	@Element(name = "exists", required = false)
	private boolean isExists;

	/**
	 * Size is held as text, not as a number, so any arithmetic needs a parse first.
	 */
	@Element(name = "size", required = false)
	private String size;

	@Element(name = "backupId", required = false)
	private String backupId;

	@Element(name = "file-user", required = false)
	private String fileUserOwner;

	@Element(name = "file-revision-id", required = false)
	private String fileRevisionId;

	/**
	 * Inline list: each ChunkFileElement sits directly under the file element, with no wrapping
	 * chunk-files element. It stays null when no chunk elements are present.
	 */
	@ElementList(name = "chunk-files", inline = true, type = ChunkFileElement.class, required = false)
	private List<ChunkFileElement> chunkFiles;

	/**
	 * @return the chunkFiles
	 */
	public List<ChunkFileElement> getChunkFiles() {
		return chunkFiles;
	}

	/**
	 * @param chunkFiles
	 *            the chunkFiles to set
	 */
	public void setChunkFiles(List<ChunkFileElement> chunkFiles) {
		this.chunkFiles = chunkFiles;
	}

	/**
	 * @return the size
	 */
	public String getSize() {
		return size;
	}

	/**
	 * @param size
	 *            the size to set
	 */
	public void setSize(String size) {
		this.size = size;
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
	 * @return the fileCompletePath
	 */
	public String getFileCompletePath() {
		return fileCompletePath;
	}

	/**
	 * @param fileCompletePath
	 *            the fileCompletePath to set
	 */
	public void setFileCompletePath(String fileCompletePath) {
		this.fileCompletePath = fileCompletePath;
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
	 * Uses exactly the four fields that equals compares: folder flag, full path, name and
	 * checksum. Equal objects must give equal hash codes, so the two lists must change together.
	 * HashCodeBuilder requires both 19 and 31 to be odd; an even value makes it throw
	 * IllegalArgumentException.
	 */
	@Override
	public int hashCode() {
		return new HashCodeBuilder(19, 31).append(isFolder())
				.append(getFileCompletePath()).append(getFileName())
				.append(getMd5checksum()).toHashCode();
	}

	@Override
	public boolean equals(final Object obj) {
		if (obj == null) {
			return false;
		}
		// instanceof also accepts subclasses of FileElement, and it is false for null as well.
		if (!(obj instanceof FileElement)) {
			return false;
		}
		if (obj == this) {
			return true;
		}

		FileElement file = (FileElement) obj;

		// Size, timestamp, metadata, backupId, owner, revision and chunks are not compared. For
		// example, two files with the same path, name and checksum but sizes "10" and "20" are
		// equal. Null fields compare equal to null.
		return new EqualsBuilder().append(isFolder(),
				file.isFolder())
				.append(getFileCompletePath(), file.getFileCompletePath())
				.append(getFileName(), file.getFileName())
				.append(getMd5checksum(), file.getMd5checksum()).isEquals();
	}

	/**
	 * @return the fileUserOwner
	 */
	public String getFileUserOwner() {
		return fileUserOwner;
	}

	/**
	 * @param fileUserOwner
	 *            the fileUserOwner to set
	 */
	public void setFileUserOwner(String fileUserOwner) {
		this.fileUserOwner = fileUserOwner;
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

}
