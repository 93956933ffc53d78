/*
 * Binds one mini-cloud entry to an id, a name read from the name child, and a creation value
 * parsed as a long from the created child. The creation value is 0 when absent, and text that is
 * not a whole number fails the read. That value is exposed through a setter only.
 */
package com.zallavia.epa.core.element;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "mini-cloud", strict = false)
public class MiniCloudElement {

	@Element(name = "id", required = false)
	private String id;

	@Element(name = "name", required = false)
	private String miniCloudName;

	@Element(name = "created", required = false)
	private long creationTimeStamp;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMiniCloudName() {
		return miniCloudName;
	}

	public void setMiniCloudName(String miniCloudName) {
		this.miniCloudName = miniCloudName;
	}

	public void setCreationTimeStamp(long creationTimeStamp) {
		this.creationTimeStamp = creationTimeStamp;
	}
}
