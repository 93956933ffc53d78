package com.ibm.rcp.dombrowser.sso;

import org.eclipse.swt.browser.DOMBrowser;

/**
 * The single sign-on entry of the system proxy: whether the proxy asks for credentials (secured) and whether
 * they have been handed to each browser mode (in-process IE, IEOOP), with the attempts made per mode.
 */
public class BrowserProxySSOEntry extends BrowserSSOEntry {
	private boolean secured;
	private boolean ssoedIEService;
	private boolean ssoedIEOOPService;
	public int IEServiceSSOAttemptedCount;
	public int IEOOPServiceSSOAttemptedCount;

	public void setSecured(boolean secured) {
		this.secured = secured;
	}

	public void setSSOedIEService(boolean value) {
		ssoedIEService = value;
	}

	public boolean isSSOedIEService() {
		return ssoedIEService;
	}

	public void setSSOedIEOOPService(boolean value) {
		ssoedIEOOPService = value;
	}

	public boolean isSSOedIEOOPService() {
		return ssoedIEOOPService;
	}

	/**
	 * Signs the browser's mode on to a secured proxy with the proxy account, once per mode; true when that
	 * mode holds the proxy credentials.
	 */
	public boolean doSSO(DOMBrowser browser, String url) {
		if (!secured) {
			return false;
		}
		boolean ieoop = browser.enabledJava2Applet();
		if (ieoop ? ssoedIEOOPService : ssoedIEService) {
			return true;
		}
		BrowserSSOUtil.ssoForProxyInThread(url, browser);
		return ieoop ? ssoedIEOOPService : ssoedIEService;
	}
}
