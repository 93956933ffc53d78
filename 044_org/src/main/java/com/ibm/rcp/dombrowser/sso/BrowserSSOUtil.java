/*
 * Signs a DOMBrowser in to a page, either with a proxy account's basic or NTLM credentials
 * (ssoForProxyInThread) or with the accounts registered for the page's server
 * (getAccountListForUrl, then ssoForUrl). Both entry points store the target URL and browser in
 * static fields, start a worker thread, and then run the calling thread's SWT event loop until the
 * worker clears a shared lock flag, the Display is disposed, or 6000 ms pass. The flag, a per-call
 * counter and the Display to wake are guarded by stateLock; the counter lets a proxy worker that
 * outlives its call finish without releasing or overwriting a newer call's state. Both entry
 * points are static synchronized, so they exclude each other, and they must run on a thread that
 * owns a Display, because Display.getCurrent() supplies the event loop.
 */
package com.ibm.rcp.dombrowser.sso;

import com.ibm.rcp.accounts.Account;
import com.ibm.rcp.accounts.AccountsManager;
import com.ibm.rcp.accounts.AccountsManagerFactory;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.browser.DOMBrowser;
import org.eclipse.swt.browser.DOMBrowserNLS;
import org.eclipse.swt.widgets.Display;

public class BrowserSSOUtil {

	public static final String CLASS_NAME = BrowserSSOUtil.class.getName();
	private static final String PKG = BrowserSSOUtil.class.getPackage()
			.getName();
	private static final String PROXY_ACCOUNT = "PROXY.ACCOUNT";
	private static final String PROXY_BASIC = "PROXY.BASIC";
	private static final String PROXY_NTLM = "PROXY.NTLM";
	private static final String BLANK_URL = "about:blank"; //$NON-NLS-1$
	private static final String HTTP_PROTOCOL = "http"; //$NON-NLS-1$
	private static final String HTTPS_PROTOCOL = "https"; //$NON-NLS-1$

	private static final String SSO_THREAD = "Browser SSO Thread";
	private static final String PROXY_SSO_THREAD = "Browser PROXY SSO Thread";
	private static final int ssoTimeOutValue = 6000; // 6 seconds

	static Logger _logger = Logger.getLogger(PKG);
	/**
	 * Written by each entry point before its worker starts and read by the worker threads and
	 * CookieSetter; a later call overwrites them.
	 */
	static String location;
	static DOMBrowser browser;
	/**
	 * Proxy credentials handed back by the proxy worker. They are cleared at the start of each
	 * proxy call and set only by the worker of the latest call, so null after the wait means no
	 * usable proxy account.
	 */
	private static String username;
	private static char[] password;

	public synchronized static boolean ssoForProxyInThread(String url,
			DOMBrowser browser) {
		location = url;
		BrowserSSOUtil.browser = browser;
		// Each proxy call takes a new call number; its worker compares it with lockCall before
		// writing credentials or unlocking.
		final int call;
		synchronized (stateLock) {
			call = ++lockCall;
			username = null;
			password = null;
		}
		_logger.entering(CLASS_NAME, "ssoForProxyInThread");

		Thread ssoProxyThread = new Thread(PROXY_SSO_THREAD) {
			public void run() {
				{
					// The worker stops early when there is no manager, no PROXY.ACCOUNT account,
					// or a URL that is not http(s); each of these paths releases the lock, so the
					// waiting loop ends at once rather than at the timeout.
					AccountsManager accountsManager = AccountsManagerFactory
							.getAccountsManager();
					if (accountsManager == null)
					{
						unlockCall(call);
						return;
					}

					Account proxyAccount = accountsManager
							.getAccountByName(PROXY_ACCOUNT);
					if (proxyAccount == null)
					{
						unlockCall(call);
						return;
					}

					boolean validateUrl = validateUrl(location);
					if (!validateUrl)
					{
						unlockCall(call);
						return;
					}

					try {
						String proxyAccountType = proxyAccount.getType();
						
						// Only basic and NTLM proxy types, compared ignoring case, yield
						// credentials; any other type falls through to unlockCall with username
						// and password still null.
						if (PROXY_BASIC
								.equalsIgnoreCase(proxyAccountType) || PROXY_NTLM.equalsIgnoreCase(proxyAccountType))
						{
							String user = proxyAccount.getProperty("username");
							char[] pass = proxyAccount
									.getLoginContext().getAccountPassword();
							// The credentials and the unlock are published together under
							// stateLock, and only if no newer call has started; a worker from a
							// timed-out call returns without touching the newer call's values.
							synchronized (stateLock) {
								if (call == lockCall) {
									username = user;
									password = pass;
									isLocked(UNLOCK);
								}
							}
							return;
						}
					}
					catch (Throwable throwable) {
						_logger.logp(
								Level.SEVERE,
								CLASS_NAME,
								"ssoForProxyInThread",
								NLS
										.bind(
												DOMBrowserNLS.Error_Fail_To_SSO_PROXY,
												""),
								throwable);
					}
					// Reached after an unsupported account type or a caught error.
					unlockCall(call);
				}
			}	
		};

		long ssoStartTimeL = System.currentTimeMillis();
		if (_logger.isLoggable(Level.FINEST)) {

			_logger
					.logp(Level.FINEST, CLASS_NAME, "ssoForProxyInThread",
							"SSO Thread Start time: " + ssoStartTimeL);
		}
		// The lock is set before the worker starts; setting it afterwards could overwrite an
		// unlock from a worker that finished first, and the loop would then wait the full 6000 ms.
		isLocked(1);

		long loopTimeStartL = System.currentTimeMillis();

		ssoProxyThread.start();
		Display currentDisplay = Display.getCurrent();
		// Stored so that an unlock from the worker can wake this Display out of sleep().
		waitDisplay = currentDisplay;
		while (isLocked(0)) {

			// SWT: If Display is disposed, break it out loop.
			if (currentDisplay.isDisposed()) {
				break;
			}
			try {
				// SSO thread NOT return in 6 seconds, set state: failed.
				if (System.currentTimeMillis() - loopTimeStartL >= ssoTimeOutValue) {
					// After a timeout the lock is released here while the worker keeps running;
					// its later unlockCall is ignored only if a newer call has started by then.
					isLocked(UNLOCK);
					_logger.logp(Level.WARNING,
							CLASS_NAME,
							"ssoForProxyInThread"+
							"-"+SSO_THREAD+" "+"TimeOut",
							NLS.bind(
									DOMBrowserNLS.Error_Fail_To_SSO,
									location));

					break;
				}
				if (!currentDisplay.readAndDispatch())
					currentDisplay.sleep();
			} catch (Throwable th) {
				_logger.logp(Level.SEVERE, CLASS_NAME, "ssoForProxyInThread",
						SSO_THREAD, th);
			}
		}

		if (_logger.isLoggable(Level.FINEST)) {
			long ssoEndTimeL = System.currentTimeMillis();
			_logger.logp(Level.FINEST, CLASS_NAME, "ssoForProxyInThread",
					"SSO Thread End time: " + ssoEndTimeL);
			_logger.logp(Level.FINEST, CLASS_NAME, "ssoForProxyInThread",
					"SSO Thread costs(ms): " + (ssoEndTimeL - ssoStartTimeL));
		}

		// Read after the wait. A null field, whether from no account, another type, a failure or a
		// timeout, makes the method return false.
		if (username!=null && password!=null){
		// Set proxy authentication
		boolean setCredentials = false;

		try {
			URL locationUrl = new URL(location);
		
		String host = locationUrl.getHost();
		String path = locationUrl.getPath();
		String locationProtocol = locationUrl.getProtocol();
		boolean https = false;
		if (locationProtocol != null
				&& HTTP_PROTOCOL.equalsIgnoreCase(locationProtocol)) {
			https = false;
		} else if (locationProtocol != null
				&& HTTPS_PROTOCOL.equalsIgnoreCase(locationProtocol)) {
			https = true;
		}
		int port = locationUrl.getPort() == -1 ? locationUrl.getDefaultPort()
				: locationUrl.getPort();

		// The setBasicAuthEx result chooses whether a flag is set on the manager's proxy entry:
		// the out-of-process flag when the browser runs Java 2 applets, the in-process flag
		// otherwise.
		setCredentials = BrowserSSOUtil.browser
				.setBasicAuthEx(host, port, path,
						https, username, password);
		if (setCredentials)
		{
			BrowserProxySSOEntry entry;
			entry = BrowserSSOManager.getInstance().getProxySSOEntry();

			if (entry != null)
			{
				if (BrowserSSOUtil.browser.enabledJava2Applet())
					entry.setSSOedIEOOPService(true);
				else
					entry.setSSOedIEService(true);
			}

		}
		else
		{
			// When the browser rejects the credentials, they are set again with a one-element
			// password array, which holds only the default char value.
			char[] proxyPassword = new char[1];
			BrowserSSOUtil.browser.setBasicAuthEx(host, port,
					path, https, username, proxyPassword);
		}
		_logger.exiting(CLASS_NAME, "ssoForProxyInThread", Boolean
				.toString(setCredentials));
		
		}
		catch (Throwable throwable) {
			_logger.logp(
					Level.SEVERE,
					CLASS_NAME,
					"ssoForProxyInThread",
					PROXY_SSO_THREAD, throwable);
		}
		
		// The return value is not the setBasicAuthEx result but the entry's stored flag for the
		// matching service, read after that service's attempt counter is bumped; with no entry it
		// is false. A failure inside the try above still reaches this point.
		BrowserProxySSOEntry entry;
		setCredentials = false;
		entry = BrowserSSOManager.getInstance().getProxySSOEntry();

		if (entry != null)
		{
			if (BrowserSSOUtil.browser.enabledJava2Applet())
			{
				entry.IEOOPServiceSSOAttemptedCount++;
				setCredentials = entry.isSSOedIEOOPService();
			}
			else
			{
				entry.IEServiceSSOAttemptedCount++;
				setCredentials = entry.isSSOedIEService();
			}
		}
	
		_logger.exiting(CLASS_NAME, "ssoForProxyInThread", String
				.valueOf(setCredentials));
		return setCredentials;
		}
		return false;
	}

	/**
	 * Returns null when the URL fails validateUrl or no AccountsManager is available; otherwise it
	 * returns the manager's accounts for that URL, in the form ssoForUrl takes.
	 */
	public static List getAccountListForUrl(String url) {
		_logger.entering(CLASS_NAME, "getAccountListForUrl", url);

		boolean validateUrl = validateUrl(url);
		if (!validateUrl) {
			_logger.exiting(CLASS_NAME, "getAccountListForUrl", Boolean
					.toString(false));
			return (null);
		}

		AccountsManager accountsManager = AccountsManagerFactory
				.getAccountsManager();
		if (accountsManager == null) {
			_logger.exiting(CLASS_NAME, "getAccountListForUrl", Boolean
					.toString(false));
			return (null);
		}

		List accounts = accountsManager.getAccountsByServer(url);
		_logger.exiting(CLASS_NAME, "getAccountListForUrl",
				"Accounts found: " + accounts.size()); //$NON-NLS-1$
		return accounts;
	}

	/**
	 * Status codes for isLocked; SsoLoginThread passes the literal 2 for UNLOCK.
	 */
	private static final int QUERYLOCK = 0, SETLOCK = 1, UNLOCK = 2;

	/**
	 * A query returns the flag; set and unlock change it and return false; any other status
	 * changes nothing and returns false. An unlock also wakes the waiting Display, so a loop
	 * blocked in sleep() checks the flag again at once.
	 */
	static boolean isLocked(int status) {
		boolean result = false;
		synchronized (stateLock) {
			if (status == QUERYLOCK)
				result = locked;
			else if (status == SETLOCK)
				locked = true;
			else if (status == UNLOCK) {
				locked = false;
				Display display = waitDisplay;
				if (display != null && !display.isDisposed())
					display.wake();
			}
		}
		return result;

	}

	private static boolean locked = false;
	private static final Object stateLock = new Object();
	/**
	 * Incremented by both entry points under stateLock; the increment in ssoForUrl turns a
	 * still-running proxy worker's unlockCall into a no-op.
	 */
	private static int lockCall = 0;
	/**
	 * Written on the UI thread outside stateLock and read from worker threads inside isLocked.
	 */
	private static volatile Display waitDisplay;

	/** Clears the lock only while call is still the latest call. */
	private static void unlockCall(int call) {
		synchronized (stateLock) {
			// isLocked takes stateLock again; Java monitors are reentrant, so the nested lock does
			// not block.
			if (call == lockCall)
				isLocked(UNLOCK);
		}
	}

	/**
	 * Returns false when the URL is not http(s) or the account list is empty; otherwise it returns
	 * true once the wait ends, whether the worker signed in, failed or timed out. The outcome
	 * itself is recorded on BrowserSSOManager by the worker.
	 */
	public synchronized static boolean ssoForUrl(DOMBrowser browser,
			List allAccounts, String url) {
		_logger.entering(CLASS_NAME, "ssoForUrl", url);
		if (_logger.isLoggable(Level.FINER)) {
			StringBuffer accountTrace = new StringBuffer(200);
			accountTrace.append("Accounts provided:\n");
			for (int i = 0; i < allAccounts.size(); ++i) {
				accountTrace.append(i).append(") ").append(
						((Account) allAccounts.get(i)).getProperties(true)
								.toString()).append('\n');
			}
			_logger.logp(Level.FINER, CLASS_NAME, "ssoForUrl", accountTrace
					.toString());
		}
		List accounts = new ArrayList();
		
		// location and browser are updated before validation, so they keep this call's values even
		// when the method returns false.
		location = url;
		BrowserSSOUtil.browser = browser;
		boolean validateUrl = validateUrl(location);
		if (!validateUrl) {
			_logger.exiting(CLASS_NAME, "ssoForUrl", "false");
			return false;
		}

		// Copies the caller's list into the list given to the worker; every element must be an
		// Account, or the cast throws.
		for (Iterator accIter = allAccounts.iterator(); accIter.hasNext();) {
			Account currentAccount = (Account) accIter.next();
			accounts.add(currentAccount);
		}
		if (accounts.isEmpty()) {
			_logger.exiting(CLASS_NAME, "ssoForUrl", "false");
			return false;
		}

		Thread ssoLoginThread = new SsoLoginThread(SSO_THREAD, accounts);

		long ssoStartTimeL = System.currentTimeMillis();
		if (_logger.isLoggable(Level.FINEST)) {

			_logger.logp(Level.FINEST, CLASS_NAME, "ssoForUrl",
					"SSO Thread Start time: " + ssoStartTimeL);
		}
		synchronized (stateLock) {
			// Bumping the call number here stops any earlier proxy worker from unlocking this
			// wait.
			lockCall++;
		}
		isLocked(SETLOCK);

		long loopTimeStartL = System.currentTimeMillis();

		ssoLoginThread.start();
		Display currentDisplay = Display.getCurrent();
		waitDisplay = currentDisplay;
		while (isLocked(QUERYLOCK)) {

			// SWT: If Display is disposed, break it out loop.
			if (currentDisplay.isDisposed()) {
				break;
			}
			try {
				// SSO thread NOT return in 6 seconds, set state: failed.
				if (System.currentTimeMillis() - loopTimeStartL >= ssoTimeOutValue) {
					isLocked(UNLOCK);
					_logger.logp(Level.WARNING,
							CLASS_NAME, SSO_THREAD+" "
							+"TimeOut",
							NLS.bind(
									DOMBrowserNLS.Error_Fail_To_SSO,
									location));

					break;
				}
				if (!currentDisplay.readAndDispatch())
					currentDisplay.sleep();
			} catch (Throwable th) {
				_logger
						.logp(Level.SEVERE, CLASS_NAME, "ssoForUrl", SSO_THREAD,
								th);
			}
		}

		if (_logger.isLoggable(Level.FINEST)) {
			long ssoEndTimeL = System.currentTimeMillis();
			_logger.logp(Level.FINEST, CLASS_NAME, "ssoForUrl",
					"SSO Thread End time: " + ssoEndTimeL);
			_logger.logp(Level.FINEST, CLASS_NAME, "ssoForUrl",
					"SSO Thread costs(ms): " + (ssoEndTimeL - ssoStartTimeL));
		}

		// Empties the copy the worker was given; the caller's list is unchanged.
		if (accounts.size() > 0)
			accounts.clear();
		_logger.exiting(CLASS_NAME, "ssoForUrl", "true");
		return true;
	}

	private static boolean validateUrl(String url) {
		if (url == null || url.length() == 0 || BLANK_URL.equalsIgnoreCase(url)) {
			// No SSO for null or blank urls
			return false;
		}
		try {
			URL locationUrl = new URL(url);
			String locationProtocol = locationUrl.getProtocol();
			if (locationProtocol != null
					&& locationProtocol.length() > 0
					&& (HTTP_PROTOCOL.equalsIgnoreCase(locationProtocol) || HTTPS_PROTOCOL
							.equalsIgnoreCase(locationProtocol))) {
				return true;
			}
			return false;
		} catch (MalformedURLException exce) {
			return false;
		}
	}
}
