/*
 * Carries the two file lists of a backup validation request, files to add and files to delete,
 * each wrapped in a FileListElement and optional.
 */
package com.zallavia.epa.core.element;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Files to add to and delete from the backup, sent for validation.
 */
@Root(name = "backup-validation", strict = false)
public class BackupValidationElement {

	@Element(name = "files-to-add", required = false)
	private FileListElement filesToAddList;

	/**
	 * Has a setter but no getter; it is written out through the field by the serializer.
	 */
	@Element(name = "files-to-delete", required = false)
	private FileListElement filesToDeleteList;

	public FileListElement getFilesToAddList() {
		return filesToAddList;
	}

	public void setFilesToAddList(FileListElement filesToAddList) {
		this.filesToAddList = filesToAddList;
	}

	public void setFilesToDeleteList(FileListElement filesToDeleteList) {
		this.filesToDeleteList = filesToDeleteList;
	}
}
