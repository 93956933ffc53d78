/*
 * Holds one counted reference to a COM object on behalf of a DOMBrowser, alongside a static
 * address-keyed cache of the DOM objects built for COM objects. Each constructor calls AddRef and
 * registers the wrapper with its browser through addWeakReference; dispose releases once and
 * clears the field, so repeat calls do nothing. Cache values are weak references, so an entry
 * whose DOM object has been collected reads back as null.
 */
package org.eclipse.swt.browser;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.internal.ole.win32.IDispatch;
import org.eclipse.swt.internal.ole.win32.IUnknown;

/**
 * Wrapper around Ole objects to manage with weak references.
 *
 */
public class IUnknownWrapper {
	private DOMBrowser webBrowser;
	private IUnknown unknown;

	// The DOM object built for each COM object (by address), while that DOM object is in use.
	private static final Map objects = new HashMap();

	public static synchronized Object getObject(IDispatch dispatch) {
		// Keys are the dispatch address boxed as Integer; both static methods synchronize on the
		// class, so access to the shared map is serialized.
		WeakReference ref = (WeakReference) objects.get(Integer.valueOf(dispatch.getAddress()));
		return ref == null ? null : ref.get();
	}

	public static synchronized void putObject(IDispatch dispatch, Object object) {
		objects.put(Integer.valueOf(dispatch.getAddress()), new WeakReference(object));
	}
	
	/**
	 * Takes the browser from an existing wrapper, so a derived object registers with the same
	 * DOMBrowser as its parent.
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
	
	void dispose() {
		if (unknown != null) {
			unknown.Release();
			unknown = null;			
		}
	}

}
