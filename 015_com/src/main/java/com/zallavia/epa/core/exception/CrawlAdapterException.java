package com.zallavia.epa.core.exception;

import com.zallavia.epa.helper.exceptions.BaseException;

/**
 * Thrown when an adapter call to the cloud or a gateway fails.
 */
public class CrawlAdapterException extends BaseException {
	private static final long serialVersionUID = 1L;

	public CrawlAdapterException(String message) {
		super(message);
	}

	public CrawlAdapterException(String message, Throwable cause) {
		super(message, cause);
	}
}
