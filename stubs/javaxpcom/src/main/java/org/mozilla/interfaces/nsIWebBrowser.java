/* Stand-in for JavaXPCOM's org.mozilla.interfaces.nsIWebBrowser (not served). */
package org.mozilla.interfaces;

public interface nsIWebBrowser extends nsISupports {
}
