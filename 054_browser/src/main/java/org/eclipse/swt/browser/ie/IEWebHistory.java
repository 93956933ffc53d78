/*
 * Exposes an MSIE browser's navigation history through its travel log: each list method asks the
 * log for a count, then opens, reads and releases one IEWebHistoryEntry per relative offset.
 */
package org.eclipse.swt.browser.ie;

import org.eclipse.swt.browser.IWebHistory;
import org.eclipse.swt.browser.WebBrowser;
import org.eclipse.swt.internal.ole.win32.ITravelLogStg;

/**
 * MSIE implementation of {@link IWebHistory}.
 */
public class IEWebHistory implements IWebHistory {
	private ITravelLogStg travelLog;

	public IEWebHistory(WebBrowser browser) throws Exception {
		travelLog = browser.getIEBrowser().getTravelLog();
	}
	
	public String[] getBackList() {
		int[] count = new int[1];
		travelLog.GetCount(ITravelLogStg.TLEF_ABSOLUTE_BACK, count);
		String[] backList = new String[count[0]];
		IEWebHistoryEntry historyEntry;
		// Offsets run from -1 to -count, so element 0 holds the entry just before the current
		// page; an entry whose lookup failed leaves a null title.
		for (int i=1; i <= count[0]; i++) {
			historyEntry = new IEWebHistoryEntry(travelLog, -i);
			backList[i-1] = historyEntry.getTitle();
			historyEntry.release();
		}
		return backList;
	}

	public String[] getForwardList() {
		int[] count = new int[1];
		travelLog.GetCount(ITravelLogStg.TLEF_ABSOLUTE_FORE, count);
		String[] forwardList = new String[count[0]];
		IEWebHistoryEntry historyEntry;
		// Same pattern with positive offsets, so element 0 is the next page forward.
		for (int i=1; i <= count[0]; i++) {
			historyEntry = new IEWebHistoryEntry(travelLog, i);
			forwardList[i-1] = historyEntry.getTitle();
			historyEntry.release();
		}
		return forwardList;
	}

	public void navigate(int index) {
		IEWebHistoryEntry historyEntry = new IEWebHistoryEntry(travelLog, index);
		historyEntry.navigate();
		historyEntry.release();
	}
}
