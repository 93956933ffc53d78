/* Stand-in for JavaXPCOM's org.mozilla.interfaces.nsIBaseWindow (not served): only the members 047 calls. */
package org.mozilla.interfaces;

public interface nsIBaseWindow extends nsISupports {
	String NS_IBASEWINDOW_IID = "{046bc8a0-8015-11d3-af70-00a024ffc08c}";

	void initWindow(long parentNativeWindow, nsIWidget parentWidget, int x, int y, int cx, int cy);

	void create();

	void setVisibility(boolean aVisibility);

	void setSize(int cx, int cy, boolean fRepaint);

	void setPositionAndSize(int x, int y, int cx, int cy, boolean fRepaint);
}
