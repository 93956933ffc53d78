package com.zallavia.epa.helper.exceptions;

/**
 * Unchecked base of the agent's own exceptions. The error status is a server or client code
 * (for example 507 or 1011) that callers may inspect; it is 0 unless set.
 */
public class BaseException extends RuntimeException {
	private static final long serialVersionUID = 1L;
	private int errorStatus;

	public BaseException(String message) {
		super(message);
	}

	public BaseException(String message, Throwable cause) {
		super(message, cause);
	}

	public int getErrorStatus() {
		return errorStatus;
	}

	public void setErrorStatus(int errorStatus) {
		this.errorStatus = errorStatus;
	}
}
