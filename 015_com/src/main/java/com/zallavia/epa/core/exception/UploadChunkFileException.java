/*
 * Signals a failed chunk upload and carries an integer status that starts at 0 and is set only
 * through setErrorStatus after construction.
 */
package com.zallavia.epa.core.exception;

import com.zallavia.epa.helper.exceptions.BaseException;

public class UploadChunkFileException extends BaseException {
	private static final long serialVersionUID = -2011721635591686816L;
	/**
	 * Neither constructor sets this, so it stays 0 unless a caller assigns it.
	 */
	private int errorStatus = 0;

	public UploadChunkFileException(String response) {
		super(response);
	}

	public UploadChunkFileException(String msg, Throwable cause) {
		super(msg, cause);
	}

	@Override
	public int getErrorStatus() {
		return errorStatus;
	}

	@Override
	public void setErrorStatus(int errorStatus) {
		this.errorStatus = errorStatus;
	}

}
