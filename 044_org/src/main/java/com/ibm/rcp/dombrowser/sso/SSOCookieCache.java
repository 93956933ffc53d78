/*
 * Holds the SSO cookies collected for one base URL, together with their string forms and two flags
 * that callers set to record whether the cookies have been applied. A caller creates it with a
 * URL, appends Cookie objects and cookie strings (a null is rejected with false and not stored),
 * and finds the right cache by matching a URL case-insensitively. An empty cookie list is what
 * marks the cache as expired. print writes each cookie's attributes at FINER level, with cookie
 * values and cookie strings replaced by a placeholder.
 */
package com.ibm.rcp.dombrowser.sso;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.httpclient.Cookie;

/**
 * A holder of the SSO cookie information for a base URL: the cookies and the cookie strings.
 */
class SSOCookieCache {

	private static final String _packageName = SSOCookieCache.class.getPackage().getName();
	private static final String _clazzName = SSOCookieCache.class.getName();

	private static Logger _logger = Logger.getLogger(_packageName);

	private String baseURL;

	/**
	 * Raw list of org.apache.commons.httpclient.Cookie objects, kept in the order they were
	 * appended; duplicates are not filtered.
	 */
	private List cookieList;

	private List cookieStringList;

	/**
	 * Plain flag read and written only through its getter and setter; nothing in this class
	 * changes it after the constructor.
	 */
	private boolean CookieSet;

	private boolean CookieSetToExternal;

	/**
	 * 
	 * @param url
	 *            the url to associate with the cookie
	 */
	public SSOCookieCache(String url) {				
		baseURL = url;
		cookieList = new ArrayList();
		cookieStringList = new ArrayList();
		CookieSet = false;
		CookieSetToExternal = false;
	}
	
	public String getBaseURL() {
		return baseURL;
	}

	public void setBaseURL(String url) {		
		this.baseURL = url;
	}

	/**
	 * Returns the live list rather than a copy, so changes a caller makes to it are seen by
	 * isCacheExpired and print.
	 */
	public List getCookieList() {		
		return cookieList;
	}
	
	public boolean appendCookieList(Cookie cookie) {
		if (cookie == null) return false;
		cookieList.add(cookie);
		return true;
	}

	public List getCookieStringList(){
		return cookieStringList;
	}
	
	/**
	 * Expiry is judged only by emptiness: no cookie's ExpiryDate is checked, so a cache holding
	 * one cookie past its date still reports false.
	 */
	public boolean isCacheExpired() {
		if (cookieList.size() == 0) return true;
				
		return false;
	}	

	public boolean appendCookieString(String cookieString) {
		if (cookieString == null) return false;
		cookieStringList.add(cookieString);
		return true;
	}
	
	/**
	 * Gives false when no base URL is stored, and also when url is null, since equalsIgnoreCase
	 * returns false for a null argument.
	 */
	public boolean equalsBaseURL(String url) {
		// Check for match of baseURL
		if (baseURL != null && baseURL.equalsIgnoreCase(url) )
			return true;
		else
			return false;
	}

	/**
	 * Returns at once when the cookie list is empty, so in that case the cookie strings are not
	 * logged either.
	 */
	public void print() {		
		Cookie cookie = null;
		if (cookieList == null || cookieList.size()==0)
		{
			_logger.logp(Level.FINER, _clazzName,
					"print","SSOCookieCache.cookieList is empty");
			return;
		}
		for (int i = 0; i < cookieList.size(); i++) {
			cookie = (Cookie) cookieList.get(i);
			if (cookie != null) {
				StringBuffer msgBuf = new StringBuffer(200);
				msgBuf.append("Cookie[").append(i).append("]\n");
				msgBuf.append("\tName=").append(cookie.getName()).append('\n');
				// the cookie value is a credential and is not logged
				msgBuf.append("\tValue").append("<hidden>").append('\n');
				msgBuf.append("\tPath").append(cookie.getPath()).append('\n');
				msgBuf.append("\tComment").append(cookie.getComment()).append('\n');
				msgBuf.append("\tExpiryDate").append(cookie.getExpiryDate()).append('\n');
				msgBuf.append("\tDomain").append(cookie.getDomain()).append('\n');
				msgBuf.append("\tVersion").append(cookie.getVersion()).append('\n');
				msgBuf.append("\tSecure").append(cookie.getSecure()).append('\n');				
				_logger.logp(Level.FINER, _clazzName,
						"print",msgBuf.toString());
			}
		}
		for (int i = 0; i < cookieStringList.size(); i++) {
			String str = (String) cookieStringList.get(i);
			if (cookie != null) {
				// the cookie string carries the credential and is not logged
				 _logger.logp(Level.FINER, _clazzName,
							"print", "cookieString[" + i + "]:\t" + (str == null ? null : "<hidden>"));
			}
		}
	}

	public boolean isCookieSet() {
		return CookieSet;
	}

	public void setCookieSet(boolean cookieSet) {
		CookieSet = cookieSet;
	}

	public boolean isCookieSetToExternal() {
		return CookieSetToExternal;
	}

	public void setCookieSetToExternal(boolean cookieSetToExternal) {
		CookieSetToExternal = cookieSetToExternal;
	}
	
}
