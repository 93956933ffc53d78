/*
 * Wraps a general endpoint failure in the shared BaseException type. The two-argument constructor
 * also keeps the underlying cause for the stack trace.
 */
package com.zallavia.epa.core.exception;

import com.zallavia.epa.helper.exceptions.BaseException;

/**
 * Thrown when a general endpoint operation fails.
 */
public class EndpointGeneralException extends BaseException {
	private static final long serialVersionUID = 1L;

	public EndpointGeneralException(String message) {
		super(message);
	}

	public EndpointGeneralException(String message, Throwable cause) {
		super(message, cause);
	}
}
