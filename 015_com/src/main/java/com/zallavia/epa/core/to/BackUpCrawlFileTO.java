/*
 * Plain holder for one crawl-table row with no checks. Until set, id and fileSize are 0, folder is
 * false and the strings are null.
 */
package com.zallavia.epa.core.to;

/**
 * One row of the backup crawl table: a file or folder found by the crawl.
 */
public class BackUpCrawlFileTO {

	private int id;

	private String fileName;

	private String completePath;

	private long fileSize;

	/**
	 * A row counts as a folder only when this flag is set. The default false reads as a file.
	 */
	private boolean folder;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getCompletePath() {
		return completePath;
	}

	public void setCompletePath(String completePath) {
		this.completePath = completePath;
	}

	public long getFileSize() {
		return fileSize;
	}

	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}

	public boolean isFolder() {
		return folder;
	}

	public void setFolder(boolean folder) {
		this.folder = folder;
	}
}
