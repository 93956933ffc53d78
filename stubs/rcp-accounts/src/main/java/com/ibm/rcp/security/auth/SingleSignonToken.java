// Stand-in for the host platform's com.ibm.rcp.security.auth.SingleSignonToken (not served): single sign-on
// cookies valid until an expiry time; refresh() moves the expiry on by the token's lifetime.
package com.ibm.rcp.security.auth;

import javax.security.auth.RefreshFailedException;
import javax.security.auth.Refreshable;

import org.apache.commons.httpclient.Cookie;

public class SingleSignonToken implements Refreshable {
	private final Cookie[] cookies;
	private final long lifetime;
	private long expires;

	public SingleSignonToken(Cookie[] cookies, long lifetimeMillis) {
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

	public Cookie[] getSsoTokens() {
		return cookies;
	}
}
