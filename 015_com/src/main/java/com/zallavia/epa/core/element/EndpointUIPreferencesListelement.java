/*
 * Reads an endpoint-ui-preferences root whose preferences child wraps endpoint-ui-preference
 * entries. The getter returns them in document order, or null when preferences is absent.
 */
package com.zallavia.epa.core.element;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "endpoint-ui-preferences", strict = false)
public class EndpointUIPreferencesListelement {

	@ElementList(name = "preferences", required = false)
	private List<EndpointUIPreferencesElement> endpointUIPreferencesList;

	public List<EndpointUIPreferencesElement> getEndpointUIPreferencesList() {
		return endpointUIPreferencesList;
	}

}
