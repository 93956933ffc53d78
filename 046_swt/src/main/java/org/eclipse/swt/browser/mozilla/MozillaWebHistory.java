package org.eclipse.swt.browser.mozilla;

import org.eclipse.swt.browser.DOMBrowser;
import org.eclipse.swt.browser.IWebHistory;

/**
 * The session history of a DOMBrowser by title: the back list runs from one step back to the
 * oldest entry, the forward list from one step forward to the newest; navigate takes an offset
 * from the current entry.
 */
public class MozillaWebHistory implements IWebHistory {

	private DOMBrowser browser;

	public MozillaWebHistory(DOMBrowser browser) {
		this.browser = browser;
	}

	public String[] getBackList() {
		int current = browser.getBackListCount();
		String[] titles = new String[current];
		for (int i = 0; i < current; i++) {
			titles[i] = browser.initHistoryEntry(current - 1 - i)[1];
		}
		return titles;
	}

	public String[] getForwardList() {
		int[] count = browser.getForwardListCount();
		String[] titles = new String[Math.max(0, count[1] - count[0] - 1)];
		for (int i = 0; i < titles.length; i++) {
			titles[i] = browser.initHistoryEntry(count[0] + 1 + i)[1];
		}
		return titles;
	}

	public void navigate(int index) {
		browser.navigate(browser.getBackListCount() + index);
	}
}
