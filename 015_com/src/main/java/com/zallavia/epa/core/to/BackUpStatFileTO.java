/*
 * Plain holder with no logic. Every field is an object type, so each one is null until set.
 */
package com.zallavia.epa.core.to;

/**
 * One file of the statistics crawl with its status and the reason of a failure.
 */
public class BackUpStatFileTO {

	private String fileName;

	private String filePath;

	/**
	 * Boxed Long rather than long, so a missing size shows as null. Unboxing it into a long would
	 * then throw NullPointerException.
	 */
	private Long size;

	/**
	 * Status and failure reason are free text. Nothing here ties a reason to a particular status.
	 */
	private String fileStatus;

	private String failedReason;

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

	public Long getSize() {
		return size;
	}

	public void setSize(Long size) {
		this.size = size;
	}

	public String getFileStatus() {
		return fileStatus;
	}

	public void setFileStatus(String fileStatus) {
		this.fileStatus = fileStatus;
	}

	public String getFailedReason() {
		return failedReason;
	}

	public void setFailedReason(String failedReason) {
		this.failedReason = failedReason;
	}
}
