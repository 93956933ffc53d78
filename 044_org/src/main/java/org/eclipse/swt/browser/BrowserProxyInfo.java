package org.eclipse.swt.browser;

/**
 * A proxy setting for DOMBrowser.setProxy: its type (0 no proxy, 1 manual, 2 auto-config script, 4 the
 * system's setting), the proxy for all protocols ("host:port", or IE's whole proxy string) or one per
 * protocol, the hosts that bypass it and the auto-config URL.
 */
public class BrowserProxyInfo {
	private int proxyType;
	private String proxy;
	private String httpProxy;
	private String ftpProxy;
	private String gopherProxy;
	private String sslProxy;
	private String socksProxy;
	private String proxyByPass;
	private String autoConfigURL;

	private static String addrPort(String host, int port) {
		return port > 0 ? host + ":" + port : host; //$NON-NLS-1$
	}

	public int getProxyType() {
		return proxyType;
	}

	public void setProxyType(int proxyType) {
		this.proxyType = proxyType;
	}

	/** The proxy for all protocols. */
	public String getProxy() {
		return proxy;
	}

	public void setProxy(String host, int port) {
		proxy = addrPort(host, port);
	}

	/** The proxy for all protocols as IE gives it, e.g. "host:port" or "http=h:80;https=s:443". */
	public void setWholeProxy(String wholeProxy) {
		proxy = wholeProxy;
	}

	public String getHTTPProxy() {
		return httpProxy;
	}

	public void setHTTPPorxy(String host, int port) {
		httpProxy = addrPort(host, port);
	}

	public String getFTPProxy() {
		return ftpProxy;
	}

	public String getGopherProxy() {
		return gopherProxy;
	}

	public String getSSLProxy() {
		return sslProxy;
	}

	public void setSSLProxy(String host, int port) {
		sslProxy = addrPort(host, port);
	}

	public String getSocksProxy() {
		return socksProxy;
	}

	public void setSocksProxy(String host, int port) {
		socksProxy = addrPort(host, port);
	}

	public String getProxyByPass() {
		return proxyByPass;
	}

	public void setProxyByPass(String proxyByPass) {
		this.proxyByPass = proxyByPass;
	}

	public String getAutoConfigURL() {
		return autoConfigURL;
	}

	public void setAutoconfigURL(String autoConfigURL) {
		this.autoConfigURL = autoConfigURL;
	}
}
