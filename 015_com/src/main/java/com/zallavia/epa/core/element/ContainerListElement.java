/*
 * Reads the container-list element into DeviceContainerElement entries, null when absent.
 */
package com.zallavia.epa.core.element;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "container-list", strict = false)
public class ContainerListElement {

	@ElementList(name = "containers", required = false)
	private List<DeviceContainerElement> deviceContainerElement;

	public List<DeviceContainerElement> getDeviceContainerElement() {
		return deviceContainerElement;
	}

}
