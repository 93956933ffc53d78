/*
 * Wraps one travel-log entry found at an offset relative to the current page, reading its URL and
 * title at construction and retrying log calls that return ERR_CODE; release frees the underlying
 * entry.
 */
package org.eclipse.swt.browser.ie;

import org.eclipse.swt.browser.IWebHistoryEntry;
import org.eclipse.swt.internal.ole.win32.ITravelLogEntry;
import org.eclipse.swt.internal.ole.win32.ITravelLogStg;

/**
 * MSIE implementation of {@link IWebHistoryEntry}.
 */
public class IEWebHistoryEntry implements IWebHistoryEntry {
	private ITravelLogStg travelLog;
	private ITravelLogEntry tlEntry;
	private int index;
	private String url;
	private String title;
	private static final int MAX_CIRCLE_COUNT = 99;
	private static final int ERR_CODE = 0x80010001;
	
	public IEWebHistoryEntry(ITravelLogStg travelLog, int index) {
		this.travelLog = travelLog;
		this.index = index;
		ITravelLogEntry[] entry = new ITravelLogEntry[1];
		int hItem = 0;
		// retry while the call is rejected, at most MAX_CIRCLE_COUNT times
		for (int i=MAX_CIRCLE_COUNT; i-- > 0 && (hItem = travelLog.GetRelativeEntry(index, entry)) == ERR_CODE;);
		// A result of 0 means the lookup succeeded; any other result, including 99 ERR_CODE
		// replies in a row, leaves tlEntry, url and title null.
		tlEntry = hItem == 0 ? entry[0] : null;
		if (tlEntry == null) return;
		String[] resBuf = new String[1];
		tlEntry.GetURL(resBuf);
		url = resBuf[0];
		tlEntry.GetTitle(resBuf);
		title = resBuf[0];
	}
	
	public String getURL() {
		return url;
	}

	public String getTitle() {
		return title;
	}

	public void navigate() {
		if (tlEntry == null) return;
		int hItem = 0;
		// Retries the same way as the constructor; the final result is not used.
		for (int i=MAX_CIRCLE_COUNT; i-- > 0 && (hItem = travelLog.TravelTo(tlEntry)) == ERR_CODE;);
	}
	
	public void release() {
		if (tlEntry != null) tlEntry.Release();
	}
}
