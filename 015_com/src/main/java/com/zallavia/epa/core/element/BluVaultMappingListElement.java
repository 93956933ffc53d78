/*
 * Reads the bluvault-list element into BluVaultMappingElement entries; the list is null when
 * absent.
 */
package com.zallavia.epa.core.element;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "bluvault-list", strict = false)
public class BluVaultMappingListElement {

	@ElementList(name = "bluvaults", required = false)
	private List<BluVaultMappingElement> eBMSList;

	public List<BluVaultMappingElement> getEBMSList() {
		return eBMSList;
	}

}
