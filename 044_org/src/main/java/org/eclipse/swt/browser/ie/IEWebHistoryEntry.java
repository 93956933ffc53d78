/*
 * Holds the URL and title of the history entry at one offset, read once when the entry is built;
 * navigate and release pass straight through to the browser.
 */
package org.eclipse.swt.browser.ie;

import org.eclipse.swt.browser.DOMBrowser;
import org.eclipse.swt.browser.IWebHistoryEntry;

public class IEWebHistoryEntry implements IWebHistoryEntry {
	private DOMBrowser webBrowser = null;
	private String url;
	private String title;
	
	public IEWebHistoryEntry (DOMBrowser webBrowser, int position) {
		if (webBrowser != null)
			this.webBrowser = webBrowser;
		// The returned array carries the URL at index 0 and the title at index 1.
		String[] strValues = webBrowser.initIEHistoryEntry(position);
		this.url = strValues[0];
		this.title = strValues[1];
	}
	
	public String getURL() {
		return url;
	}
	
	public String getTitle() {
		return title;
	}

	public void navigate() {
		webBrowser.navigate();
	}

	public void release() {
		webBrowser.releaseTLEntry();
	}

}
