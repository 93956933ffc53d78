/*
 * Describes one history entry by URL and title, and can navigate to it.
 */
package org.eclipse.swt.browser;

public interface IWebHistoryEntry{
	public String getURL();
	public String getTitle();
	public void navigate();
}
