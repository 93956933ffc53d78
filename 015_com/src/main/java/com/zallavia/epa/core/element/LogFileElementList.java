/*
 * Reads a log-files root whose files child wraps log-file entries. NewSupportElement embeds it
 * under its own log-files child, and the setter replaces the whole list.
 */
package com.zallavia.epa.core.element;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "log-files", strict = false)
public class LogFileElementList {

	@ElementList(name = "files", required = false)
	private List<LogFileInfoElement> logFiles;

	public List<LogFileInfoElement> getLogFiles() {
		return logFiles;
	}

	public void setLogFiles(List<LogFileInfoElement> logFiles) {
		this.logFiles = logFiles;
	}
}
