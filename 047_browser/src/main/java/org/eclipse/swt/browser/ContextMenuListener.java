package org.eclipse.swt.browser;

import org.eclipse.swt.widgets.Menu;

/**
 * Supplies the context menu that EdPanBrowser shows for the node under the pointer.
 */
public interface ContextMenuListener {

	/**
	 * @param nodeValue the value of the DOM node the menu is asked for
	 * @return the menu to show, or null for none
	 */
	Menu getMenu(String nodeValue);
}
