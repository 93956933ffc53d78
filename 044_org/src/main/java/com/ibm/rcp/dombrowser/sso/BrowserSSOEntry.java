/*
 * Carries the accounts matched to one URL. When the manager's cookie cache is off, it signs a
 * browser on for that URL through BrowserSSOUtil.ssoForUrl and logs entry, exit and the time
 * taken.
 */
package com.ibm.rcp.dombrowser.sso;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.swt.browser.DOMBrowser;

public class BrowserSSOEntry {

	private static final String CLASS_NAME = BrowserSSOEntry.class.getName();
	private static final String PKG = BrowserSSOEntry.class.getPackage().getName();
	protected static Logger _logger = Logger.getLogger(PKG);

	List accountsList = null;
	String server;

	protected BrowserSSOEntry() {
	}

	BrowserSSOEntry(List accountsList) {
		this.accountsList = accountsList;
	}

	public boolean IsSSOUpdated(String url) {
		return false;
	}

	public boolean doSSO(DOMBrowser browser, String url) {
		_logger.entering(CLASS_NAME, "doSSO");
		boolean sso = false;
		// With caching on, no cookies are set here and false is returned.
		if (!BrowserSSOManager.getInstance().isCacheEnabled()) {
			// code to update cookies
			long start = System.currentTimeMillis();
			sso = BrowserSSOUtil.ssoForUrl(browser, accountsList, url);
			// Elapsed milliseconds are built and logged only when FINEST is enabled.
			if (_logger.isLoggable(Level.FINEST)) {
				_logger.logp(Level.FINEST, CLASS_NAME, "doSSO", new StringBuilder("costs(ms): ").append(
						System.currentTimeMillis() - start).toString());
			}
		}
		_logger.exiting(CLASS_NAME, "doSSO", String.valueOf(sso));
		return sso;
	}
}
