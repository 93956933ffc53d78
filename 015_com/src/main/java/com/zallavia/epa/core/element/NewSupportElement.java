/*
 * Binds a support element to identifying strings for the request, user, device and cloud, plus a
 * nested LogFileElementList. Every field has both a getter and a setter, so code can assemble an
 * instance as well as read one. All fields stay null when their children are absent.
 */
package com.zallavia.epa.core.element;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Support request: who sends which log files.
 */
@Root(name = "support", strict = false)
public class NewSupportElement {

	@Element(name = "id", required = false)
	private String id;

	/**
	 * The timestamp is kept as text, unlike the long timestamps in DeviceElement and MediaElement,
	 * so no parsing or range check happens here.
	 */
	@Element(name = "timestamp", required = false)
	private String timestamp;

	@Element(name = "user-name", required = false)
	private String userName;

	@Element(name = "device-name", required = false)
	private String deviceName;

	@Element(name = "cloud-name", required = false)
	private String cloudName;

	/**
	 * Nested as a log-files element holding a files list, for example
	 * <log-files><files><log-file>…</log-file></files></log-files>.
	 */
	@Element(name = "log-files", required = false)
	private LogFileElementList fileElementList;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public String getCloudName() {
		return cloudName;
	}

	public void setCloudName(String cloudName) {
		this.cloudName = cloudName;
	}

	public LogFileElementList getFileElementList() {
		return fileElementList;
	}

	public void setFileElementList(LogFileElementList fileElementList) {
		this.fileElementList = fileElementList;
	}
}
