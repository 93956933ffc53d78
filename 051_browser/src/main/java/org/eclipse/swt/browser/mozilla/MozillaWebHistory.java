/*
 * Exposes the Mozilla engine's session history as title lists and relative moves. The history and
 * navigation interfaces are taken once, at construction. Each method reads the current index and
 * builds one MozillaWebHistoryEntry for each index it needs, and that entry reads its data when it
 * is created.
 */
package org.eclipse.swt.browser.mozilla;

import java.util.Vector;

import org.eclipse.swt.browser.DOMBrowser;
import org.eclipse.swt.browser.IWebHistory;
import org.eclipse.swt.browser.WebBrowser;
import org.eclipse.swt.internal.mozilla.nsISHistory;
import org.eclipse.swt.internal.mozilla.nsIWebNavigation;

public class MozillaWebHistory implements IWebHistory {

	private DOMBrowser mozillaBrowser;
	private nsISHistory mozillaHistory;
	private nsIWebNavigation mozillaNav;


	public MozillaWebHistory(WebBrowser browser) {
		mozillaBrowser = browser.getMozillaBrowser();
		mozillaHistory = mozillaBrowser.getHistory();
		mozillaNav = mozillaBrowser.getWebNavigation();
	}
	
	
	public String[] getBackList() {
		Vector titles = new Vector();
		int[] currIndex = new int[1];
		mozillaHistory.GetIndex(currIndex);
		// Runs from just before the current index down to 0, so the nearest page comes first; when
		// the current index is 0 the list is empty.
		for (int i = currIndex[0]-1; i >= 0; i--) {
			MozillaWebHistoryEntry entry = new MozillaWebHistoryEntry(mozillaNav, mozillaHistory, i);
			titles.add(entry.getTitle());
		}
		return (String[])titles.toArray(new String[0]);
	}

	public String[] getForwardList() {
		Vector titles = new Vector();
		int[] currIndex = new int[1];
		mozillaHistory.GetIndex(currIndex);
		int[] numEntries = new int[1];
		mozillaHistory.GetCount(numEntries);
		// Nearest page comes first: with current index 2 of 5 entries, this yields indices 3 and
		// 4.
		for (int i = currIndex[0]+1; i < numEntries[0]; i++) {
			MozillaWebHistoryEntry entry = new MozillaWebHistoryEntry(mozillaNav, mozillaHistory, i);
			titles.add(entry.getTitle());
		}
		return (String[])titles.toArray(new String[0]);
	}
	
	public void navigate(int index) {
		int[] currIndex = new int[1];
		mozillaHistory.GetIndex(currIndex);
		// index is an offset from the current entry, not an absolute position: with current index
		// 3, navigate(-1) goes to entry 2.
		MozillaWebHistoryEntry entry = new MozillaWebHistoryEntry(mozillaNav, mozillaHistory, currIndex[0] + index);
		entry.navigate();
	}
	
}
