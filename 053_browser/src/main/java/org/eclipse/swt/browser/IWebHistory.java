package org.eclipse.swt.browser;

/**
 * Interface that contains methods that deal with the back/forward history
 * of a DOMBrowser or WebBrowser object.  This includes the current page.
 */
public interface IWebHistory {

	/**
	 * Returns a list of history entries that exist from current entry to last backward entry.
	 * @return IWebHistoryEntry[]
	 */
	public IWebHistoryEntry[] getBackList();

	/**
	 * Returns a list of history entries that exist from current entry to last forward entry.
	 * @return IWebHistoryEntry[]
	 */
	public IWebHistoryEntry[] getForwardList();

	/**
	 * Navigates to a supplied history entry, which must be one supplied by <code>getBackList</code> or
	 * <code>getForwardList</code>.
	 * @param entry the history entry to navigate to.
	 */
	public void navigate(IWebHistoryEntry entry);
}
