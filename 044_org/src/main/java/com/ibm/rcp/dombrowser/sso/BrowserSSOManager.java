/*
 * Keeps browser single sign-on state in one lazily created instance. Without caching,
 * getBrowserSSOEntry wraps the accounts that BrowserSSOUtil matches to a URL. With caching, a
 * static account list, kept in step by an account listener, feeds updateCookieToCache; that method
 * turns an account's SingleSignonToken credentials into an SSOCookieCache keyed by base URL, which
 * setCookies then writes into the browser. For each browser mode, picked by whether Java applets
 * are enabled, it records SSO cookie names, login URLs and an account property mark, and
 * reInitialize wipes these for one mode. The cache methods need initAccountCache to have filled
 * accountList first.
 */
package com.ibm.rcp.dombrowser.sso;

import com.ibm.rcp.accounts.Account;
import com.ibm.rcp.accounts.AccountChangeListener;
import com.ibm.rcp.accounts.AccountEvent;
import com.ibm.rcp.accounts.AccountsManager;
import com.ibm.rcp.accounts.AccountsManagerFactory;
import com.ibm.rcp.security.auth.SingleSignonToken;
import com.ibm.rcp.security.auth.service.ILoginContextService;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.security.auth.RefreshFailedException;
import javax.security.auth.login.LoginException;

import org.apache.commons.httpclient.Cookie;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.browser.DOMBrowser;
import org.eclipse.swt.browser.DOMBrowserNLS;

public class BrowserSSOManager {

	private static final String CLASS_NAME = BrowserSSOManager.class.getName();
	private static final String PKG = BrowserSSOManager.class.getPackage().getName();
	private static Logger _logger = Logger.getLogger(PKG);
	private static final String BROWSER_SSO_PROPERTY_IEOOP = "Browser_SSO_UTILITY_MARKIEOOPSERVICE";
	private static final String BROWSER_SSO_PROPERTY_IE = "Browser_SSO_UTILITY_MARK_IESERVICE";

	private boolean cachingState = false;
	private BrowserProxySSOEntry proxySSOEntry = null;
	private static final String PROXY_ACCOUNT = "PROXY.ACCOUNT";
	private static String serverID = null;
	/**
	 * Name and value of the last cookie copied in updateCookieToCache; overwritten for each
	 * cookie.
	 */
	private static String cookieValue;
	private static String cookieType = "LtpaToken";
	/**
	 * Maps a base URL (see getBaseUrl) to its SSOCookieCache; being static, it is shared by every
	 * caller.
	 */
	private static Map cookiesMap = new HashMap();
	/**
	 * Null until initAccountCache loads it; after that the account listener changes it in place.
	 */
	private static List accountList = null;

	private static BrowserSSOManager _this = null;

	// Per browser mode (in-process IE or IEOOP, each with its own cookie store): the names of the cloud
	// account cookies set by SSO, by cookie domain and path, and the login page URLs of those accounts.
	private final Map cookieNames = new HashMap();
	private final Map loginURLs = new HashMap();

	// singleton
	private BrowserSSOManager() {
		// The listener is registered at construction so proxy account changes reach this instance;
		// if no accounts manager exists yet, no listener is added.
		addProxyAccountListener();
	}

	/**
	 * Created on the first call; later calls return the same object.
	 */
	public static BrowserSSOManager getInstance() {
		if (_this == null) {
			_this = new BrowserSSOManager();
		}
		return _this;
	}

	public boolean initBrowserSSOManager(boolean cachingState) {
		// The flag is kept even when the setup below fails, so isCacheEnabled reports what was
		// asked for, not what succeeded.
		this.cachingState = cachingState;
		if (this.cachingState) {
			return initAccountCache();
		} else {
			// Without caching, the only setup needed is an accounts manager to look up accounts.
			if (AccountsManagerFactory.getAccountsManager() == null) {
				return false;
			}
			return true;
		}
	}

	/** Account-based SSO (no cache), as the browser starts it. */
	public boolean initBrowserSSOManager() {
		return initBrowserSSOManager(false);
	}

	public boolean isCacheEnabled() {
		return cachingState;
	}

	public BrowserSSOEntry getBrowserSSOEntry(String url) {
		if (cachingState) {
			return getSSOEntryFromCache(url);
		} else {
			return getSSOEntryFromAccount(url);
		}
	}

	private BrowserSSOEntry getSSOEntryFromCache(String url) {
		return null;
	}

	private BrowserSSOEntry getSSOEntryFromAccount(String url) {
		List accountList = BrowserSSOUtil.getAccountListForUrl(url);
		// No matching account means no entry, so callers get null rather than an empty entry.
		if (accountList == null || accountList.size() == 0) {
			return null;
		}
		return new BrowserSSOEntry(accountList);
	}

	public boolean updateProxySSOState(boolean secured) {
		proxySSOEntry = new BrowserProxySSOEntry();
		proxySSOEntry.setSecured(secured);
		return false;
	}

	public BrowserProxySSOEntry getProxySSOEntry() {
		return proxySSOEntry;
	}

	public boolean checkBrowserMark(DOMBrowser browser, Account account) {
		if (browser == null || account == null) {
			return false;
		}
		// Applet-enabled browsers run in IEOOP mode with their own cookie store, so each mode
		// keeps a separate mark property.
		String property = browser.enabledJava2Applet() ? BROWSER_SSO_PROPERTY_IEOOP : BROWSER_SSO_PROPERTY_IE;
		String sso_value = account.getProperty(property);
		// Only the text "true", in any case, counts as signed on; a missing or other value does
		// not.
		if (sso_value == null || !sso_value.equalsIgnoreCase(Boolean.toString(true))) {
			return false;
		}
		return true;
	}

	public boolean setBrowserMark(DOMBrowser browser, Account account, boolean value) {
		if (browser == null || account == null) {
			return false;
		}
		String property = browser.enabledJava2Applet() ? BROWSER_SSO_PROPERTY_IEOOP : BROWSER_SSO_PROPERTY_IE;
		account.setProperty(property, Boolean.toString(value), false);
		return false;
	}

	/** Marks the browser's mode as signed on for the account. */
	public boolean setBrowserMark(DOMBrowser browser, Account account) {
		return setBrowserMark(browser, account, true);
	}

	/**
	 * Map key for the browser's mode; browser must not be null.
	 */
	private static String mode(DOMBrowser browser) {
		return browser.enabledJava2Applet() ? BROWSER_SSO_PROPERTY_IEOOP : BROWSER_SSO_PROPERTY_IE;
	}

	/**
	 * The saved cookie names whose domain covers host (the host itself, or a ".domain" it ends with; a
	 * cookie without domain counts for every host) and whose path starts path.
	 */
	public synchronized Set getCookieNames(DOMBrowser browser, String host, String path) {
		Set result = new HashSet();
		Map byKey = (Map) cookieNames.get(mode(browser));
		if (byKey == null) {
			return result;
		}
		// A null host becomes "", which then matches only cookies saved without a domain or with
		// an empty one.
		String h = host == null ? "" : host.toLowerCase();
		String p = path == null || path.length() == 0 ? "/" : path;
		for (Iterator it = byKey.entrySet().iterator(); it.hasNext();) {
			Map.Entry e = (Map.Entry) it.next();
			String[] key = (String[]) e.getKey();
			String domain = key[0] == null ? null : key[0].toLowerCase();
			boolean domainMatch = domain == null || h.equals(domain)
					|| (domain.startsWith(".") && (h.endsWith(domain) || h.equals(domain.substring(1))));
			// The path test is a plain prefix check, so a cookie saved for "/app" counts for
			// "/app/x".
			if (domainMatch && p.startsWith(key[1])) {
				result.addAll((Set) e.getValue());
			}
		}
		return result;
	}

	public synchronized void saveCookieName(DOMBrowser browser, String domain, String path, String name) {
		Map byKey = (Map) cookieNames.get(mode(browser));
		if (byKey == null) {
			// String[] keys compare by identity in a HashMap, so this TreeMap and its comparator
			// make equal domain and path pairs share one entry; domains compare ignoring case,
			// paths exactly.
			byKey = new java.util.TreeMap(new java.util.Comparator() {
				public int compare(Object a, Object b) {
					String[] x = (String[]) a, y = (String[]) b;
					int c = String.valueOf(x[0]).compareToIgnoreCase(String.valueOf(y[0]));
					return c != 0 ? c : x[1].compareTo(y[1]);
				}
			});
			cookieNames.put(mode(browser), byKey);
		}
		// Uses the same "/" default as getCookieNames, so a cookie saved without a path counts for
		// any looked-up path starting with "/".
		String[] key = new String[] {domain, path == null || path.length() == 0 ? "/" : path};
		Set names = (Set) byKey.get(key);
		if (names == null) {
			names = new HashSet();
			byKey.put(key, names);
		}
		names.add(name);
	}

	public synchronized Set getLoginURLSet(DOMBrowser browser) {
		Set urls = (Set) loginURLs.get(mode(browser));
		// Returns a copy, so callers can change it without touching the stored set.
		return urls == null ? new HashSet() : new HashSet(urls);
	}

	public synchronized void saveLoginURL(DOMBrowser browser, String url) {
		// Null or empty URLs are dropped.
		if (url == null || url.length() == 0) {
			return;
		}
		Set urls = (Set) loginURLs.get(mode(browser));
		if (urls == null) {
			urls = new HashSet();
			loginURLs.put(mode(browser), urls);
		}
		urls.add(url);
	}

	/** The first IEOOP browser starts with a new cookie store: what SSO recorded for that mode is void. */
	public void reInitializeSSOInfoCacheIEOOP() {
		reInitialize(BROWSER_SSO_PROPERTY_IEOOP);
	}

	/** The first in-process IE browser starts with a new session: what SSO recorded for that mode is void. */
	public void reInitializeSSOInfoCacheIEMode() {
		reInitialize(BROWSER_SSO_PROPERTY_IE);
	}

	private synchronized void reInitialize(String mode) {
		// Cookie names and login URLs for the mode are cleared first, so they are gone even when
		// no accounts manager exists.
		cookieNames.remove(mode);
		loginURLs.remove(mode);
		AccountsManager accountsManager = AccountsManagerFactory.getAccountsManager();
		if (accountsManager == null) {
			return;
		}
		List accounts = accountsManager.getAllAccounts();
		for (int i = 0; i < accounts.size(); i++) {
			Account account = (Account) accounts.get(i);
			// Only accounts that already carry the mark are reset to "false"; the rest stay
			// without the property.
			if (account.getProperty(mode) != null) {
				account.setProperty(mode, Boolean.toString(false), false);
			}
		}
	}

	// //////////////////////////////////////
	// code to add listener, and maintain cache
	//
	// //////////////////////////////////////

	boolean initAccountCache() {
		AccountsManager accountsManager = AccountsManagerFactory.getAccountsManager();
		if (accountsManager == null) {
			return false;
		}
		// The listener below edits this same list object, adding and removing accounts as events
		// arrive.
		accountList = accountsManager.getAllAccounts();

		/*
		 * code to add account listener
		 */
		accountsManager.addAccountChangeListener(new AccountChangeListener() {
			public void accountChanged(AccountEvent e) {
				if (e == null) {
					return;
				}
				Account account = e.getAccount();
				if (account == null) {
					return;
				}
				// Codes 100, 102 and 104 go to add, update and remove; any other code is ignored.
				switch (e.getEvent()) {
					case 100: {
						addAccountToCache(account);
						break;
					}
					case 102: {
						updateAccountInCache(account);
						break;
					}
					case 104: {
						removeAccountFromCache(account);
						break;
					}
				}
				return;
			}
		}, null);

		return true;
	}

	private static List getAccountFromCache(String url) {

		// Returns null for a missing URL; otherwise it returns a possibly empty list in account
		// order.
		if (url == null || url.length() == 0) {
			return null;
		}
		List resultList = new Vector();
		Account account = null;
		String value = null;

		for (int i = 0, size = accountList.size(); i < size; i++) {
			account = (Account) accountList.get(i);
			if (account == null) {
				continue;
			}
			value = account.getProperty("server");
			// The URL is trimmed and lowercased, and the server property is compared to it
			// ignoring case.
			String candidate = url.trim().toLowerCase();
			if (value != null && value.equalsIgnoreCase(candidate)) {
				resultList.add(account);
				continue;
			}

			// An exact match is enough; only http and https URLs are shortened further.
			if (!candidate.startsWith("http://") && !candidate.startsWith("https://")) {
				continue;
			}
			while (candidate.lastIndexOf('/') > 7) {
				if (candidate.lastIndexOf('/') == candidate.length() - 1) {
					candidate = candidate.substring(0, candidate.lastIndexOf('/'));
				} else {
					candidate = candidate.substring(0, candidate.lastIndexOf('/') + 1);
				}
				if (value != null && value.equalsIgnoreCase(candidate)) {
					resultList.add(account);
				}
			}
		}

		return resultList;
	}

	private static boolean addAccountToCache(Account account) {
		// Removing first keeps at most one copy of an equal account in the list.
		removeAccountFromCache(account);
		accountList.add(account);
		return true;
	}

	private static boolean removeAccountFromCache(Account account) {
		if (accountList.contains(account)) {
			accountList.remove(account);
			return true;
		}
		return false;
	}

	private static boolean updateAccountInCache(Account account) {
		// Uses the same replace step as addAccountToCache: the changed account is dropped and
		// appended at the end.
		removeAccountFromCache(account);
		accountList.add(account);
		return true;
	}

	// //////////////////////////////////////
	// cookie cache handle
	//
	// //////////////////////////////////////

	static boolean setCookies(DOMBrowser browser, String url, boolean isIEOOPService) throws LoginException {
		if (browser == null) {
			return false;
		}
		if (url == null || url.length() == 0) {
			return false;
		}
		SSOCookieCache cookieCache = getSSOCookieCache(url);
		if (cookieCache == null) {
			return false;
		}

		// A cache already written to a browser is not written again.
		if (cookieCache.isCookieSet()) {
			return true;
		}

		List cookieStringList = cookieCache.getCookieStringList();
		// A cache with no cookie strings is dropped, so the next updateCookieToCache builds it
		// again.
		if (cookieStringList.size() == 0) {
			String baseUrl = getBaseUrl(url);
			cookiesMap.remove(baseUrl);
			return false;
		}
		for (int i = 0; i < cookieStringList.size(); i++) {
			// Each "name=value" string is set for the full URL, not the base URL.
			browser.setCookie(url, (String) cookieStringList.get(i));

		}

		// Marked only after every cookie string has been written.
		cookieCache.setCookieSet(true);

		return true;
	}

	static void closeAllExternalBrowsersCookie() {
		cookiesMap.clear();
	}

	/**
	 * Keyed by base URL, so every path on one host shares a cache.
	 */
	static SSOCookieCache getSSOCookieCache(String url) {
		if (url == null || url.length() == 0) {
			return null;
		}
		String baseUrl = getBaseUrl(url);
		return (SSOCookieCache) cookiesMap.get(baseUrl);
	}

	static boolean updateCookieToCache(String url) throws LoginException {

		if (url == null || url.length() == 0) {
			return false;
		}

		try {
			String baseUrl = null;
			Set credentials = null;
			SingleSignonToken ssoToken = null;

			baseUrl = getBaseUrl(url);
			SSOCookieCache tempCookieCache = (SSOCookieCache) cookiesMap.get(baseUrl);
			// An unexpired cache is reused as is; an expired one is logged, removed and rebuilt
			// below.
			if (tempCookieCache != null) {
				if (!tempCookieCache.isCacheExpired()) {
					_logger.logp(Level.FINEST, CLASS_NAME, "updateCookieToCache",
							"cookie cache is up-to-date for URL:" + url);
					return true;
				}
				_logger.logp(Level.WARNING, CLASS_NAME, "updateCookieToCache", NLS.bind(
						DOMBrowserNLS.Error_Cookie_Expired, url));
				cookiesMap.remove(baseUrl);
				tempCookieCache = null;
			}

			Account account = null;
			// The first account whose server property matches the URL supplies the tokens.
			List accInAccounts = getAccountFromCache(url);
			if (accInAccounts != null && accInAccounts.size() != 0) {
				account = (Account) accInAccounts.get(0);
			}
			if (account == null) {
				return false;
			}
			ILoginContextService loginContext = account.getLoginContext();
			if (loginContext == null) {
				return false;
			}
			credentials = loginContext.getSubject().getPrivateCredentials(SingleSignonToken.class);

			if (credentials == null) {
				return false;
			}

			// The cache enters the map before it is filled, so if no token yields cookies, an
			// empty cache stays there until setCookies drops it.
			SSOCookieCache cookieCache = new SSOCookieCache(baseUrl);
			cookiesMap.put(baseUrl, cookieCache);

			Iterator it = credentials.iterator();
			Cookie[] cookies = null;

			while (it.hasNext()) {
				ssoToken = (SingleSignonToken) it.next();
				// A stale token is refreshed; if the refresh fails, that token is skipped and the
				// rest are still read.
				if (!ssoToken.isCurrent()) {
					try {
						ssoToken.refresh();
					} catch (RefreshFailedException e) {
						continue;
					}
				}
				cookies = ssoToken.getSsoTokens();
				if (cookies != null && cookies.length > 0) {
					for (int k = 0; k < cookies.length; k++) {
						cookieType = cookies[k].getName();
						cookieValue = cookies[k].getValue();
						// Each cookie is kept both as an object and as a "name=value" string for
						// setCookies.
						cookieCache.appendCookieList(cookies[k]);
						cookieCache.appendCookieString(cookieType + "=" + cookieValue);
					}
				}
			}
		} catch (Exception e) {
			// Any exception, including a null account list before initAccountCache, yields false;
			// a partly filled cache may remain in the map.
			return false;
		}

		return true;
	}

	static String getBaseUrl(String url) {
		String baseUrl = null;
		int i = 0;
		String host = url;
		if ((i = host.indexOf("/")) != -1) {
			if ((i = host.indexOf("/", i + 2)) != -1) {
				host = host.substring(0, i);
			}
		}
		baseUrl = host;
		return baseUrl;
	}


	static String getServerID() {
		return serverID;
	}

	private void addProxyAccountListener() {

		AccountsManager accountsManager = AccountsManagerFactory.getAccountsManager();
		if (accountsManager == null) {
			return;
		}
		accountsManager.addAccountChangeListener(new AccountChangeListener() {
			public void accountChanged(AccountEvent e) {
				if (e == null) {
					return;
				}
				Account account = e.getAccount();
				if (account == null) {
					return;
				}
				String name = account.getName();
				if (name == null) {
					return;
				}
				// Any event on an account named PROXY.ACCOUNT, in any case, rebuilds the proxy
				// entry as secured.
				if (name.equalsIgnoreCase(PROXY_ACCOUNT)) {
					updateProxySSOState(true);
				}
				return;
			}
		}, null);
	}
}
