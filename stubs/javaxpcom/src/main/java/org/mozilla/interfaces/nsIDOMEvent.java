/* Stand-in for JavaXPCOM's org.mozilla.interfaces.nsIDOMEvent (not served). */
package org.mozilla.interfaces;

public interface nsIDOMEvent extends nsISupports {
}
