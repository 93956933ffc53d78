/*
 * Reads the name of one BluVault from a bluvault element; it may be null.
 */
package com.zallavia.epa.core.element;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "bluvault", strict = false)
public class BluVaultMappingElement {

	@Element(name = "name", required = false)
	private String bluvaultName;

	public String getBluvaultName() {
		return bluvaultName;
	}

}
