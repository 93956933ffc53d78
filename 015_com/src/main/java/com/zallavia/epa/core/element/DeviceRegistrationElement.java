/*
 * Groups three optional children under device-registration, each parsed by its own element class,
 * so a caller reaches DeviceElement, GroupPolicyElement and SyncPolicyElement from here. Any child
 * missing from the XML leaves its getter returning null, which callers must check before use.
 */
package com.zallavia.epa.core.element;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Answer to a device registration: the device and its backup and sync policies.
 */
@Root(name = "device-registration", strict = false)
public class DeviceRegistrationElement {

	@Element(name = "device", required = false)
	private DeviceElement deviceElement;

	/**
	 * Bound to the backup-policy element but typed as GroupPolicyElement, the same class listed
	 * under group-policies.
	 */
	@Element(name = "backup-policy", required = false)
	private GroupPolicyElement backupPolicyElement;

	@Element(name = "sync-policy", required = false)
	private SyncPolicyElement syncPolicyElement;

	public DeviceElement getDeviceElement() {
		return deviceElement;
	}

	public GroupPolicyElement getBackupPolicyElement() {
		return backupPolicyElement;
	}

	public void setBackupPolicyElement(GroupPolicyElement backupPolicyElement) {
		this.backupPolicyElement = backupPolicyElement;
	}

	public SyncPolicyElement getSyncPolicyElement() {
		return syncPolicyElement;
	}

}
