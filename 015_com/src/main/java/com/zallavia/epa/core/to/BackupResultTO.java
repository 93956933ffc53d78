package com.zallavia.epa.core.to;

import java.io.File;
import java.util.Set;

/**
 * Result of a backup crawl: the files crawled and the files of the backup image.
 */
public class BackupResultTO {

	private Set<File> crawledFileList;

	private Set<File> backupImageList;

	public Set<File> getCrawledFileList() {
		return crawledFileList;
	}

	public void setCrawledFileList(Set<File> crawledFileList) {
		this.crawledFileList = crawledFileList;
	}

	public Set<File> getBackupImageList() {
		return backupImageList;
	}

	public void setBackupImageList(Set<File> backupImageList) {
		this.backupImageList = backupImageList;
	}
}
