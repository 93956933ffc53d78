/*
 * Groups a batch id with the wrapped list of file statistics into one backup-statistics element.
 */
package com.zallavia.epa.core.element;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Statistics sent for a batch.
 */
@Root(name = "backup-statistics", strict = false)
public class BackupStatElement {

	@Element(name = "batch-id", required = false)
	private String batchId;

	/**
	 * Nested wrapper element; null after reading when file-stats is missing, so check it before
	 * reaching the list.
	 */
	@Element(name = "file-stats", required = false)
	private BackupStatElementList fileElementList;

	public String getBatchId() {
		return batchId;
	}

	public void setBatchId(String batchId) {
		this.batchId = batchId;
	}

	public BackupStatElementList getFileElementList() {
		return fileElementList;
	}

	public void setFileElementList(BackupStatElementList fileElementList) {
		this.fileElementList = fileElementList;
	}
}
