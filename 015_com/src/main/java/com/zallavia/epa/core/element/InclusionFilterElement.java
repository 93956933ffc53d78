/*
 * Reads one inclusion-filter element into three strings: a filter name, a filter type and an
 * extensions value. The extensions text is kept whole as one string, with no splitting or
 * validation here. Each field is null when its child is absent.
 */
package com.zallavia.epa.core.element;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "inclusion-filter", strict = false)
public class InclusionFilterElement {

	@Element(name = "filter-name", required = false)
	private String filterName;

	@Element(name = "filter-type", required = false)
	private String filterType;

	@Element(name = "extensions", required = false)
	private String extensions;

	public String getFilterName() {
		return filterName;
	}

	public void setFilterName(String filterName) {
		this.filterName = filterName;
	}

	public String getFilterType() {
		return filterType;
	}

	public void setFilterType(String filterType) {
		this.filterType = filterType;
	}

	public String getExtensions() {
		return extensions;
	}

	public void setExtensions(String extensions) {
		this.extensions = extensions;
	}
}
