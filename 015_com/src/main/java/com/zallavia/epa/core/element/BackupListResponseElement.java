package com.zallavia.epa.core.element;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Answer to a backup validation: the files the server does not want.
 */
@Root(name = "backup-list-response", strict = false)
public class BackupListResponseElement {

	@Element(name = "files-not-to-add", required = false)
	private FileListElement filesNotToAddList;

	public FileListElement getFilesNotToAddList() {
		return filesNotToAddList;
	}

	public void setFilesNotToAddList(FileListElement filesNotToAddList) {
		this.filesNotToAddList = filesNotToAddList;
	}
}
