/*
 * Describes one log-file entry by filename, size and last-modified, all kept as text. A size of
 * 1024 arrives as "1024", and dates keep whatever format the XML uses; missing children leave
 * null.
 */
package com.zallavia.epa.core.element;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "log-file", strict = false)
public class LogFileInfoElement {

	@Element(name = "filename", required = false)
	private String filename;

	@Element(name = "size", required = false)
	private String size;

	@Element(name = "last-modified", required = false)
	private String lastModified;

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getLastModified() {
		return lastModified;
	}

	public void setLastModified(String lastModified) {
		this.lastModified = lastModified;
	}
}
