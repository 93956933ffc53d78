/*
 * Holds the file statistics of a batch as a Simple XML list nested inside BackupStatElement.
 */
package com.zallavia.epa.core.element;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "file-stats", strict = false)
public class BackupStatElementList {

	/**
	 * Left null rather than empty when the files element is absent, so callers check before
	 * iterating.
	 */
	@ElementList(name = "files", required = false)
	private List<BackupFilesStatElement> fileElementList;

	public List<BackupFilesStatElement> getFileElementList() {
		return fileElementList;
	}

	public void setFileElementList(List<BackupFilesStatElement> fileElementList) {
		this.fileElementList = fileElementList;
	}
}
