/*
 * Carries the files-to-add child of media-validation as a MediaListElement. A value given through
 * the setter is written under that name, and null leaves the child out.
 */
package com.zallavia.epa.core.element;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "media-validation", strict = false)
public class MediaValidationElement {

	@Element(name = "files-to-add", required = false)
	private MediaListElement filesToAddList;

	public MediaListElement getFilesToAddList() {
		return filesToAddList;
	}

	public void setFilesToAddList(MediaListElement filesToAddList) {
		this.filesToAddList = filesToAddList;
	}
}
