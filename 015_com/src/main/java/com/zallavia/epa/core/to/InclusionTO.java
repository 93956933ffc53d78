/*
 * Plain holder that links one filter to a policy by name, with no checks.
 */
package com.zallavia.epa.core.to;

/**
 * An inclusion filter of a policy: the extensions it names.
 */
public class InclusionTO {

	private String filterName;

	/**
	 * The extension text is kept as one string exactly as given. This class does not split or
	 * normalise it.
	 */
	private String extensionName;

	/**
	 * filterType is free text, not an enum, so any value is accepted.
	 */
	private String filterType;

	private String policyName;

	public String getFilterName() {
		return filterName;
	}

	public void setFilterName(String filterName) {
		this.filterName = filterName;
	}

	public String getExtensionName() {
		return extensionName;
	}

	public void setExtensionName(String extensionName) {
		this.extensionName = extensionName;
	}

	public String getFilterType() {
		return filterType;
	}

	public void setFilterType(String filterType) {
		this.filterType = filterType;
	}

	public String getPolicyName() {
		return policyName;
	}

	public void setPolicyName(String policyName) {
		this.policyName = policyName;
	}
}
