/*
 * Reads a file-list element carrying two separate optional lists: FileElement entries under files
 * and key-value entries under deduped. Either list may be null while the other is filled.
 */
package com.zallavia.epa.core.element;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * A list of files.
 */
@Root(name = "file-list", strict = false)
public class FileListElement {

	@ElementList(name = "files", required = false)
	private List<FileElement> fileElementList;

	/**
	 * Each entry is a KeyValueElement, an entry element with key and value children.
	 */
	@ElementList(name = "deduped", required = false)
	private List<KeyValueElement> md5AndDedupedIdList;

	public List<FileElement> getFileElementList() {
		return fileElementList;
	}

	public void setFileElementList(List<FileElement> fileElementList) {
		this.fileElementList = fileElementList;
	}

	public List<KeyValueElement> getMd5AndDedupedIdList() {
		return md5AndDedupedIdList;
	}

}
