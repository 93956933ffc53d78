/*
 * Reads a network-throttlings root whose throttlings child wraps entries into Throttling objects,
 * or null when that child is absent.
 */
package com.zallavia.epa.core.element;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "network-throttlings", strict = false)
public class NetworkThrottlings {

	@ElementList(name = "throttlings", required = false)
	private List<Throttling> throttlingList;

	public List<Throttling> getThrottlingList() {
		return throttlingList;
	}

}
