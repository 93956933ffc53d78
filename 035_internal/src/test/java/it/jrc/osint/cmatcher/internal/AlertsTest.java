/*
 * Parses a fixed alert list with XStream, using the mapping annotations declared on Alerts, and
 * checks the number of alerts, the id and text fields of the first one and the id of the second.
 */
package it.jrc.osint.cmatcher.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import com.thoughtworks.xstream.XStream;

class AlertsTest {

	/**
	 * The second alert has no definition, contact, expires or maxArticles element, so parsing must
	 * accept missing elements. The class element is read back through getClassfield.
	 */
	static final String XML = "<alertInfo><alerts>"
			+ "<alert id=\"olympics1\"><description>Olympics Tragedy Opportunity 1</description>"
			+ "<definition>(olympics OR Olympics) and (tragedy OR opportunity)</definition>"
			+ "<category>Category1</category><contact>someone</contact><class>clima</class>"
			+ "<expires>20121001T000000</expires><maxArticles>5</maxArticles></alert>"
			+ "<alert id=\"second\"><description>Second</description><category>Category2</category><class>other</class></alert>"
			+ "</alerts></alertInfo>";

	@Test
	void readsAlertsFromXml() {
		XStream xstream = new XStream();
		// Reads the annotations on Alerts and its nested types so that the XML element and
		// attribute names map onto their fields.
		xstream.processAnnotations(Alerts.class);
		// XStream refuses to build types that are not allowed. The ** wildcard admits every class
		// under it.jrc.osint and its subpackages.
		xstream.allowTypesByWildcard(new String[] { "it.jrc.osint.**" });
		Alerts alerts = (Alerts) xstream.fromXML(XML);

		assertEquals(2, alerts.getAlerts().size());
		Alerts.AlertOSINT first = alerts.getAlerts().get(0);
		assertEquals("olympics1", first.getId());
		assertEquals("Olympics Tragedy Opportunity 1", first.getDescription());
		assertEquals("Category1", first.getCategory());
		assertEquals("clima", first.getClassfield());
		assertEquals("second", alerts.getAlerts().get(1).getId());
	}
}
