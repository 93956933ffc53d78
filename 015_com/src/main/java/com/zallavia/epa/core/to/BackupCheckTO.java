package com.zallavia.epa.core.to;

/**
 * Answer to adding a folder to the backup: the server's text, whether the folder was already
 * there (HTTP 409) and the HTTP status.
 */
public class BackupCheckTO {
	private final String response;
	private final boolean alreadyExists;
	private final int responseCode;

	public BackupCheckTO(String response, boolean alreadyExists, int responseCode) {
		this.response = response;
		this.alreadyExists = alreadyExists;
		this.responseCode = responseCode;
	}

	public String getResponse() {
		return response;
	}

	public boolean isAlreadyExists() {
		return alreadyExists;
	}

	public int getResponseCode() {
		return responseCode;
	}
}
