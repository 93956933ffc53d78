/* Stand-in for JavaXPCOM's org.mozilla.interfaces.nsIWebBrowser (not served): only the member 047 calls. */
package org.mozilla.interfaces;

public interface nsIWebBrowser extends nsISupports {
	String NS_IWEBBROWSER_IID = "{69e5df00-7b8b-11d3-af61-00a024ffc08c}";

	void setContainerWindow(nsIWebBrowserChrome aContainerWindow);
}
