/*
 * Reads one endpoint-ui-preference element whose preference child is kept as raw text and is null
 * when absent; instances arrive as entries of EndpointUIPreferencesListelement.
 */
package com.zallavia.epa.core.element;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "endpoint-ui-preference", strict = false)
public class EndpointUIPreferencesElement {

	@Element(name = "preference", required = false)
	private String endpointUiPreference;

	public String getEndpointUiPreference() {
		return endpointUiPreference;
	}

}
