/* Stand-in for JavaXPCOM's org.mozilla.interfaces.nsIWindowWatcher (not served): only the member 047 calls. */
package org.mozilla.interfaces;

public interface nsIWindowWatcher extends nsISupports {
	String NS_IWINDOWWATCHER_IID = "{002286a8-494b-43b3-8ddd-49e3fc50622b}";

	nsIWebBrowserChrome getChrome(nsIDOMWindow aWindow);
}
