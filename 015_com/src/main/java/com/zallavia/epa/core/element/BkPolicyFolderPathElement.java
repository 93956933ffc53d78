/*
 * Wraps the backup folders of a policy as a Simple XML list of FolderPathElement.
 */
package com.zallavia.epa.core.element;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "backup-folders", strict = false)
public class BkPolicyFolderPathElement {

	/**
	 * Null, not empty, when the folders element is absent.
	 */
	@ElementList(name = "folders", required = false)
	private List<FolderPathElement> folderPathList;

	public List<FolderPathElement> getFolderPathList() {
		return folderPathList;
	}

	public void setFolderPathList(List<FolderPathElement> folderPathList) {
		this.folderPathList = folderPathList;
	}
}
