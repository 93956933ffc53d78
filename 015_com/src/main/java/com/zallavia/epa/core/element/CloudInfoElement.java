/*
 * Reads the cloud-info answer into a licence with its allowed size and a folder list of
 * FolderInfoElement. Both nested classes are static so Simple XML can build them without an outer
 * instance.
 */
package com.zallavia.epa.core.element;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Storage of the user on the cloud: the licence limit and the folders with their size.
 */
@Root(name = "cloud-info", strict = false)
public class CloudInfoElement {

	@Element(name = "license", required = false)
	private License license;

	@Element(name = "folders", required = false)
	private FolderList listFolders;

	public License getLicense() {
		return license;
	}

	public FolderList getListFolders() {
		return listFolders;
	}

	@Root(name = "license", strict = false)
	public static class License {

		/**
		 * A primitive float, so an absent size-allowed reads as 0 rather than null.
		 */
		@Element(name = "size-allowed", required = false)
		private float sizeAllowed;

		public float getSizeAllowed() {
			return sizeAllowed;
		}
	}

	@Root(name = "folder-list", strict = false)
	public static class FolderList {

		/**
		 * Null when folder-infos is absent, as is listFolders when folders is absent.
		 */
		@ElementList(name = "folder-infos", required = false)
		private List<FolderInfoElement> folderListElement;

		public List<FolderInfoElement> getFolderListElement() {
			return folderListElement;
		}
	}
}
