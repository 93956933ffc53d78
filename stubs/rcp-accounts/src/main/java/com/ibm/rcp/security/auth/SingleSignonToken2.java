// Stand-in for the host platform's com.ibm.rcp.security.auth.SingleSignonToken2 (not served): a single sign-on
// token whose cookies are read as an HttpCookie[] token object.
package com.ibm.rcp.security.auth;

import javax.security.auth.RefreshFailedException;
import javax.security.auth.Refreshable;

public class SingleSignonToken2 implements Refreshable {
	private final HttpCookie[] cookies;
	private final long lifetime;
	private long expires;

	public SingleSignonToken2(HttpCookie[] cookies, long lifetimeMillis) {
		this.cookies = cookies;
		this.lifetime = lifetimeMillis;
		this.expires = System.currentTimeMillis() + lifetimeMillis;
	}

	public boolean isCurrent() {
		return System.currentTimeMillis() < expires;
	}

	public void refresh() throws RefreshFailedException {
		if (lifetime <= 0) {
			throw new RefreshFailedException("token can't be refreshed");
		}
		expires = System.currentTimeMillis() + lifetime;
	}

	/** The cookies when asked for HttpCookie[], else null. */
	public Object getTokenObject(Class type) {
		return type == HttpCookie[].class ? cookies : null;
	}
}
