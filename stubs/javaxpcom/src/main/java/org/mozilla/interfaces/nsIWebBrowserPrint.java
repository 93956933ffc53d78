/* Stand-in for JavaXPCOM's org.mozilla.interfaces.nsIWebBrowserPrint (not served): only the member 047 calls.
   The settings and progress listener are left as nsISupports (only null is passed). */
package org.mozilla.interfaces;

public interface nsIWebBrowserPrint extends nsISupports {
	String NS_IWEBBROWSERPRINT_IID = "{9a7ca4b0-fbba-11d4-a869-00105a183419}";

	void print(nsISupports aThePrintSettings, nsISupports aWPListener);
}
