/*
 * Reads one entry element with key and value children into two read-only strings, each null when
 * absent; FileListElement uses it for its deduped list.
 */
package com.zallavia.epa.core.element;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "entry", strict = false)
public class KeyValueElement {

	@Element(name = "key", required = false)
	private String key;

	@Element(name = "value", required = false)
	private String value;

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}

}
