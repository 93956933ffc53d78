/*
 * Binds one media-file element: name, full path, checksum, metadata text, modification timestamp,
 * folder and exists flags, extension and media type. It is the entry type of MediaListElement,
 * which MediaListResponseElement and MediaValidationElement carry. String fields stay null when
 * their child is absent, while the timestamp and the two flags are primitives and fall back to 0
 * and false.
 */
package com.zallavia.epa.core.element;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * A media file with its type and extension.
 */
@Root(name = "media-file", strict = false)
public class MediaElement {

	@Element(name = "file-name", required = false)
	private String fileName;

	/**
	 * Read from the file-path element. It is kept as given, and nothing here joins it with
	 * fileName.
	 */
	@Element(name = "file-path", required = false)
	private String fileCompletePath;

	/**
	 * Kept as the raw text of the checksum element; no hashing happens in this class.
	 */
	@Element(name = "checksum", required = false)
	private String md5checksum;

	@Element(name = "meta-data", required = false)
	private String metaData;

	/**
	 * Text that is not a whole number fails the read. Both
	 * <modified-timestamp>0</modified-timestamp> and a missing element give 0.
	 */
	@Element(name = "modified-timestamp", required = false)
	private long lastModifiedTimestamp;

	@Element(name = "folder", required = false)
	private boolean folder;

	/**
	 * Both folder and exists default to false, so a missing element looks the same as an explicit
	 * false.
	 */
	@Element(name = "exists", required = false)
	private boolean exists;

	@Element(name = "extension", required = false)
	private String extension;

	@Element(name = "media-type", required = false)
	private String mediaType;

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFileCompletePath() {
		return fileCompletePath;
	}

	public void setFileCompletePath(String fileCompletePath) {
		this.fileCompletePath = fileCompletePath;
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

	public String getExtension() {
		return extension;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	public String getMediaType() {
		return mediaType;
	}

	public void setMediaType(String mediaType) {
		this.mediaType = mediaType;
	}
}
