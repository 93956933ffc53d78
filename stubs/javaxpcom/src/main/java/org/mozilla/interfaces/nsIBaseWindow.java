/* Stand-in for JavaXPCOM's org.mozilla.interfaces.nsIBaseWindow (not served): only the member 047 calls. */
package org.mozilla.interfaces;

public interface nsIBaseWindow extends nsISupports {
	void setPositionAndSize(int x, int y, int cx, int cy, boolean fRepaint);
}
