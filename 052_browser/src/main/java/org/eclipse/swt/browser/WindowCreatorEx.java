package org.eclipse.swt.browser;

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
import org.eclipse.swt.widgets.Shell;

/**
 * DOMMozillaBrowser overwrite for the class WindowCreator.
 * The implemented functionality is the addition to store
 * window that knows about their handling objects. 
 */
class WindowCreatorEx extends WindowCreator {

	// keeping track of DOMMozillaBrowsers to be able to
	// find out what object is handling already existing requests
	private Set browsers = new HashSet();

	/* nsIWindowCreator2 */
	private XPCOMObject windowCreator2;
	/**
	 * Class objects shared by all instances and loaded by name on first use.
	 */
	static Class domMozillaBrowserClass, compositeClass, extraClass;
	
	
	/**
	 * Constructor
	 */
	public WindowCreatorEx() {
		super();
	}

	/**
	 * @param browser add a new browser instance to the set
	 */
	void addBrowser(DOMMozillaBrowser browser) {
		// A browser already in the set is not added twice.
		if (!browsers.contains(browser)) {
			browsers.add(browser);
		}
	}

	/**
	 * @param browser remove an existing browser instance from the set
	 */
	void removeBrowser(DOMMozillaBrowser browser) {
		if (browsers.contains(browser)) {
			browsers.remove(browser);
		}
	}

	/* (non-Javadoc)
	 * @see org.eclipse.swt.browser.WindowCreator#queryInterface(int, int)
	 */
	int /*long*/ queryInterface(int iid, int ppvObject) {
		// The parent's interfaces are tried first. Only when that fails is nsIWindowCreator2
		// checked here.
		int code = super.queryInterface(iid, ppvObject);
		
		if (code == XPCOM.NS_OK) {
			return code;
		}
		
		if (iid == 0 || ppvObject == 0) return XPCOM.NS_ERROR_NO_INTERFACE;

		nsID riid = new nsID();
		XPCOM.memmove(riid, iid, 16);
		
		if (riid.Equals(nsIWindowCreator2.NS_IWINDOWCREATOR2_IID)) {
			// A successful query adds a reference, as QueryInterface requires.
			XPCOM.memmove(ppvObject, new int /*long*/[] {windowCreator2.getAddress()}, 4);
			AddRef();
			return XPCOM.NS_OK;
		}

		XPCOM.memmove(ppvObject, new int /*long*/[] {0}, 4);
		return XPCOM.NS_ERROR_NO_INTERFACE;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.swt.browser.WindowCreator#disposeCOMInterfaces()
	 */
	void disposeCOMInterfaces() {
		// The parent's tables are disposed before this class's nsIWindowCreator2 table.
		super.disposeCOMInterfaces();

		// clean up if appripriate
		if (windowCreator2 != null) {
			windowCreator2.dispose();
			windowCreator2 = null;
		}

	}

	/* (non-Javadoc)
	 * @see org.eclipse.swt.browser.WindowCreator#createCOMInterfaces()
	 */
	protected void createCOMInterfaces() {
		super.createCOMInterfaces();
		
		// Argument counts per slot: QueryInterface 2, AddRef and Release 0, CreateChromeWindow 3,
		// CreateChromeWindow2 6. The order must match the interface.
		windowCreator2 = new XPCOMObject(new int[] {2,0,0,3,6}) {
			public int /*long*/ method0(int /*long*/[] args) {return queryInterface((int) /*64*/args[0], (int) /*64*/args[1]);}
			
			public int /*long*/ method1(int /*long*/[] args) {return AddRef();}
			
			public int /*long*/ method2(int /*long*/[] args) {return Release();}
			
			public int /*long*/ method3(int /*long*/[] args) {return CreateChromeWindow((int) /*64*/args[0], (int) /*64*/args[1], (int) /*64*/args[2]);}
			
			public int /*long*/ method4(int /*long*/[] args) {return CreateChromeWindow2((int) /*64*/args[0], (int) /*64*/args[1], (int) /*64*/args[2], 
			                                                                            (int) /*64*/args[3], (int) /*64*/args[4], (int) /*64*/args[5]);}
		};
	}

	/* (non-Javadoc)
	 * @see org.eclipse.swt.browser.WindowCreator#CreateChromeWindow2(int, int, int, int, int, int)
	 */
	int CreateChromeWindow2(int /*long*/ parent, int /*long*/ chromeFlags, int /*long*/ contextFlags, int /*long*/ uri, int /*long*/ cancel, int /*long*/ _retval) {
		// cancel starts at 1, so every early return, failure or veto reports the window as
		// cancelled. It is cleared only after a browser exists.
		XPCOM.memmove(cancel, new int /*long*/[] {1}, 4);
		
		/* Get the parent browser. */
		DOMMozillaBrowser browser[] = new DOMMozillaBrowser[1];
		int rc = findParentBrowser(parent, browser);
		if (rc != XPCOM.NS_OK) return rc;
		
		String url = null;
		if (uri != 0) {
			nsIURI aURI = new nsIURI(uri);
			int /*long*/ aSpec = XPCOM.nsCString_new();
			if (aURI.GetSpec(aSpec) == XPCOM.NS_OK) {
				// The spec is a narrow C string. length bytes are copied and decoded with the
				// platform default charset.
				int length = XPCOM.nsCString_Length(aSpec);
				XPCOM.nsCString_get(aSpec);
				int /*long*/ buffer = XPCOM.nsCString_get(aSpec);
				byte[] dest = new byte[length];
				XPCOM.memmove(dest, buffer, length);
				url = new String(dest);
			}
			// The nsCString is freed whether or not GetSpec succeeded.
			XPCOM.nsCString_delete(aSpec);
		}
		if (browser[0] != null) {
			// A false answer stops creation. NS_OK is returned with cancel still set.
			if (!browser[0].onBeforeNewWindow(url)) return XPCOM.NS_OK;
		}

		/* Create a browser. */
		nsIWebBrowserChrome[] chrome = new nsIWebBrowserChrome[1];
		DOMMozillaBrowser newBrowser[] = new DOMMozillaBrowser[1];
		rc = createBrowser(browser[0],(int)/*64*/chromeFlags, chrome, newBrowser);
		if (rc != XPCOM.NS_OK) return rc;
		
		/* Set the URI to visit. */
		if (url != null) {
			newBrowser[0].setUrl(url);
		}

		XPCOM.memmove(cancel, new int /*long*/[] {0}, 4);
		// The new chrome's address is written only after cancel has been cleared.
		XPCOM.memmove(_retval, new int /*long*/[] {chrome[0].getAddress()}, 4);

		if (browser[0] != null) {
			// The parent is told about the new browser only after both out values are written.
			browser[0].onAfterNewWindow(newBrowser[0]);
		}
		return XPCOM.NS_OK;
	}

	/**
	 * Find the browser if the given parent is a widnow of one we know about
	 * 
	 * @param aParent
	 * @param browser
	 * @return status code
	 */
	private int findParentBrowser(int aParent, DOMMozillaBrowser[] browser) {
		// The result is NS_OK with a null browser when the parent is 0, has no web browser, or
		// matches no registered browser. Only a failing GetWebBrowser returns an error.
		browser[0] = null;

		if (aParent == 0) return XPCOM.NS_OK;

		nsIWebBrowserChrome parent = new nsIWebBrowserChrome(aParent);
		int /*long*/[] result = new int /*long*/[1];
		int rc = parent.GetWebBrowser(result);
		if (rc != XPCOM.NS_OK) return rc;
		if (result[0] == 0) return XPCOM.NS_OK;
		nsIWebBrowser webBrowser = new nsIWebBrowser(result[0]);
		// Browsers are matched by native address, so only the address is kept and the interface is
		// released at once.
		int /*long*/ webBrowserAddr = webBrowser.getAddress();
		webBrowser.Release();

		DOMMozillaBrowser tmpBrowser = null;
		int /*long*/ tmpBrowserAddr = -1;
		// See if we know about the webBrowser found
		Iterator it = browsers.iterator();
		while (it.hasNext()) {
			tmpBrowser = (DOMMozillaBrowser) it.next();
			nsIWebBrowser tmpWebBrowser = tmpBrowser.getWebBrowser();
			tmpBrowserAddr = tmpWebBrowser.getAddress();
			// Each registered browser's web browser is released right after its address is read.
			tmpWebBrowser.Release();
			tmpWebBrowser = null;
			if (tmpBrowserAddr == webBrowserAddr) {
				browser[0] = tmpBrowser;
				return XPCOM.NS_OK;
			}
		}
		return XPCOM.NS_OK;
	}

	/**
	 * 
	 * @param parentBrowser
	 * @param chromeFlags
	 * @param chrome
	 * @param newBrowser
	 * @return status code
	 */
	private int createBrowser(DOMMozillaBrowser parentBrowser, int chromeFlags, nsIWebBrowserChrome[] chrome, DOMMozillaBrowser[] newBrowser) {
		chrome[0] = null;
		newBrowser[0] = null;

		// create a new Shell to contain the browser
		// this might be changed/set by the browser
		Class clazz = parentBrowser != null ? parentBrowser.getClass() : domMozillaBrowserClass;
		if (parentBrowser==null) {
			if (clazz == null) {
				try {
					clazz = Class.forName("org.eclipse.swt.browser.DOMMozillaBrowser"); //$NON-NLS-1$
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
				domMozillaBrowserClass = clazz;
			}
		}

		// The shell goes on the parent's display when there is a parent. Otherwise it uses the
		// no-argument Shell constructor.
		Shell shell = parentBrowser != null ? new Shell(parentBrowser.getDisplay()) : new Shell();
		shell.setLayout(new FillLayout());

		// create and set the browser to load the request URL
		try {
			Class compositeClazz = compositeClass;
			if (compositeClazz == null) {
				try {
					compositeClazz = Class.forName("org.eclipse.swt.widgets.Composite"); //$NON-NLS-1$
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
				compositeClass = compositeClazz;
			}
			// Built through the (Composite, int) constructor with style 0. Any exception returns
			// the error code below with newBrowser[0] still null.
			newBrowser[0] = (DOMMozillaBrowser)clazz.getConstructor(new Class[]{compositeClazz, int.class}).newInstance(new Object[]{shell, new Integer(0)});
		} catch (Exception e) {
			shell.dispose();
			return -2147418113;
		}
		
		// The shell is laid out and opened before the container window is asked for.
		shell.layout();
		shell.open();

		nsIWebBrowser webBrowser = newBrowser[0].getWebBrowser();
		int[] aContainerWindow = new int[1];
		int rc = webBrowser.GetContainerWindow(aContainerWindow);
		webBrowser.Release();
		// When no container window is available, chrome[0] stays null and an error is returned.
		if (rc == XPCOM.NS_OK && aContainerWindow[0] != 0) {
			chrome[0] = new nsIWebBrowserChrome(aContainerWindow[0]);
			chrome[0].SetChromeFlags(chromeFlags);
		}
		if (chrome[0] == null) {
			shell.dispose();
			return rc != XPCOM.NS_OK ? rc : -2147418113;
		}
		return XPCOM.NS_OK;
	}

}
