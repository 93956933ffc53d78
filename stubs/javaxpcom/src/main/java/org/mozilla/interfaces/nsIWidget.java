/* Stand-in for JavaXPCOM's org.mozilla.interfaces.nsIWidget (not served). */
package org.mozilla.interfaces;

public interface nsIWidget extends nsISupports {
}
