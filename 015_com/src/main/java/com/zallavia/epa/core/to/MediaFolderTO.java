/*
 * Media folder record whose identity is its folder path alone: equals and hashCode both use
 * folderPath, so id, media type and last sync time do not affect set or map lookups.
 */
package com.zallavia.epa.core.to;

public class MediaFolderTO {
	private int id;
	private String folderPath;
	private String mediaType;
	private long lastSyncTime=0;
	
	

	/**
	 * folderPath must be set before hashing, because it is dereferenced directly and a null path
	 * throws NullPointerException.
	 */
	public int hashCode() 
	{
		return this.folderPath.hashCode();
	}
	
	/**
	 * checks for equality of two objects
	 */
	public boolean equals(Object object) 
	{
		if(object == null){
			return false;
		}
		if(!(object instanceof MediaFolderTO)){
			return false;
		}
		MediaFolderTO mediaFolderTO = (MediaFolderTO) object;
		// The other object's path is dereferenced, so it must be non-null too.
		if(mediaFolderTO.getFolderPath().equals(this.getFolderPath())) {
			return true;
		}
		return false;
	}
	
	public String getMediaType() {
		return mediaType;
	}
	public void setMediaType(String mediaType) {
		this.mediaType = mediaType;
	}
	public String getFolderPath() {
		return folderPath;
	}
	public void setFolderPath(String folderPath) {
		this.folderPath = folderPath;
	}

	public long getLastSyncTime() {
		return lastSyncTime;
	}

	public void setLastSyncTime(long lastSyncTime) {
		this.lastSyncTime = lastSyncTime;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	
}
