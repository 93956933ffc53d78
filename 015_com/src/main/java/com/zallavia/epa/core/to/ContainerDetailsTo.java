/*
 * Plain holder of one container's location, access and policy details, set and read through
 * accessors with no checks. Every field is a string and starts null.
 */
package com.zallavia.epa.core.to;

/**
 * A backup container (target of a server backup) of a policy.
 */
public class ContainerDetailsTo {

	/**
	 * policyname and groupName link the container to a policy and a group by name only. Nothing
	 * here checks that those names exist.
	 */
	private String policyname;

	private String containerLocation;

	private String containerName;

	private String containerType;

	private String groupName;

	private String containerPassword;

	/**
	 * The port is text, for example "5432". Integer.parseInt turns it into a number and throws
	 * NumberFormatException for anything non-numeric.
	 */
	private String containerPort;

	private String containerUserName;

	private String prevTimesamp;

	public String getPolicyname() {
		return policyname;
	}

	public void setPolicyname(String policyname) {
		this.policyname = policyname;
	}

	public String getContainerLocation() {
		return containerLocation;
	}

	public void setContainerLocation(String containerLocation) {
		this.containerLocation = containerLocation;
	}

	public String getContainerName() {
		return containerName;
	}

	public void setContainerName(String containerName) {
		this.containerName = containerName;
	}

	public String getContainerType() {
		return containerType;
	}

	public void setContainerType(String containerType) {
		this.containerType = containerType;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getContainerPassword() {
		return containerPassword;
	}

	public void setContainerPassword(String containerPassword) {
		this.containerPassword = containerPassword;
	}

	public String getContainerPort() {
		return containerPort;
	}

	public void setContainerPort(String containerPort) {
		this.containerPort = containerPort;
	}

	public String getContainerUserName() {
		return containerUserName;
	}

	public void setContainerUserName(String containerUserName) {
		this.containerUserName = containerUserName;
	}

	public void setPrevTimesamp(String prevTimesamp) {
		this.prevTimesamp = prevTimesamp;
	}
}
