/*
 * Worker thread that signs the browser in to BrowserSSOUtil.location, using the browser held in
 * BrowserSSOUtil's static fields. Accounts are tried in order, but only a LoginException moves on
 * to the next one; any other outcome for an account ends the thread. Accounts with auth type http
 * have a stored password set as basic auth, and other accounts have their single sign-on token
 * cookies set through CookieSetter on the GUI thread. Results are recorded with
 * BrowserSSOManager.setBrowserMark, and the finally block releases BrowserSSOUtil's lock on every
 * exit, so the waiting UI loop ends.
 */
package com.ibm.rcp.dombrowser.sso;

import com.ibm.rcp.accounts.Account;
import com.ibm.rcp.accounts.AccountsLoginContextService;
import com.ibm.rcp.accounts.AccountsManagerFactory;
import com.ibm.rcp.security.auth.PBEKeyCredential;
import com.ibm.rcp.security.auth.SingleSignonToken;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;

import javax.crypto.spec.PBEKeySpec;
import javax.security.auth.RefreshFailedException;
import javax.security.auth.Subject;
import javax.security.auth.login.LoginException;

import org.apache.commons.httpclient.Cookie;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.browser.DOMBrowserNLS;
import org.eclipse.swt.widgets.Display;

/**
 * Perform sso login in a separate thread, communicating with the GUI via syncExec
 */
class SsoLoginThread extends Thread {
	SsoLoginThread(final String threadName, final List accounts) {
		super(threadName);
		this.accounts = accounts;
	}

	@Override
	public void run() {
		try {
			Subject subject;
			Set credentialTokens;

			// A malformed location releases the lock and ends the thread before any account is
			// tried.
			URL locationUrl = null;
			try {
				locationUrl = new URL(BrowserSSOUtil.location);
			} catch (MalformedURLException e) {
				BrowserSSOUtil._logger.logp(Level.SEVERE,
						BrowserSSOUtil.CLASS_NAME, "Browser SSO Thread", NLS
								.bind(DOMBrowserNLS.Error_Fail_To_SSO,
										BrowserSSOUtil.location), e);
				// 2 releases the lock
				BrowserSSOUtil.isLocked(2);
				return;
			}
			String host = locationUrl.getHost();

			for (Iterator accIter = this.accounts.iterator(); accIter.hasNext();) {
				Account currentAccount = (Account) accIter.next();
				AccountsLoginContextService loginContext = (AccountsLoginContextService) currentAccount
						.getLoginContext();
				subject = loginContext.getSubject();

				try {
					// Logs in only when the account has no subject yet; if the subject is still
					// null after that, the thread stops without trying further accounts.
					if (subject == null) {
						long ssoStartTimeL = System.currentTimeMillis();
						loginContext.login();
						if (BrowserSSOUtil._logger.isLoggable(Level.FINEST)) {
							BrowserSSOUtil._logger
									.logp(
											Level.FINEST,
											BrowserSSOUtil.CLASS_NAME,
											"ssoForUrl", "Account: context.login() cost: " + (System.currentTimeMillis() - ssoStartTimeL)); //$NON-NLS-1$ //$NON-NLS-2$
						}
						subject = loginContext.getSubject();
					}

					if (subject == null) {
						// Failed to SSO
						BrowserSSOUtil._logger
								.logp(
										Level.WARNING,
										BrowserSSOUtil.CLASS_NAME,
										"Browser SSO Thread",
										NLS
												.bind(
														DOMBrowserNLS.Error_Fail_To_SSO,
														BrowserSSOUtil.location));
						BrowserSSOUtil.isLocked(2);
						return;
					}

					// If the subject carries an Account as a public credential, the first one
					// decides the auth type; the stored credentials still come from
					// currentAccount's context.
					Set socialAuthAccounts = subject
							.getPublicCredentials(Account.class);
					Account authAccount = currentAccount;
					if (socialAuthAccounts.size() > 0) {
						authAccount = (Account) socialAuthAccounts.toArray()[0];
					}
					if ("http"
							.equalsIgnoreCase(authAccount.getAuthType())) {
						credentialTokens = subject
								.getPrivateCredentials(PBEKeyCredential.class);
						// An empty credential set triggers a second login to fill it.
						if (credentialTokens == null
								|| credentialTokens.isEmpty()) {
							loginContext.login();
							credentialTokens = loginContext.getSubject()
									.getPrivateCredentials(
											PBEKeyCredential.class);
						}

						String masterPropertyValue = currentAccount
								.getProperty("masterprops");
						// An account with masterprops is swapped for the account that property
						// names; the user name, credentialid and password then all come from that
						// account.
						if (currentAccount.getProperty("masterprops") != null) {
							// This is associate account. Use masterprops as
							// user name.
							currentAccount = AccountsManagerFactory
									.getAccountsManager().getAccount(
											masterPropertyValue);
							loginContext = (AccountsLoginContextService) currentAccount
									.getLoginContext();
							if (loginContext.getSubject() == null) {
								loginContext.login();
							}
							credentialTokens = loginContext.getSubject()
									.getPrivateCredentials(
											PBEKeyCredential.class);
						}

						String username = currentAccount.getProperty("username");

						Iterator credIter = credentialTokens.iterator();
						while (credIter.hasNext()) {
							PBEKeyCredential pbeCredential = (PBEKeyCredential) credIter
									.next();
							// Only the credential whose alias equals credentialid, ignoring case,
							// is used; if none matches, the loop ends and the thread releases the
							// lock and returns without trying other accounts.
							if (currentAccount.getProperty("credentialid")
									.equalsIgnoreCase(
											pbeCredential.getAlias())) {
								PBEKeySpec spec = pbeCredential.getKeySpec();
								// If the key spec is missing, a fresh login is made and the first
								// credential's spec is used, whatever its alias.
								if (spec == null) {
									loginContext.login();
									Set tmpCred = loginContext.getSubject()
											.getPrivateCredentials(
													PBEKeyCredential.class);
									if (tmpCred != null && !tmpCred.isEmpty()) {
										PBEKeyCredential tmpPbeCredential = (PBEKeyCredential) tmpCred
												.iterator().next();
										if (tmpPbeCredential != null)
											spec = tmpPbeCredential.getKeySpec();
									}
								}
								if (spec != null) {
									char[] password = spec.getPassword();
									boolean setCredentials = false;

									int ind = BrowserSSOUtil.location
											.indexOf('/', BrowserSSOUtil.location.indexOf("//") + 2);
									String path = ind < 0 ? "/" : BrowserSSOUtil.location
											.substring(ind);
									String locationProtocol = locationUrl
											.getProtocol();
									boolean https = false;
									if (locationProtocol != null
											&& locationProtocol
													.equalsIgnoreCase("http")) {
										https = false;
									} else if (locationProtocol != null
											&& locationProtocol
													.equalsIgnoreCase("https")) {
										https = true;
									}
									// -1 means the URL names no port, so the scheme default
									// applies, e.g. 443 for https.
									int port = locationUrl.getPort() == -1 ? locationUrl
											.getDefaultPort()
											: locationUrl.getPort();

									long getBasicAuthtartTime = System
											.currentTimeMillis();

									setCredentials = BrowserSSOUtil.browser
											.setBasicAuth(host, port, path,
													https, username, password);
									if (BrowserSSOUtil._logger
											.isLoggable(Level.FINEST)) {
										BrowserSSOUtil._logger
												.logp(
														Level.FINEST,
														BrowserSSOUtil.CLASS_NAME,
														"ssoForUrl", "browser.setBasicAuth() cost: " + (System.currentTimeMillis() - getBasicAuthtartTime)); //$NON-NLS-1$ //$NON-NLS-2$
									}

									BrowserSSOUtil._logger
											.exiting(
													BrowserSSOUtil.CLASS_NAME,
													"Browser SSO Thread",
													Boolean
															.toString(setCredentials));
									// The mark is recorded even when setBasicAuth returns false,
									// carrying that result.
									BrowserSSOManager.getInstance()
											.setBrowserMark(
													BrowserSSOUtil.browser,
													currentAccount,
													setCredentials);
									BrowserSSOUtil.isLocked(2);
									return;
								}
							}
						}
					} else
					{ // token-based single sign-on
						credentialTokens = subject.getPrivateCredentials(
								SingleSignonToken.class);
						if (credentialTokens == null
								|| credentialTokens.isEmpty()) {
							loginContext.login();
							credentialTokens = loginContext.getSubject()
									.getPrivateCredentials(
											SingleSignonToken.class);
						}
						Iterator credIter = credentialTokens.iterator();
						while (credIter.hasNext()) {
							SingleSignonToken currentToken = (SingleSignonToken) credIter
									.next();
							// A stale token is refreshed; if the refresh fails, the context logs
							// in again and the loop continues over the new token set, while the
							// cookies below are read from the token already in hand.
							if (!currentToken.isCurrent()) {
								try {
									currentToken.refresh();
								} catch (RefreshFailedException e) {
									// Not recoverable, must login again
									loginContext.login();
									credIter = loginContext.getSubject()
											.getPrivateCredentials(
													SingleSignonToken.class)
											.iterator();
								}
							}

							Cookie[] cookies = currentToken.getSsoTokens();
							if (cookies != null && cookies.length > 0) {
								// Tokens set through browser.setCookie must be
								// executed in GUI thread !!!
								Display.getDefault().syncExec(
										new CookieSetter(SsoLoginThread.this,
												cookies));

								// The browser is marked once for each token that carried cookies;
								// syncExec has already blocked until CookieSetter finished on the
								// GUI thread.
								BrowserSSOManager.getInstance()
										.setBrowserMark(BrowserSSOUtil.browser,
												currentAccount, true);
							}
						}
					}

					// Reached after the http branch finds no matching credential, or after the
					// token branch; in either case no other account is tried.
					BrowserSSOUtil._logger.exiting(BrowserSSOUtil.CLASS_NAME,
							"Browser SSO Thread");
					BrowserSSOUtil.isLocked(2);
					return;
				} catch (LoginException loginException) {
					BrowserSSOUtil._logger
							.logp(
									Level.SEVERE,
									BrowserSSOUtil.CLASS_NAME,
									"Browser SSO Thread",
									NLS.bind(
											DOMBrowserNLS.Error_Fail_To_SSO,
											BrowserSSOUtil.location),
									loginException);
					// try next one in the list
				}
			}
			// Reached when every account threw LoginException or the list was empty.
			BrowserSSOUtil._logger.exiting(BrowserSSOUtil.CLASS_NAME,
					"Browser SSO Thread");
			BrowserSSOUtil.isLocked(2);
			return;
		} catch (Throwable th) {
			BrowserSSOUtil.isLocked(2);
			BrowserSSOUtil._logger.logp(Level.SEVERE,
					BrowserSSOUtil.CLASS_NAME, "Browser SSO Thread", NLS.bind(
							DOMBrowserNLS.Error_Fail_To_SSO,
							BrowserSSOUtil.location), th);
		} finally {
			BrowserSSOUtil.isLocked(2);
			BrowserSSOUtil._logger.exiting(BrowserSSOUtil.CLASS_NAME,
					"Browser SSO Thread");
		}
	}

	/**
	 * The copy built by ssoForUrl; BrowserSSOUtil empties it once its wait ends.
	 */
	private final List accounts;
}
