/* Stand-in for JavaXPCOM's org.mozilla.interfaces.nsIDOMWindow (not served): only the member 047 calls. */
package org.mozilla.interfaces;

public interface nsIDOMWindow extends nsISupports {
	nsIDOMWindow getTop();
}
