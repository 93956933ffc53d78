/*
 * Adds the nsIWindowCreator2 interface to WindowCreator so Mozilla can ask for new chrome windows
 * through CreateChromeWindow2. That method finds the parent DOMBrowser among the registered
 * browsers by matching nsIWebBrowser addresses and lets the parent veto the window. It then builds
 * a browser of the parent's class in a new Shell and returns that browser's container window as
 * the chrome. createCOMInterfaces must run before queryInterface can hand out windowCreator2.
 */
package org.eclipse.swt.browser;

import java.lang.reflect.Constructor;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.eclipse.swt.internal.mozilla.XPCOM;
import org.eclipse.swt.internal.mozilla.XPCOMObject;
import org.eclipse.swt.internal.mozilla.nsID;
import org.eclipse.swt.internal.mozilla.nsIURI;
import org.eclipse.swt.internal.mozilla.nsIWebBrowser;
import org.eclipse.swt.internal.mozilla.nsIWebBrowserChrome;
import org.eclipse.swt.internal.mozilla.nsIWindowCreator2;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

/**
 * Extends WindowCreator with support for the nsIWindowCreator2 interface.
 */
class WindowCreatorEx extends WindowCreator {
	/**
	 * Only findParentBrowser reads this set; addBrowser and removeBrowser keep it current.
	 */
	private Set browsers = new HashSet();
	private XPCOMObject windowCreator2;
	private Shell shell;
	private DOMBrowser thisBrowser;
public WindowCreatorEx() {
	super();
}

void addBrowser(DOMBrowser browser) {
	/*
	* Registered browsers are searched when looking up the parent
	* browser of a new window.
	*/
	browsers.add(browser);
}
void removeBrowser(DOMBrowser browser) {
	browsers.remove(browser);
}
int queryInterface(int riid, int ppvObject){
	/* 
	* Overrides WindowCreator#queryInterface, and handles the nsIWindowCreator2 interface.
	*/
	
	int rc = super.queryInterface(riid, ppvObject);
	
	/* If the method in the overriden class handles it, return its value */
	if (rc == XPCOM.NS_OK) return rc;
	
	// Rejects null pointers before memmove would read riid or write ppvObject.
	if (riid == 0 || ppvObject == 0) return XPCOM.NS_ERROR_NO_INTERFACE;

	/*
	 *  This code recognizes the new nsIWindowCreator2 interface
	 */
	nsID guid = new nsID();
	XPCOM.memmove(guid, riid, nsID.sizeof);
	if (guid.Equals(nsIWindowCreator2.NS_IWINDOWCREATOR2_IID)) {
		// Writes the vtable address into the caller's out pointer; AddRef accounts for the
		// reference the caller now holds.
		XPCOM.memmove(ppvObject, new int[] {windowCreator2.getAddress()}, 4);
		AddRef();
		return XPCOM.NS_OK;
	}

	/*
	 * Failed to find requested interface. Clear the out pointer,
	 * and return the error.
	 */
	XPCOM.memmove(ppvObject, new int[1], 4);
	return XPCOM.NS_ERROR_NO_INTERFACE;
}
void disposeCOMInterfaces() {
	/* 
	* Overrides WindowCreator#disposeCOMInterfaces, and handles the nsIWindowCreator2 XPCOMObject.
	*/

	super.disposeCOMInterfaces();

	if (windowCreator2 != null) {
		windowCreator2.dispose();
		windowCreator2 = null;
	}
}
protected void createCOMInterfaces() {
	/* 
	* Overrides WindowCreator#createCOMInterfaces, and handles the nsIWindowCreator2 XPCOMObject.
	*/

	/* Do the super class part */
	super.createCOMInterfaces();

	/* Do the nsIWindowCreator2 part */
	windowCreator2 = new XPCOMObject (new int[]{2, 0, 0, 3, 6}) {
		public int method0(int[] args) {return queryInterface(args[0], args[1]);}
		public int method1(int[] args) {return AddRef();}
		public int method2(int[] args) {return Release();}
		public int method3(int[] args) {return CreateChromeWindow(args[0], args[1], args[2]);}
		public int method4(int[] args) {return CreateChromeWindow2(args[0], args[1], args[2], args[3], args[4], args[5]);}
	};
}
int CreateChromeWindow2(int parent, int chromeFlags, int contextFlags, int uri, int cancel, int _retval) {
	// Sets cancel to 1 first, so every early return (lookup error, parent veto, creation failure)
	// reports the request as cancelled. Only full success clears it to 0 and fills _retval.
	XPCOM.memmove(cancel, new int[] {1}, 4);
	DOMBrowser[] parentBrowser = new DOMBrowser[1];
	// A zero parent or an unregistered one leaves parentBrowser[0] null: the new browser is then a
	// plain DOMBrowser in a default Shell, with no veto and no onAfterNewWindow call.
	int rc = findParentBrowser(parent, parentBrowser);
	if (rc != XPCOM.NS_OK) return rc;
	String location = null;
	if (uri != 0) {
		nsIURI aURI = new nsIURI(uri);
		int buffer = XPCOM.nsCString_new();
		if (aURI.GetSpec(buffer) == XPCOM.NS_OK) {
			int length = XPCOM.nsCString_Length(buffer);
			int ptr = XPCOM.nsCString_get(buffer);
			// Copies exactly length bytes of the spec and decodes them with the platform default
			// charset.
			byte[] dest = new byte[length];
			XPCOM.memmove(dest, ptr, length);
			location = new String(dest);
		}
		XPCOM.nsCString_delete(buffer);
	}
	
	if (parentBrowser[0] != null) {
		// A veto returns NS_OK while cancel is still 1, so no window is created.
		if (!parentBrowser[0].onBeforeNewWindow(location)) return XPCOM.NS_OK;
	}
	
	nsIWebBrowserChrome[] newWindow = new nsIWebBrowserChrome[1];
	DOMBrowser[] newBrowser = new DOMBrowser[1];
	rc = createBrowser(parentBrowser[0], chromeFlags, newWindow, newBrowser);
	if (rc != XPCOM.NS_OK) return rc;
	if (location != null) newBrowser[0].setUrl(location);
	XPCOM.memmove(cancel, new int[] {0}, 4);
	XPCOM.memmove(_retval, new int[] {newWindow[0].getAddress()}, 4);
	if (parentBrowser[0] != null) parentBrowser[0].onAfterNewWindow(newBrowser[0]);
	return XPCOM.NS_OK;
}
/**
 * Returns an error only when GetWebBrowser fails; in every other case it returns NS_OK, with
 * parentBrowser[0] left null when nothing matches.
 */
private int findParentBrowser(int parent, DOMBrowser[] parentBrowser) {
	parentBrowser[0] = null;
	if (parent == 0) return XPCOM.NS_OK;
	nsIWebBrowserChrome chrome = new nsIWebBrowserChrome(parent);
	int[] result = new int[1];
	int rc = chrome.GetWebBrowser(result);
	if (rc != XPCOM.NS_OK) return rc;
	if (result[0] == 0) return XPCOM.NS_OK;
	nsIWebBrowser webBrowser = new nsIWebBrowser(result[0]);
	int webBrowserAddress = webBrowser.getAddress();
	webBrowser.Release();
	Iterator it = browsers.iterator();
	while (it.hasNext()) {
		DOMBrowser browser = (DOMBrowser)it.next();
		webBrowser = browser.getWebBrowser();
		int address = webBrowser.getAddress();
		webBrowser.Release();
		// Identity is decided by comparing interface addresses, which stay usable as numbers after
		// Release.
		if (address == webBrowserAddress) {
			parentBrowser[0] = browser;
			break;
		}
	}
	return XPCOM.NS_OK;
}

/**
 * Fills both out arrays only on success. On any failure the new Shell is disposed and an error
 * code is returned.
 */
private int createBrowser(DOMBrowser parent, int chromeFlags, nsIWebBrowserChrome[] newWindow, DOMBrowser[] newBrowser) {
	newWindow[0] = null;
	newBrowser[0] = null;
	// The new browser is of the same class as its parent
	Class clazz = parent != null ? parent.getClass() : DOMBrowser.class;
	// The shell and thisBrowser fields are overwritten on every call, so they refer only to the
	// most recently created window.
	shell = parent != null ? new Shell(parent.getDisplay()) : new Shell();
	shell.setLayout(new FillLayout());
	try {
		// Requires a public (Composite, int) constructor on the parent's class; any reflection
		// failure falls into the catch.
		Constructor constructor = clazz.getConstructor(new Class[]{Composite.class, int.class});
		newBrowser[0] = (DOMBrowser)constructor.newInstance(new Object[]{shell, new Integer(0)});
	} catch (Exception e) {
		/*
		 * Any failure looking up or invoking the constructor.
		 */
		shell.dispose();
		return 0x8000FFFF; // NS_ERROR_UNEXPECTED
	}
	shell.layout();
	thisBrowser = newBrowser[0];
	final Shell newShell = shell;
	final DOMBrowser openedBrowser = thisBrowser;
	openedBrowser.addLocationListener(new LocationListener() {
		public void changing(LocationEvent event) {
			// Open this Browser's own Shell on its first location change
			openedBrowser.removeLocationListener(this);
			newShell.open();
		}
		public void changed(LocationEvent event) {
		}
	});
	nsIWebBrowser webBrowser = newBrowser[0].getWebBrowser();
	int[] result = new int[1];
	int rc = webBrowser.GetContainerWindow(result);
	webBrowser.Release();
	// If GetContainerWindow succeeds but yields no window, rc is NS_OK, so the check below returns
	// 0x8000FFFF instead.
	if (rc == XPCOM.NS_OK && result[0] != 0) {
		newWindow[0] = new nsIWebBrowserChrome(result[0]);
		newWindow[0].SetChromeFlags(chromeFlags);
	}
	if (newWindow[0] == null) {
		shell.dispose();
		return rc != XPCOM.NS_OK ? rc : 0x8000FFFF; // NS_ERROR_UNEXPECTED
	}
	return XPCOM.NS_OK;
}
}
