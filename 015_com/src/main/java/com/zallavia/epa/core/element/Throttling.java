/*
 * Maps one throttling XML element onto six string fields through Simple XML annotations.
 * strict=false lets unknown child elements pass, and required=false on every field leaves any
 * absent element null. Times and speeds are kept as raw text, with no parsing or range check here.
 */
package com.zallavia.epa.core.element;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "throttling", strict = false)
public class Throttling {

	/**
	 * There is a getter but no setter, so only Simple XML's field annotation sets this field, when
	 * it parses the XML.
	 */
	@Element(name = "name", required = false)
	private String networkThrottlingName;

	@Element(name = "start-time", required = false)
	private String startTime;

	@Element(name = "end-time", required = false)
	private String endTime;

	@Element(name = "max-speed", required = false)
	private String maxSpeed;

	@Element(name = "upload-speed", required = false)
	private String uploadSpeed;

	@Element(name = "download-speed", required = false)
	private String downloadSpeed;

	public String getNetworkThrottlingName() {
		return networkThrottlingName;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getMaxSpeed() {
		return maxSpeed;
	}

	public void setMaxSpeed(String maxSpeed) {
		this.maxSpeed = maxSpeed;
	}

	public String getUploadSpeed() {
		return uploadSpeed;
	}

	public void setUploadSpeed(String uploadSpeed) {
		this.uploadSpeed = uploadSpeed;
	}

	public String getDownloadSpeed() {
		return downloadSpeed;
	}

	public void setDownloadSpeed(String downloadSpeed) {
		this.downloadSpeed = downloadSpeed;
	}
}
