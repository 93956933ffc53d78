/*
 * Exposes back and forward history as string lists, and navigation by position.
 */
package org.eclipse.swt.browser;

public interface IWebHistory{
	public String[] getBackList();
    public String[] getForwardList();
    public void navigate(int pos);
}
