package com.zallavia.epa.core.to;

/**
 * A server answer: its HTTP status and its (unzipped) body.
 */
public class GzipTO {

	private int responseCode;

	private byte[] response;

	public int getResponseCode() {
		return responseCode;
	}

	public void setResponseCode(int responseCode) {
		this.responseCode = responseCode;
	}

	public byte[] getResponse() {
		return response;
	}

	public void setResponse(byte[] response) {
		this.response = response;
	}
}
