/*
 * Exposes the native nsIWindowCreator2 interface on top of WindowCreator, so that Mozilla can ask
 * for new chrome windows together with their target URI. When asked, it looks up the requesting
 * DOMBrowser among the registered ones by comparing native web browser addresses, and lets that
 * browser veto the window. It then builds a new Shell holding a browser of the parent's class,
 * points it at the URI and hands back the new chrome. createCOMInterfaces must run before
 * queryInterface can return the second interface, and parents are found only if they were
 * registered with addBrowser.
 */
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
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

class WindowCreatorEx extends WindowCreator 
{

	/**
	 * DOMBrowser instances searched by findParentBrowser; a browser never added cannot be matched,
	 * so it gets no onBeforeNewWindow or onAfterNewWindow calls.
	 */
	private Set browsers;
	private Shell shell;
	private DOMBrowser thisBrowser; // the newly created browser
	private XPCOMObject windowCreator2;

	public WindowCreatorEx() {
		super();
		this.browsers = new HashSet();		
	}
	
	void addBrowser(DOMBrowser browser) {
		browsers.add(browser);
	}
	

	void removeBrowser(DOMBrowser browser) {
		browsers.remove(browser);
	}
	
	/**
	 * The base interfaces are tried first; only on failure is the IID compared with
	 * nsIWindowCreator2, and any other IID zeroes the out pointer.
	 */
	int queryInterface(int riid, int ppvObject) {

		int rc = super.queryInterface(riid, ppvObject);
		if (rc == XPCOM.NS_OK) return rc;
		if (riid == 0 || ppvObject == 0) return XPCOM.NS_NOINTERFACE;

		nsID iid = new nsID();
		// An nsID occupies 16 bytes, so the requested IID is copied out of native memory before
		// comparison.
		XPCOM.memmove(iid, riid, 16);
		if (iid.Equals(nsIWindowCreator2.NS_IWINDOWCREATOR2_IID)) {
			XPCOM.memmove(ppvObject, new int[] {windowCreator2.getAddress()}, 4);
			// The caller receives a counted reference, as XPCOM's QueryInterface contract
			// requires.
			AddRef();
			return XPCOM.NS_OK;
		}
		XPCOM.memmove(ppvObject, new int[] {0}, 4);
		return XPCOM.NS_NOINTERFACE;	
	}
	
	void disposeCOMInterfaces() {
		super.disposeCOMInterfaces();
		if (windowCreator2 != null) {
			windowCreator2.dispose();
			windowCreator2 = null;
		}
	}
	
	protected void createCOMInterfaces() {
		super.createCOMInterfaces();
		
		// Each entry gives the argument count of one method slot: QueryInterface takes 2, AddRef
		// and Release take 0, CreateChromeWindow takes 3 and CreateChromeWindow2 takes 6.
		windowCreator2 = new XPCOMObject(new int[]{2, 0, 0, 3, 6}) {
			public int method0(int[] args) {return queryInterface(args[0], args[1]);}
			public int method1(int[] args) {return AddRef();}
			public int method2(int[] args) {return Release();}
			public int method3(int[] args) {return CreateChromeWindow(args[0], args[1], args[2]);}
			public int method4(int[] args) {return CreateChromeWindow2(args[0], args[1], args[2], args[3], args[4], args[5]);}
		};
	}

	int CreateChromeWindow2(int parent, int chromeFlags, int contextFlags, int uri, int cancel, int _retval) {

		// default to canceling the new window and allowing no window to be created
		XPCOM.memmove(cancel, new int[] {1}, 4);

		DOMBrowser[] parentBrowser = new DOMBrowser[1];
		int rc = findParentBrowser(parent, parentBrowser);
		// An error here leaves the cancel flag at 1.
		if (rc != XPCOM.NS_OK) return rc;

		// get the uri of the future window
		String sURI = null;
		if (uri != 0) {
			nsIURI iURI = new nsIURI(uri);
			int aSpec = XPCOM.nsCString_new();
			rc = iURI.GetSpec(aSpec);
			if (rc == XPCOM.NS_OK) {
				int length = XPCOM.nsCString_Length(aSpec);
				// The spec is copied using its byte length and decoded with the platform default
				// charset.
				XPCOM.nsCString_get(aSpec);
				int paramsPtr = XPCOM.nsCString_get(aSpec);
				byte[] dest = new byte[length];
				XPCOM.memmove(dest, paramsPtr, length);
				sURI = new String(dest);
			}
		    XPCOM.nsCString_delete(aSpec);		
		}

		// notify the parent browser that a new window is requested
		if (parentBrowser[0] != null) {
			if (parentBrowser[0].onBeforeNewWindow(sURI) == false) {
				// A veto returns success while cancel is still 1, so Mozilla opens no window.
				return XPCOM.NS_OK;
			}
		}
		
		nsIWebBrowserChrome[] chrome =  new  nsIWebBrowserChrome[1];
		DOMBrowser[] newBrowser =  new  DOMBrowser[1];
		rc = createBrowser(parentBrowser[0], chromeFlags, chrome, newBrowser);
		if (rc != XPCOM.NS_OK) return rc;

		
		// if uri is provided, go to it.
		if (sURI != null) {
			newBrowser[0].setUrl(sURI);
		}

		// the window was created, so do not cancel
		XPCOM.memmove(cancel, new int[] {0}, 4);

		// return the chrome
		XPCOM.memmove(_retval, new int[] {chrome[0].getAddress()}, 4);

		if (parentBrowser[0] != null) {
			parentBrowser[0].onAfterNewWindow(newBrowser[0]);
		}
		return XPCOM.NS_OK;
	}

	/**
	 * Returns NS_OK with a null result when parent is 0, when the chrome has no web browser, or
	 * when no registered browser matches.
	 */
	private int findParentBrowser(int parent, DOMBrowser[] browser) {

		browser[0] = null;
		if (0 == parent) return XPCOM.NS_OK;		

		nsIWebBrowserChrome parentBrowserChrome = new nsIWebBrowserChrome(parent);
		int[] thisBrowserAddress = new int[1];
		int rc = parentBrowserChrome.GetWebBrowser(thisBrowserAddress);
		if (rc != XPCOM.NS_OK) return rc;
		if (thisBrowserAddress[0] == 0) return XPCOM.NS_OK;

		nsIWebBrowser parentWebBrowser = new nsIWebBrowser(thisBrowserAddress[0]);
		int thisParentWebBrowser = parentWebBrowser.getAddress();		
		// Only the address is kept for comparison, so the reference is released immediately.
		parentWebBrowser.Release();
		
		Iterator it = browsers.iterator();
		while (it.hasNext()) {
			DOMBrowser thisBrowser = (DOMBrowser)it.next();
			nsIWebBrowser webBrowser = thisBrowser.getWebBrowser();
			int thisWebBrowser = webBrowser.getAddress();
			webBrowser.Release();
			// Matching is by native pointer identity; the first equal address wins.
			if (thisWebBrowser == thisParentWebBrowser) {
				browser[0] = thisBrowser;
				break;
			}
		}
		return XPCOM.NS_OK;
	}
	
	private int createBrowser(DOMBrowser parentBrowser, int chromeFlags, nsIWebBrowserChrome[] chrome,DOMBrowser[] newBrowser) {
		chrome[0] = null;
		newBrowser[0] = null;

		// Using the parent's runtime class makes new windows open in the same DOMBrowser subclass;
		// a subclass without a (Composite, int) constructor fails with NS_ERROR_UNEXPECTED.
		Class ctorClass;
		if (parentBrowser != null) {
			ctorClass = parentBrowser.getClass();
		} else {
			ctorClass = DOMBrowser.class;
		}

		shell = (parentBrowser != null) ? new Shell(parentBrowser.getDisplay()) : new Shell();
		shell.setLayout(new FillLayout());
		try {
			newBrowser[0] = (DOMBrowser)ctorClass.getConstructor(new Class[] {Composite.class, int.class}).newInstance(new Object[] {shell, new Integer(0)});
		} catch (Exception e) {
			shell.dispose();
			// NS_ERROR_UNEXPECTED
			return -2147418113;
		}
		shell.layout();


		thisBrowser = newBrowser[0];
		final Shell newShell = shell;
		final DOMBrowser createdBrowser = newBrowser[0];
		// The new shell stays hidden until the first navigation starts; the listener then removes
		// itself, so the shell is opened only once.
		thisBrowser.addLocationListener(new LocationListener () {
			public void changing(LocationEvent event) {
				createdBrowser.removeLocationListener(this);
				newShell.open();
			}
			public void changed(LocationEvent event){
			}
		});
		
		nsIWebBrowser webBrowser = newBrowser[0].getWebBrowser();
		int[] thisBrowserChrome = new int[1];
		int rc = webBrowser.GetContainerWindow(thisBrowserChrome);
	    webBrowser.Release();
		// The requested chrome flags are applied to the new browser's container window; if no
		// chrome is obtained, the shell is disposed and an error is returned.
		if (rc == XPCOM.NS_OK && thisBrowserChrome[0] != 0) {
			chrome[0] = new nsIWebBrowserChrome(thisBrowserChrome[0]);
			chrome[0].SetChromeFlags(chromeFlags);
		}
		if (chrome[0] == null) {
			shell.dispose();
			// NS_ERROR_UNEXPECTED
			return rc != XPCOM.NS_OK ? rc : -2147418113;
		}
		return XPCOM.NS_OK;
	}	

}
