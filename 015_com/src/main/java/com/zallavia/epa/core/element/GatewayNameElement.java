/*
 * Holds the name and type texts of one gateway element, each null when its child is missing;
 * instances are the entries of GatewayElement's list.
 */
package com.zallavia.epa.core.element;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "gateway", strict = false)
public class GatewayNameElement {

	@Element(name = "name", required = false)
	private String name;

	@Element(name = "type", required = false)
	private String type;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
