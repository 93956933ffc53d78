/*
 * Holds the path text of one excluded-folder-path element. Unlike FolderPathElement it carries no
 * os-type, and the path stays null when absent.
 */
package com.zallavia.epa.core.element;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "excluded-folder-path", strict = false)
public class ExcludedFolderPathElement {

	@Element(name = "path", required = false)
	private String folderPath;

	public String getFolderPath() {
		return folderPath;
	}

	public void setFolderPath(String folderPath) {
		this.folderPath = folderPath;
	}
}
