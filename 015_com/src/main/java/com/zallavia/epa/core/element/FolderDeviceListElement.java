/*
 * Reads a folder-device-list whose files child wraps folder-device entries into a list of
 * FolderDeviceElement, or null when files is absent.
 */
package com.zallavia.epa.core.element;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "folder-device-list", strict = false)
public class FolderDeviceListElement {

	@ElementList(name = "files", required = false)
	private List<FolderDeviceElement> folderDeviceElementList;

	public List<FolderDeviceElement> getFolderDeviceElementList() {
		return folderDeviceElementList;
	}

}
