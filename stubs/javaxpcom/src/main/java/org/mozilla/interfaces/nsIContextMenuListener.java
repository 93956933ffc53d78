/* Stand-in for JavaXPCOM's org.mozilla.interfaces.nsIContextMenuListener (not served): the member 047 implements. */
package org.mozilla.interfaces;

public interface nsIContextMenuListener extends nsISupports {
	String NS_ICONTEXTMENULISTENER_IID = "{3478b6b0-3875-11d4-94ef-0020183bf181}";

	void onShowContextMenu(long aContextFlags, nsIDOMEvent aEvent, nsIDOMNode aNode);
}
