/* Stand-in for JavaXPCOM's org.mozilla.interfaces.nsIWebBrowserChrome (not served): the container window 047 hands
   to its web browser; none of its members is called by the project. */
package org.mozilla.interfaces;

public interface nsIWebBrowserChrome extends nsISupports {
	String NS_IWEBBROWSERCHROME_IID = "{ba434c60-9d52-11d3-afb0-00a024ffc08c}";
}
