/*
 * Reads a media-list element whose files child wraps media-file entries into MediaElement objects.
 * The setter replaces the list by reference, and the getter returns null when files is absent.
 */
package com.zallavia.epa.core.element;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "media-list", strict = false)
public class MediaListElement {

	@ElementList(name = "files", required = false)
	private List<MediaElement> mediaFileElementList;

	public List<MediaElement> getMediaFileElementList() {
		return mediaFileElementList;
	}

	public void setMediaFileElementList(List<MediaElement> mediaFileElementList) {
		this.mediaFileElementList = mediaFileElementList;
	}
}
