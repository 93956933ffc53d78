/*
 * Wraps a local database failure in the shared BaseException type. The two-argument constructor
 * also keeps the underlying cause.
 */
package com.zallavia.epa.core.exception;

import com.zallavia.epa.helper.exceptions.BaseException;

/**
 * Thrown when a local database operation fails.
 */
public class DatabaseException extends BaseException {
	private static final long serialVersionUID = 1L;

	public DatabaseException(String message) {
		super(message);
	}

	public DatabaseException(String message, Throwable cause) {
		super(message, cause);
	}
}
