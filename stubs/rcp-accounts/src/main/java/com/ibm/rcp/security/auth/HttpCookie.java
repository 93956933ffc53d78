// Stand-in for the host platform's com.ibm.rcp.security.auth.HttpCookie (not served): one cookie of a single
// sign-on token; its string form is name=value. Without an expiry date it is a session cookie.
package com.ibm.rcp.security.auth;

import java.util.Date;

public class HttpCookie {
	private final String name;
	private final String value;
	private final String domain;
	private final String path;
	private final boolean secure;
	private final boolean httpOnly;
	private Date expires;

	public HttpCookie(String name, String value, String domain, String path, boolean secure, boolean httpOnly) {
		this.name = name;
		this.value = value;
		this.domain = domain;
		this.path = path;
		this.secure = secure;
		this.httpOnly = httpOnly;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	public String getDomain() {
		return domain;
	}

	public String getPath() {
		return path;
	}

	public boolean getSecure() {
		return secure;
	}

	public boolean isHttpOnly() {
		return httpOnly;
	}

	public Date getExpires() {
		return expires;
	}

	public void setExpires(Date expires) {
		this.expires = expires;
	}

	/** Seconds left until the expiry date, -1 for a session cookie. */
	public int getMaxAge() {
		if (expires == null) {
			return -1;
		}
		return (int) Math.max(0, (expires.getTime() - System.currentTimeMillis()) / 1000);
	}

	public boolean hasExpired() {
		return expires != null && expires.getTime() <= System.currentTimeMillis();
	}

	public boolean isExpired() {
		return hasExpired();
	}

	public String toString() {
		return name + "=" + value;
	}
}
