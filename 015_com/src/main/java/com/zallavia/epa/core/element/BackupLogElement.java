package com.zallavia.epa.core.element;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Log of the last backup: its restart point and the files that failed.
 */
@Root(name = "backup-log", strict = false)
public class BackupLogElement {

	@Element(name = "restart-id", required = false)
	private long restartId;

	@ElementList(name = "failed-files", required = false)
	private List<FileElement> failedFiles;

	public long getRestartId() {
		return restartId;
	}

	public void setRestartId(long restartId) {
		this.restartId = restartId;
	}

	public List<FileElement> getFailedFiles() {
		return failedFiles;
	}

}
