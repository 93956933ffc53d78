/* Stand-in for JavaXPCOM's org.mozilla.interfaces.nsIContextMenuListener (not served): the listener 047 implements;
   JavaXPCOM's full member list, declarations only. */
package org.mozilla.interfaces;

public interface nsIContextMenuListener extends nsISupports {
	String NS_ICONTEXTMENULISTENER_IID = "{3478b6b0-3875-11d4-94ef-0020183bf181}";

	long CONTEXT_NONE = 0L;
	long CONTEXT_LINK = 1L;
	long CONTEXT_IMAGE = 2L;
	long CONTEXT_DOCUMENT = 4L;
	long CONTEXT_TEXT = 8L;
	long CONTEXT_INPUT = 16L;

	void onShowContextMenu(long aContextFlags, nsIDOMEvent aEvent, nsIDOMNode aNode);
}
