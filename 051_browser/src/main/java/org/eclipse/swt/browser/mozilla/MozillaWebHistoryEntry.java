/*
 * Copies one session-history entry's URL and title out of native memory when constructed. It can
 * later move the browser to that entry by its absolute index.
 */
package org.eclipse.swt.browser.mozilla;

import org.eclipse.swt.browser.IWebHistoryEntry;
import org.eclipse.swt.internal.mozilla.XPCOM;
import org.eclipse.swt.internal.mozilla.nsIHistoryEntry;
import org.eclipse.swt.internal.mozilla.nsISHistory;
import org.eclipse.swt.internal.mozilla.nsIURI;
import org.eclipse.swt.internal.mozilla.nsIWebNavigation;

public class MozillaWebHistoryEntry implements IWebHistoryEntry {

	private int index;
	private nsISHistory webHistory;
	private nsIWebNavigation webNav;
	private String title;
	private String url;

	
	public MozillaWebHistoryEntry(nsIWebNavigation webNav, nsISHistory webHistory, int index) {
		this.webNav = webNav;
		this.webHistory = webHistory;
		this.index = index;
		
		// One out-parameter slot is reused for the entry, URI and title pointers, so each must be
		// wrapped before the next call overwrites it.
		int[] result = new int[1];
		
		// get history entry
		webHistory.GetEntryAtIndex(index, false, result);
		nsIHistoryEntry historyEntry = new nsIHistoryEntry(result[0]);

		// get URL
		historyEntry.GetURI(result);
		nsIURI uri = new nsIURI(result[0]);
		int nsCString = XPCOM.nsCString_new();
		uri.GetSpec(nsCString);
		int length = XPCOM.nsCString_Length(nsCString);
		int ptr = XPCOM.nsCString_get(nsCString);
		byte[] bytes = new byte[length];
		XPCOM.memmove(bytes, ptr, length);
		// The bytes are decoded with the platform default charset, and the native string is freed
		// only after they are copied.
		url = new String(bytes);
		XPCOM.nsCString_delete(nsCString);
		uri.Release();

		// get title
		historyEntry.GetTitle(result);
		int length2 = XPCOM.strlen_PRUnichar(result[0]);
		char[] buffer = new char[length2];
		// length2 counts 16-bit PRUnichar units, so the byte count is doubled: a 5-character title
		// copies 10 bytes.
		XPCOM.memmove(buffer, result[0], length2 * 2);
		title = new String(buffer);

		// clean up
		XPCOM.PR_Free(result[0]);
		historyEntry.Release();
	}


	public String getURL() {
		return url;
	}

	public String getTitle() {
		return title;
	}

	public void navigate() {
		webNav.GotoIndex(index);
	}
	
}
