package com.zallavia.epa.core.element;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * A file of a backup: the file element plus the client path and the base folder flag.
 */
@Root(name = "backup-file", strict = false)
public class BackupElement extends FileElement {

	@Element(name = "client-data", required = false)
	private String clientData;

	@Element(name = "base-folder", required = false)
	private boolean baseFolder;

	public String getClientData() {
		return clientData;
	}

	public void setClientData(String clientData) {
		this.clientData = clientData;
	}

	public boolean isBaseFolder() {
		return baseFolder;
	}

	public void setBaseFolder(boolean baseFolder) {
		this.baseFolder = baseFolder;
	}
}
