/*
 * Maps a crawl delta to a crawl-device XML element: the time of the last successful crawl, the
 * current crawl time and three FileListElement lists of new, modified and deleted files. Every
 * child is optional, so a delta can carry any subset of the lists.
 */
package com.zallavia.epa.core.element;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * A crawl delta sent to the server.
 */
@Root(name = "crawl-device", strict = false)
public class CrawlDeviceElement {

	/**
	 * Both times travel as strings; their format is set by whoever fills them.
	 */
	@Element(name = "last-crawl-time", required = false)
	private String lastsuccessfulCrawlTimeStamp;

	@Element(name = "current-crawl-time", required = false)
	private String currentCrawlTimestamp;

	@Element(name = "new-files", required = false)
	private FileListElement newFilesToAddList;

	/**
	 * Has a setter but no getter; it is written out through the field by the serializer.
	 */
	@Element(name = "modified-files", required = false)
	private FileListElement modifiedFileList;

	/**
	 * Null when no deleted-files element is present, so readers check before use.
	 */
	@Element(name = "deleted-files", required = false)
	private FileListElement deletedFileList;

	public String getLastsuccessfulCrawlTimeStamp() {
		return lastsuccessfulCrawlTimeStamp;
	}

	public void setLastsuccessfulCrawlTimeStamp(String lastsuccessfulCrawlTimeStamp) {
		this.lastsuccessfulCrawlTimeStamp = lastsuccessfulCrawlTimeStamp;
	}

	public String getCurrentCrawlTimestamp() {
		return currentCrawlTimestamp;
	}

	public void setCurrentCrawlTimestamp(String currentCrawlTimestamp) {
		this.currentCrawlTimestamp = currentCrawlTimestamp;
	}

	public FileListElement getNewFilesToAddList() {
		return newFilesToAddList;
	}

	public void setNewFilesToAddList(FileListElement newFilesToAddList) {
		this.newFilesToAddList = newFilesToAddList;
	}

	public void setModifiedFileList(FileListElement modifiedFileList) {
		this.modifiedFileList = modifiedFileList;
	}

	public FileListElement getDeletedFileList() {
		return deletedFileList;
	}

	public void setDeletedFileList(FileListElement deletedFileList) {
		this.deletedFileList = deletedFileList;
	}
}
