/*
 * Reads a media-list-response whose only bound child, files-not-to-add, is parsed as a
 * MediaListElement; strict = false lets any other children pass without error.
 */
package com.zallavia.epa.core.element;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "media-list-response", strict = false)
public class MediaListResponseElement {

	@Element(name = "files-not-to-add", required = false)
	private MediaListElement filesNotToAddList;

	public MediaListElement getFilesNotToAddList() {
		return filesNotToAddList;
	}

	public void setFilesNotToAddList(MediaListElement filesNotToAddList) {
		this.filesNotToAddList = filesNotToAddList;
	}
}
