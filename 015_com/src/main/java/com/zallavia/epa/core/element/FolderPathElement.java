/*
 * Pairs a folder path with the os-type text it belongs to, both read from children of folder-path.
 * Either stays null when missing, and no path format is checked here.
 */
package com.zallavia.epa.core.element;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "folder-path", strict = false)
public class FolderPathElement {

	@Element(name = "path", required = false)
	private String folderPath;

	@Element(name = "os-type", required = false)
	private String osType;

	public String getFolderPath() {
		return folderPath;
	}

	public void setFolderPath(String folderPath) {
		this.folderPath = folderPath;
	}

	public String getOsType() {
		return osType;
	}

	public void setOsType(String osType) {
		this.osType = osType;
	}
}
