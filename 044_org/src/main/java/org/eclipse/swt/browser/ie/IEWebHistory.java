/*
 * Builds lists of back and forward history titles, and navigates to a history position. For each
 * position it creates a short-lived IEWebHistoryEntry, reads its title or navigates with it, then
 * calls release before moving on.
 */
package org.eclipse.swt.browser.ie;

import org.eclipse.swt.browser.DOMBrowser;
import org.eclipse.swt.browser.IWebHistory;

public class IEWebHistory implements IWebHistory {
	private DOMBrowser webBrowser = null;
	
	public IEWebHistory (DOMBrowser webBrowser) throws Exception {
		if (webBrowser != null)
			this.webBrowser = webBrowser;
	}

	public String[] getBackList() {
		int size = webBrowser.getBackListCount();
		String[] result = new String[size];
		
		// Back offsets are negative, so a back count of 3 reads offsets -1, -2 and -3 into
		// result[0..2], nearest entry first; the forward list uses +1, +2 and +3 the same way.
		for (int index=1; index<=size; index++){
			IEWebHistoryEntry histEntry = new IEWebHistoryEntry(webBrowser, -index);
			result[index-1] = histEntry.getTitle();
			histEntry.release();
		}
		
		return result;
	}

	public String[] getForwardList() {
		int size = webBrowser.getForwardListCount();
		String[] result = new String[size];
		
		for (int index=1; index<=size; index++){
			IEWebHistoryEntry histEntry = new IEWebHistoryEntry(webBrowser, index);
			result[index-1] = histEntry.getTitle();
			histEntry.release();
		}
		
		return result;
	}

	public void navigate(int position) {
		IEWebHistoryEntry histEntry = new IEWebHistoryEntry (webBrowser, position);
		histEntry.navigate();
		histEntry.release();
	}

}
