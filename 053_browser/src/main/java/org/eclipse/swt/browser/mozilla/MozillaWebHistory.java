package org.eclipse.swt.browser.mozilla;

import java.util.Vector;

import org.eclipse.swt.browser.DOMBrowser;
import org.eclipse.swt.browser.IWebHistory;
import org.eclipse.swt.browser.IWebHistoryEntry;
import org.eclipse.swt.browser.WebBrowser;
import org.eclipse.swt.internal.mozilla.nsISHistory;
import org.eclipse.swt.internal.mozilla.nsIWebNavigation;

/**
 * A representation of the history list of an embedded web browser.
 * This class wraps the functionality provided by <code>nsISHistory</code> and
 * <code>nsIWebNavigation</code>, for Mozilla browsers.
 */
public class MozillaWebHistory implements IWebHistory
{

	private DOMBrowser mozillaBrowser;

	// nsISHistory db
	private nsISHistory mozillaHistory;

	// nsIWebNavigation db
	private nsIWebNavigation mozillaNav;

	/**
	 * Creates an <code>IWebHistory</code> object
	 * suitable for the specified browser.
	 * 
	 * @param browser the browser
	 */
	public MozillaWebHistory (WebBrowser browser)
	{
		mozillaBrowser = browser.getMozillaBrowser();
		mozillaHistory = mozillaBrowser.getHistory();
		mozillaNav = mozillaBrowser.getWebNavigation();
	}

	/**
	 * Returns the section of the history before the current history index,
	 * most recent entry first. The current history index
	 * is given by the length of the returned array.
	 */
	public IWebHistoryEntry[] getBackList ()
	{
		Vector list = new Vector();
		// GetIndex writes its result into the first slot of this one-element array, which serves
		// as an out-parameter.
		int index[] = new int[1];
		mozillaHistory.GetIndex(index);
		// Counts down from the entry just before the current one, so index 0 comes last; if the
		// current index is 0, the list is empty.
		for (int i = index[0]-1; i >= 0; i--)
			list.add(new MozillaWebHistoryEntry(mozillaNav, mozillaHistory, i));

		// The array's runtime type is MozillaWebHistoryEntry[], which makes the cast succeed.
		return (IWebHistoryEntry[])list.toArray(new MozillaWebHistoryEntry[0]);
	}

	/**
	 * Returns the section of the history after the current history index,
	 * in order of increasing index. 
	 */
	public IWebHistoryEntry[] getForwardList ()
	{
		Vector list = new Vector();
		int[] index = new int[1];
		mozillaHistory.GetIndex(index);
		int current = index[0];

		int count[] = new int[1];
		mozillaHistory.GetCount(count);
		// Starts after the current index; if the current entry is the last one, the list is empty.
		for (int i = current + 1; i < count[0]; i++)
			list.add(new MozillaWebHistoryEntry(mozillaNav, mozillaHistory, i));
		
		return (IWebHistoryEntry[])list.toArray(new MozillaWebHistoryEntry[0]);
	}

	/**
	 * Navigates to the specified entry.
	 */
	public void navigate (IWebHistoryEntry entry)
	{
		entry.navigate();
	}
}
