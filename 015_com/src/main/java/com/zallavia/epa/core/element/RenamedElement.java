/*
 * Describes one rename as a renamed-file entry: the path, the old and new names, a checksum,
 * metadata, a modification timestamp, and folder and exists flags. It is the entry type of
 * CrawlResponseElement.RenameList. Strings stay null when absent; the timestamp and flags are
 * primitives and default to 0 and false.
 */
package com.zallavia.epa.core.element;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "renamed-file", strict = false)
public class RenamedElement {

	@Element(name = "file-path", required = false)
	private String fileCompletePath;

	/**
	 * Old and new names are separate children. Nothing here checks that they differ or that the
	 * path matches either of them.
	 */
	@Element(name = "old-name", required = false)
	private String oldFileName;

	@Element(name = "new-name", required = false)
	private String newfileName;

	@Element(name = "checksum", required = false)
	private String md5checksum;

	@Element(name = "meta-data", required = false)
	private String metaData;

	/**
	 * Parsed as a long: a missing element gives 0, and text that is not a whole number fails the
	 * read.
	 */
	@Element(name = "modified-timestamp", required = false)
	private long lastModifiedTimestamp;

	@Element(name = "folder", required = false)
	private boolean folder;

	/**
	 * A missing flag reads as false, the same as an explicit false value.
	 */
	@Element(name = "exists", required = false)
	private boolean exists;

	public String getFileCompletePath() {
		return fileCompletePath;
	}

	public void setFileCompletePath(String fileCompletePath) {
		this.fileCompletePath = fileCompletePath;
	}

	public String getOldFileName() {
		return oldFileName;
	}

	public void setOldFileName(String oldFileName) {
		this.oldFileName = oldFileName;
	}

	public String getNewfileName() {
		return newfileName;
	}

	public void setNewfileName(String newfileName) {
		this.newfileName = newfileName;
	}

	public String getMd5checksum() {
		return md5checksum;
	}

	public void setMd5checksum(String md5checksum) {
		this.md5checksum = md5checksum;
	}

	public String getMetaData() {
		return metaData;
	}

	public void setMetaData(String metaData) {
		this.metaData = metaData;
	}

	public long getLastModifiedTimestamp() {
		return lastModifiedTimestamp;
	}

	public void setLastModifiedTimestamp(long lastModifiedTimestamp) {
		this.lastModifiedTimestamp = lastModifiedTimestamp;
	}

	public boolean isFolder() {
		return folder;
	}

	public void setFolder(boolean folder) {
		this.folder = folder;
	}

	public boolean isExists() {
		return exists;
	}

	public void setExists(boolean exists) {
		this.exists = exists;
	}
}
