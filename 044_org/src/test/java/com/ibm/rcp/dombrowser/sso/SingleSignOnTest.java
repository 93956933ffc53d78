/*
 * Exercises single sign-on against accounts registered with the accounts manager. Each test builds
 * and logs in an account through the account helper, initializes the shared BrowserSSOManager
 * instance, then asks it about URLs. The first test checks which accounts a URL maps to. The
 * second builds the cookie cache from a sign-on token and calls initBrowserSSOManager(false) once
 * its checks are done.
 */
package com.ibm.rcp.dombrowser.sso;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collections;
import java.util.Set;

import javax.security.auth.login.LoginException;

import org.apache.commons.httpclient.Cookie;
import org.eclipse.swt.browser.TestPlatform;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.ibm.rcp.accounts.Account;
import com.ibm.rcp.accounts.AccountsLoginContextService;
import com.ibm.rcp.accounts.AccountsManagerFactory;
import com.ibm.rcp.security.auth.SingleSignonToken;

/** Single sign-on with host accounts: which accounts a URL gets, and the cookie cache built from their tokens. */
class SingleSignOnTest {

	@BeforeAll
	static void platform() throws Exception {
		// TestPlatform.start returns at once after its first call, so every test class that calls
		// it shares one running framework.
		TestPlatform.start();
	}

	/**
	 * Builds an account for the given server whose login context carries privateCredentials, logs
	 * it in and registers it with the accounts manager, so the sign-on code under test can see it.
	 */
	private static Account account(String name, String server, Set privateCredentials) throws LoginException {
		Account account = new Account(name, "portal", "ltpa");
		account.setProperty("server", server, false);
		account.setLoginContext(new AccountsLoginContextService("LTPA", null, Collections.emptySet(), privateCredentials));
		account.getLoginContext().login();
		AccountsManagerFactory.getAccountsManager().addAccount(account);
		return account;
	}

	@Test
	void accountsChosenByServer() throws Exception {
		Account mail = account("mail", "http://mail.example/", Collections.emptySet());
		BrowserSSOManager manager = BrowserSSOManager.getInstance();
		assertTrue(manager.initBrowserSSOManager());

		// A URL on the account's server still maps to that account even with a path and a query
		// added.
		BrowserSSOEntry entry = manager.getBrowserSSOEntry("http://mail.example/inbox?folder=1");
		assertEquals(Collections.singletonList(mail), entry.accountsList);
		// The test expects no entry for another host and none for a URL that isn't http.
		assertNull(manager.getBrowserSSOEntry("http://news.example/"));
		assertNull(manager.getBrowserSSOEntry("about:blank"));
		// Same host as the mail account but with the ftp scheme: the static helper is expected to
		// return null rather than that account.
		assertNull(BrowserSSOUtil.getAccountListForUrl("ftp://mail.example/"));
	}

	@Test
	void cookiesCachedPerServer() throws Exception {
		// An LTPA cookie for the portal domain, wrapped in a sign-on token, becomes the account's
		// only private credential.
		Cookie ltpa = new Cookie(".portal.example", "LtpaToken", "abc", "/", null, false);
		account("portal", "http://portal.example/", Collections.singleton(new SingleSignonToken(new Cookie[] {ltpa}, 60000)));
		BrowserSSOManager manager = BrowserSSOManager.getInstance();
		// The cache checks below rely on initializing with true; the call with false at the end
		// undoes it.
		assertTrue(manager.initBrowserSSOManager(true));

		// The cache is stored from a page URL and then found from another path on the same server,
		// with the base URL cut to scheme and host and the cookie flattened to name=value.
		assertTrue(BrowserSSOManager.updateCookieToCache("http://portal.example/app/page.html"));
		SSOCookieCache cache = BrowserSSOManager.getSSOCookieCache("http://portal.example/other");
		assertEquals("http://portal.example", cache.getBaseURL());
		assertEquals(Collections.singletonList("LtpaToken=abc"), cache.getCookieStringList());
		assertFalse(cache.isCacheExpired());
		// a cache that is still valid is kept as it is
		assertTrue(BrowserSSOManager.updateCookieToCache("http://portal.example/"));
		// assertSame checks identity, so a rebuilt cache with equal contents would fail here.
		assertSame(cache, BrowserSSOManager.getSSOCookieCache("http://portal.example/"));

		// A server with no account gives false and leaves no cache to look up.
		assertFalse(BrowserSSOManager.updateCookieToCache("http://unknown.example/"));
		assertNull(BrowserSSOManager.getSSOCookieCache("http://unknown.example/"));
		manager.initBrowserSSOManager(false);
	}
}
