package com.zallavia.epa.core.to;

/**
 * A media file (photo, video, music) with its type and extension.
 */
public class MediaTO extends BackupTO {

	private String extension;

	private String mediaType;

	public String getExtension() {
		return extension;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	public String getMediaType() {
		return mediaType;
	}

	public void setMediaType(String mediaType) {
		this.mediaType = mediaType;
	}
}
