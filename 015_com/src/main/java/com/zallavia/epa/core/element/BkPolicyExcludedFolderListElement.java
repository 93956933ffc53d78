/*
 * Wraps the excluded folders of a backup policy as a Simple XML list of ExcludedFolderPathElement.
 */
package com.zallavia.epa.core.element;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "excluded-folders", strict = false)
public class BkPolicyExcludedFolderListElement {

	/**
	 * Null, not empty, when the folders element is absent.
	 */
	@ElementList(name = "folders", required = false)
	private List<ExcludedFolderPathElement> folderPathList;

	public List<ExcludedFolderPathElement> getFolderPathList() {
		return folderPathList;
	}

	public void setFolderPathList(List<ExcludedFolderPathElement> folderPathList) {
		this.folderPathList = folderPathList;
	}
}
