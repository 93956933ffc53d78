/*
 * Lists and travels Mozilla session history by absolute position: the current index from
 * nsISHistory splits the entries into back and forward lists, and each title comes from a
 * MozillaWebHistoryEntry built for one position.
 */
package org.eclipse.swt.browser.mozilla;

import java.util.Vector;

import org.eclipse.swt.browser.DOMBrowser;
import org.eclipse.swt.browser.DOMMozillaBrowser;
import org.eclipse.swt.browser.IWebHistory;
import org.eclipse.swt.internal.mozilla.nsISHistory;
import org.eclipse.swt.internal.mozilla.nsIWebNavigation;

/**
 * Mozilla implementation of {@link IWebHistory}.
 */
public class MozillaWebHistory implements IWebHistory {
	private DOMMozillaBrowser mozillaBrowser;
	private nsISHistory mozillaHistory;
	private nsIWebNavigation mozillaNav;

	public MozillaWebHistory(DOMMozillaBrowser browser) {
		mozillaBrowser = browser;
		mozillaHistory = mozillaBrowser.getHistory();
		mozillaNav = mozillaBrowser.getWebNavigation();
	}

	/**
	 * Leaves mozillaBrowser null; the methods below use only the history and navigation objects.
	 */
	public MozillaWebHistory(DOMBrowser browser) {
		mozillaHistory = browser.getHistory();
		mozillaNav = browser.getWebNavigation();
	}
	
	public String[] getBackList() {
		Vector backList = new Vector();
		int[] indexRef = new int[1];
		mozillaHistory.GetIndex(indexRef);
		int index = indexRef[0];
		// Walks down from the entry before the current one, so element 0 is the nearest previous
		// page, matching the MSIE ordering.
		for (int i=index-1; i >= 0; i--) {
			backList.add(new MozillaWebHistoryEntry(mozillaNav, mozillaHistory, i).getTitle());
		}
		return (String[]) backList.toArray(new String[0]);
	}

	public String[] getForwardList() {
		Vector forwardList = new Vector();
		int[] indexRef = new int[1];
		mozillaHistory.GetIndex(indexRef);
		int index = indexRef[0];
		// indexRef is reused: after this call it holds the entry count, not the index.
		mozillaHistory.GetCount(indexRef);
		int count = indexRef[0];
		for (int i=index+1; i < count; i++) {
			forwardList.add(new MozillaWebHistoryEntry(mozillaNav, mozillaHistory, i).getTitle());
		}
		return (String[]) forwardList.toArray(new String[0]);
	}

	public void navigate(int index) {
		int[] indexRef = new int[1];
		mozillaHistory.GetIndex(indexRef);
		// Converts the relative offset to an absolute position; for example, current index 3 with
		// offset -2 gives entry 1.
		index += indexRef[0];
		MozillaWebHistoryEntry historyEntry = new MozillaWebHistoryEntry(mozillaNav, mozillaHistory, index);
		historyEntry.navigate();
	}
}
