/* Stand-in for JavaXPCOM's org.mozilla.interfaces.nsIWebBrowserChrome (not served): the container window 047 hands
   to its web browser and implements; JavaXPCOM's full member list (Gecko 1.9.2), declarations only. */
package org.mozilla.interfaces;

public interface nsIWebBrowserChrome extends nsISupports {
	String NS_IWEBBROWSERCHROME_IID = "{ba434c60-9d52-11d3-afb0-00a024ffc08c}";

	long STATUS_SCRIPT = 1L;
	long STATUS_SCRIPT_DEFAULT = 2L;
	long STATUS_LINK = 3L;

	long CHROME_DEFAULT = 1L;
	long CHROME_WINDOW_BORDERS = 2L;
	long CHROME_WINDOW_CLOSE = 4L;
	long CHROME_WINDOW_RESIZE = 8L;
	long CHROME_MENUBAR = 16L;
	long CHROME_TOOLBAR = 32L;
	long CHROME_LOCATIONBAR = 64L;
	long CHROME_STATUSBAR = 128L;
	long CHROME_PERSONAL_TOOLBAR = 256L;
	long CHROME_SCROLLBARS = 512L;
	long CHROME_TITLEBAR = 1024L;
	long CHROME_EXTRA = 2048L;
	long CHROME_WITH_SIZE = 4096L;
	long CHROME_WITH_POSITION = 8192L;
	long CHROME_WINDOW_MIN = 16384L;
	long CHROME_WINDOW_POPUP = 32768L;
	long CHROME_WINDOW_RAISED = 33554432L;
	long CHROME_WINDOW_LOWERED = 67108864L;
	long CHROME_CENTER_SCREEN = 134217728L;
	long CHROME_DEPENDENT = 268435456L;
	long CHROME_MODAL = 536870912L;
	long CHROME_OPENAS_DIALOG = 1073741824L;
	long CHROME_OPENAS_CHROME = 2147483648L;
	long CHROME_ALL = 4094L;

	void setStatus(long statusType, String status);

	nsIWebBrowser getWebBrowser();

	void setWebBrowser(nsIWebBrowser aWebBrowser);

	long getChromeFlags();

	void setChromeFlags(long aChromeFlags);

	void destroyBrowserWindow();

	void sizeBrowserTo(int aCX, int aCY);

	void showAsModal();

	boolean isWindowModal();

	void exitModalEventLoop(long aStatus);
}
