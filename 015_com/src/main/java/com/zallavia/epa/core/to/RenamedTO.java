package com.zallavia.epa.core.to;

/**
 * A file renamed on the server or by a conflict: the old and the new name.
 */
public class RenamedTO extends FileTO {

	private String oldFileName;

	private String newfileName;

	public String getOldFileName() {
		return oldFileName;
	}

	public void setOldFileName(String oldFileName) {
		this.oldFileName = oldFileName;
	}

	public String getNewfileName() {
		return newfileName;
	}

	public void setNewfileName(String newfileName) {
		this.newfileName = newfileName;
	}
}
