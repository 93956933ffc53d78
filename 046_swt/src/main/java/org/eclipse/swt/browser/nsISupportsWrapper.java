package org.eclipse.swt.browser;

import org.eclipse.swt.internal.mozilla.nsISupports;

/**
 * Wraps an nsISupports interface for the weak reference manager. The wrapper adds a reference
 * to the wrapped interface and registers itself with a WeakReferenceManager, which later
 * releases the XPCOM object.
 */
public final class nsISupportsWrapper {
	private WeakReferenceManager weakReferenceManager;
	private nsISupports iSupports;

	public nsISupportsWrapper(nsISupportsWrapper wrapper,nsISupports iSupports) {
		// Shares the manager of an existing wrapper. A null wrapper throws NullPointerException.
		this.weakReferenceManager = wrapper.getWeakReferenceManager();
		this.iSupports = iSupports;
		// This reference is released either by dispose or by the manager's cleanup task.
		this.iSupports.AddRef();
		weakReferenceManager.addWeakReference(this);
	}
	public nsISupportsWrapper(WeakReferenceManager wm,nsISupports iSupports)
	{
		this.weakReferenceManager = wm;
		this.iSupports = iSupports;
		this.iSupports.AddRef();
		weakReferenceManager.addWeakReference(this);
	}

	public WeakReferenceManager getWeakReferenceManager() {
		return this.weakReferenceManager;
	}
	public nsISupports getnsISupports() {
		return this.iSupports;
	}
	
	/*
	 * Release the associated nsISupports.
	 */
	void dispose(){
		// Clearing the field makes a second dispose call do nothing.
		if(iSupports!=null){
			iSupports.Release();
			iSupports = null;
		}
	}
}
