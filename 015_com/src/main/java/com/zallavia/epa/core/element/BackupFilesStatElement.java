/*
 * Maps one file-stat XML element to fields and back through Simple XML. strict = false makes
 * reading skip elements not declared here, and required = false lets any of the five children be
 * absent.
 */
package com.zallavia.epa.core.element;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Statistics of one file.
 */
@Root(name = "file-stat", strict = false)
public class BackupFilesStatElement {

	/**
	 * Name and path are separate elements, so the full path of a file is not assumed to contain
	 * its name.
	 */
	@Element(name = "file-name", required = false)
	private String fileName;

	@Element(name = "file-path", required = false)
	private String filePath;

	/**
	 * Size travels as text, so callers convert between numbers and this string themselves.
	 */
	@Element(name = "size", required = false)
	private String size;

	@Element(name = "status", required = false)
	private String status;

	/**
	 * Left null, like any other absent element, when the file did not fail or the server omits it.
	 */
	@Element(name = "failed-reason", required = false)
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

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getFailedReason() {
		return failedReason;
	}

	public void setFailedReason(String failedReason) {
		this.failedReason = failedReason;
	}
}
