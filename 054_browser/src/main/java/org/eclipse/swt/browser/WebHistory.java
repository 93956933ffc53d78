package org.eclipse.swt.browser;

import org.eclipse.swt.browser.ie.IEWebHistory;
import org.eclipse.swt.browser.mozilla.MozillaWebHistory;

/**
 * Represents a web browser's navigation history.
 */
public class WebHistory {
	private WebBrowser webBrowser;

	private IWebHistory webHistory;
	
	/**
	 * Creates a web history for the specified web browser.
	 * 
	 * @param webBrowser
	 *            the web browser
	 * @throws Exception
	 *             when no supported web browser was found.
	 */
	public WebHistory(WebBrowser webBrowser) throws Exception {
		super();
		this.webBrowser = webBrowser;
		// MSIE is checked first, so a browser reporting both goes to the IE implementation. Any
		// other browser fails construction, so webHistory is never left null.
		if (webBrowser.isMSIE()) {
			webHistory = new IEWebHistory(webBrowser.getIEBrowser());
		} else if (webBrowser.isMozilla()) {
			webHistory = new MozillaWebHistory(webBrowser.getMozillaBrowser());
		} else {
			throw new Exception("Unknown web browser");
		}
	}
	
	/**
	 * Gets the back list as array of strings.
	 * 
	 * @return the back list.
	 */
	public String[] getBackList() {
		return webHistory.getBackList();
	}

	/**
	 * Gets the forward list as array of strings.
	 * 
	 * @return the forward list.
	 */
	public String[] getForwardList() {
		return webHistory.getForwardList();
	}

	/**
	 * Navigates to the web history entry represented by the specified index.
	 * 
	 * @param index
	 *            offset relative to the current entry. Positive values
	 *            navigate forward, negative values navigate backwards.
	 */
	public void navigate(int index) {
		// The offset is passed on unchanged; each implementation resolves it against the current
		// entry.
		webHistory.navigate(index);
	}
}
