/*
 * Binds a folder-info element to a name and a float size. A missing size child leaves 0.0, and
 * text such as 12.5 parses to 12.5f.
 */
package com.zallavia.epa.core.element;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "folder-info", strict = false)
public class FolderInfoElement {

	@Element(name = "name", required = false)
	private String name;

	@Element(name = "size", required = false)
	private float size;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public float getSize() {
		return size;
	}

	public void setSize(float size) {
		this.size = size;
	}
}
