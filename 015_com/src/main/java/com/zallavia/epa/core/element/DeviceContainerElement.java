/*
 * Binds a device-container element to eight optional string fields: a container name, location,
 * type, port, username and password, plus policy-name and group-name texts. Every value stays as
 * raw text, so a port of 8080 arrives as the string "8080" and any conversion falls to the caller.
 * Children absent from the XML leave their fields null.
 */
package com.zallavia.epa.core.element;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "device-container", strict = false)
public class DeviceContainerElement {

	/**
	 * Read from the policy-name element; only the Java name carries the backup prefix.
	 */
	@Element(name = "policy-name", required = false)
	private String backupPolicyName;

	@Element(name = "group-name", required = false)
	private String groupName;

	@Element(name = "container-name", required = false)
	private String containerName;

	@Element(name = "container-location", required = false)
	private String containerLocation;

	@Element(name = "password", required = false)
	private String password;

	/**
	 * The port is kept as text and returned unparsed, so a caller needing a number must parse it
	 * and handle null.
	 */
	@Element(name = "port", required = false)
	private String port;

	@Element(name = "container-type", required = false)
	private String containerType;

	@Element(name = "username", required = false)
	private String username;

	public String getBackupPolicyName() {
		return backupPolicyName;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getContainerName() {
		return containerName;
	}

	public void setContainerName(String containerName) {
		this.containerName = containerName;
	}

	public String getContainerLocation() {
		return containerLocation;
	}

	public void setContainerLocation(String containerLocation) {
		this.containerLocation = containerLocation;
	}

	public String getPassword() {
		return password;
	}

	public String getPort() {
		return port;
	}

	public String getContainerType() {
		return containerType;
	}

	public void setContainerType(String containerType) {
		this.containerType = containerType;
	}

	public String getUsername() {
		return username;
	}

}
