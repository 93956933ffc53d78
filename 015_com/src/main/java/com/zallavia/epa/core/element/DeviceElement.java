/*
 * Binds one device element: identity strings, owner name, operating system type and version, a
 * creation date, a modification timestamp, and blocked and decoupled flags. Most fields are
 * strings and stay null when their child is missing. The timestamp and blocked are primitives, so
 * a missing child leaves 0 and false, which cannot be told apart from explicit values.
 * DeviceListElement and DeviceRegistrationElement hold instances of it.
 */
package com.zallavia.epa.core.element;

import java.util.Date;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "device", strict = false)
public class DeviceElement {

	@Element(name = "device-id", required = false)
	private String deviceId;

	@Element(name = "device-name", required = false)
	private String deviceName;

	@Element(name = "device-uuid", required = false)
	private String deviceUUID;

	@Element(name = "user-name", required = false)
	private String userName;

	@Element(name = "os-type", required = false)
	private String osType;

	@Element(name = "os-version", required = false)
	private String osVersion;

	/**
	 * The creation date is stored as the element's text with no date parsing.
	 */
	@Element(name = "created-date", required = false)
	private String deviceCreatedDate;

	/**
	 * Parsed as a long: <modified-timestamp>42</modified-timestamp> yields 42. Text that is not a
	 * whole number makes the read fail.
	 */
	@Element(name = "modified-timestamp", required = false)
	private long lastModifiedTimestamp;

	/**
	 * A missing blocked child leaves false, so a device reads as unblocked unless the XML says
	 * otherwise.
	 */
	@Element(name = "blocked", required = false)
	private boolean blocked;

	/**
	 * Unlike blocked, this flag is kept as raw text and is null when absent.
	 */
	@Element(name = "decoupled", required = false)
	private String decoupled;

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public String getDeviceUUID() {
		return deviceUUID;
	}

	public void setDeviceUUID(String deviceUUID) {
		this.deviceUUID = deviceUUID;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getOsType() {
		return osType;
	}

	public void setOsType(String osType) {
		this.osType = osType;
	}

	public String getOsVersion() {
		return osVersion;
	}

	public void setOsVersion(String osVersion) {
		this.osVersion = osVersion;
	}

	public void setDeviceCreatedDate(String deviceCreatedDate) {
		this.deviceCreatedDate = deviceCreatedDate;
	}

	public long getLastModifiedTimestamp() {
		return lastModifiedTimestamp;
	}

	public void setLastModifiedTimestamp(long lastModifiedTimestamp) {
		this.lastModifiedTimestamp = lastModifiedTimestamp;
	}

	public boolean isBlocked() {
		return blocked;
	}

	public void setBlocked(boolean blocked) {
		this.blocked = blocked;
	}

	public String getDecoupled() {
		return decoupled;
	}

}
