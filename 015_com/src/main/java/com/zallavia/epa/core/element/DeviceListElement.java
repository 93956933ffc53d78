/*
 * Reads a device-list whose devices child wraps one device element per entry into a list of
 * DeviceElement; the list is null when devices is absent.
 */
package com.zallavia.epa.core.element;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "device-list", strict = false)
public class DeviceListElement {

	@ElementList(name = "devices", required = false)
	private List<DeviceElement> deviceElementList;

	public List<DeviceElement> getDeviceElementList() {
		return deviceElementList;
	}

}
