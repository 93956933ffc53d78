/*
 * Maps a crawl-response XML document onto Java fields through Simple XML annotations. The
 * deserializer creates the object and fills each annotated field by reflection, and callers read
 * the four parts through the getters. Every part is optional, so a getter returns null when its
 * element is absent. Because strict = false, unknown child elements are skipped instead of failing
 * the read.
 */
package com.zallavia.epa.core.element;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Answer to a crawl delta: files deleted on the server, to download, not to add and renamed.
 */
@Root(name = "crawl-response", strict = false)
public class CrawlResponseElement {

	@Element(name = "deleted-files", required = false)
	private FileListElement deletedFileList;

	@Element(name = "download-files", required = false)
	private FileListElement downloadFileList;

	@Element(name = "files-not-to-add", required = false)
	private FileListElement filesNotToAddList;

	/**
	 * The XML must use the field's element name, renamed-files, here; the nested class's own root
	 * name applies only when that class is the document root.
	 */
	@Element(name = "renamed-files", required = false)
	private RenameList renameList;

	public FileListElement getDeletedFileList() {
		return deletedFileList;
	}

	public void setDeletedFileList(FileListElement deletedFileList) {
		this.deletedFileList = deletedFileList;
	}

	public FileListElement getDownloadFileList() {
		return downloadFileList;
	}

	public void setDownloadFileList(FileListElement downloadFileList) {
		this.downloadFileList = downloadFileList;
	}

	public FileListElement getFilesNotToAddList() {
		return filesNotToAddList;
	}

	public void setFilesNotToAddList(FileListElement filesNotToAddList) {
		this.filesNotToAddList = filesNotToAddList;
	}

	/**
	 * Simple fills this field directly by reflection, so reading it needs only this getter.
	 */
	public RenameList getRenameList() {
		return renameList;
	}

	/**
	 * Wrapper read from the renamed-files element, whose files child holds one entry per rename:
	 * <renamed-files><files><renamed-file>…</renamed-file></files></renamed-files> gives a
	 * one-item list.
	 */
	@Root(name = "renamed-list", strict = false)
	public static class RenameList {

		@ElementList(name = "files", required = false)
		private List<RenamedElement> fileElementList;

		public List<RenamedElement> getFileElementList() {
			return fileElementList;
		}

		public void setFileElementList(List<RenamedElement> fileElementList) {
			this.fileElementList = fileElementList;
		}
	}
}
