/* Stand-in for JavaXPCOM's org.mozilla.interfaces.nsIDOMWindow (not served). */
package org.mozilla.interfaces;

public interface nsIDOMWindow extends nsISupports {
}
