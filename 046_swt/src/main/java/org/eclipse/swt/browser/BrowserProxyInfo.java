/*
 * Holds a browser proxy setting as plain fields: a type code, an automatic configuration URL, one
 * host and port for every protocol, a host and port per protocol, and a bypass list. Setters only
 * store values. None checks the type against a range or ties it to which other fields are set, so
 * readers must pick the fields that count from the type.
 */
package org.eclipse.swt.browser;

/**
 * The proxy a DOMBrowser uses (DOMBrowser.setProxy): type 0 none, 1 manual, 2 automatic
 * configuration from a URL. A manual proxy is one host for every protocol (setProxy) or a host
 * per protocol; ports go with their host.
 */
public class BrowserProxyInfo {

	/**
	 * Stored as given; 0 in a new object.
	 */
	private int proxyType;
	private String autoConfigURL;
	private String proxyServer;
	/**
	 * Each port stays 0 and its host null until the matching setter stores both.
	 */
	private int proxyPort;
	private String httpProxyServer;
	private int httpProxyPort;
	private String ftpProxyServer;
	private int ftpProxyPort;
	private String sslProxyServer;
	private int sslProxyPort;
	private String gopherProxyServer;
	private int gopherProxyPort;
	private String socksProxyServer;
	private int socksProxyPort;
	/**
	 * Kept as one string; nothing here splits or parses it.
	 */
	private String proxyByPass;

	public int getProxyType() {
		return proxyType;
	}

	public void setProxyType(int proxyType) {
		this.proxyType = proxyType;
	}

	public String getAutoConfigURL() {
		return autoConfigURL;
	}

	public void setAutoConfigURL(String autoConfigURL) {
		this.autoConfigURL = autoConfigURL;
	}

	public String getProxyServer() {
		return proxyServer;
	}

	public int getProxyPort() {
		return proxyPort;
	}

	/**
	 * Each paired setter writes host and port together, so through this class a pair is never left
	 * half updated.
	 */
	public void setProxy(String server, int port) {
		proxyServer = server;
		proxyPort = port;
	}

	public String getHTTPProxyServer() {
		return httpProxyServer;
	}

	public int getHTTPProxyPort() {
		return httpProxyPort;
	}

	public void setHTTPPorxy(String server, int port) {
		httpProxyServer = server;
		httpProxyPort = port;
	}

	public String getFTPProxyServer() {
		return ftpProxyServer;
	}

	public int getFTPProxyPort() {
		return ftpProxyPort;
	}

	public String getSSLProxyServer() {
		return sslProxyServer;
	}

	public int getSSLProxyPort() {
		return sslProxyPort;
	}

	public void setSSLProxy(String server, int port) {
		sslProxyServer = server;
		sslProxyPort = port;
	}

	public String getGopherProxyServer() {
		return gopherProxyServer;
	}

	public int getGopherProxyPort() {
		return gopherProxyPort;
	}

	public String getSocksProxyServer() {
		return socksProxyServer;
	}

	public int getSocksProxyPort() {
		return socksProxyPort;
	}

	public void setSocksProxy(String server, int port) {
		socksProxyServer = server;
		socksProxyPort = port;
	}

	public String getProxyByPass() {
		return proxyByPass;
	}

	public void setProxyByPass(String proxyByPass) {
		this.proxyByPass = proxyByPass;
	}
}
