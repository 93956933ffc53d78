/*
 * Reads a gateways root whose gateway-list child wraps gateway entries into GatewayNameElement
 * objects, or null when gateway-list is absent.
 */
package com.zallavia.epa.core.element;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "gateways", strict = false)
public class GatewayElement {

	@ElementList(name = "gateway-list", required = false)
	private List<GatewayNameElement> gatewayList;

	public List<GatewayNameElement> getGatewayList() {
		return gatewayList;
	}

}
