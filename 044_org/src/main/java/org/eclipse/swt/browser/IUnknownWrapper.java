package org.eclipse.swt.browser;

import org.eclipse.swt.internal.ole.win32.IUnknown;

/**
 * Wrapper around Ole objects to manage with weak references.
 *
 */
public class IUnknownWrapper {
	private DOMBrowser webBrowser;
	private IUnknown unknown;
	
	/**
	 * The browser is taken from the given wrapper. Both constructors add a COM reference and
	 * register this wrapper with the browser.
	 */
	public IUnknownWrapper(IUnknownWrapper iunknownWrapper, IUnknown unknown) {
		webBrowser = iunknownWrapper.getWebBrowser();
		this.unknown = unknown;
		this.unknown.AddRef();
		webBrowser.addWeakReference(this);
	}
		
	public IUnknownWrapper(DOMBrowser webBrowser, IUnknown unknown) {
		this.webBrowser = webBrowser;
		this.unknown = unknown;		
		this.unknown.AddRef();
		webBrowser.addWeakReference(this);
	}
	
	public DOMBrowser getWebBrowser() {
		return webBrowser;
	}
	
	public IUnknown getIUnknown() {
		return unknown;
	}
	
	/**
	 * Clearing the field makes a second dispose a no-op, and getIUnknown returns null afterward.
	 */
	void dispose() {
		if (unknown != null) {
			unknown.Release();
			unknown = null;			
		}
	}

}
