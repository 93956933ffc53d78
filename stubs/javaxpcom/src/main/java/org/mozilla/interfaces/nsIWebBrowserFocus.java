/* Stand-in for JavaXPCOM's org.mozilla.interfaces.nsIWebBrowserFocus (not served): only the members 047 calls. */
package org.mozilla.interfaces;

public interface nsIWebBrowserFocus extends nsISupports {
	String NS_IWEBBROWSERFOCUS_IID = "{9c5d3c58-1dd1-11b2-a1c9-f3699284657a}";

	void activate();

	void deactivate();
}
