/*
 * Exposes a Java-implemented XPCOM class factory to native code through two native vtables, one
 * for nsISupports and one for nsIFactory, which route into the same Java methods and share one
 * reference count. CreateInstance loads the configured class by name, gives the new instance the
 * retained original object, and asks it for the requested interface. When the count drops back to
 * zero, both vtables are freed and the original is released.
 */
package org.eclipse.swt.browser;

import org.eclipse.swt.internal.mozilla.XPCOM;
import org.eclipse.swt.internal.mozilla.XPCOMObject;
import org.eclipse.swt.internal.mozilla.nsID;
import org.eclipse.swt.internal.mozilla.nsIFactory;
import org.eclipse.swt.internal.mozilla.nsISupports;

/**
 * The implementation for nsIFactory and nsISupports.
 */
final class Factory {
	/**
	 * Shared by both vtables; it starts at zero, and the Release that brings it back to zero
	 * disposes everything.
	 */
	private int refCount = 0;
	private String className;
	private nsISupports original;
	private XPCOMObject supports;
	private XPCOMObject factory;

	Factory(String className, nsISupports original) {
		createCOMInterfaces();
		this.className = className;
		this.original = original;
	}
	
	/**
	 * Native callers are handed the nsIFactory vtable, not the nsISupports one.
	 */
	int getAddress() {
		return factory.getAddress();
	}
	
	int AddRef() { 
		++refCount;
		return refCount; 
	}
	
	final int QueryInterface(int riid, int ppvObject) {
		// A null IID or out-pointer returns an error without writing anything, while an unknown
		// IID further down writes a null pointer into the out-pointer before failing.
		if (riid == 0 || ppvObject == 0) return XPCOM.NS_ERROR_NO_INTERFACE;
		nsID guid = new nsID();
		// The GUID is copied from native memory into a Java nsID so it can be compared with the
		// known IIDs.
		XPCOM.memmove(guid, riid, nsID.sizeof);
		if (guid.Equals(nsISupports.NS_ISUPPORTS_IID)) {
			int[] result = new int[]{supports.getAddress()};
			XPCOM.memmove(ppvObject, result, 4);
			AddRef();
			return XPCOM.NS_OK;
		}
		if (guid.Equals(nsIFactory.NS_IFACTORY_IID)) {
			int[] result = new int[]{factory.getAddress()};
			XPCOM.memmove(ppvObject, result, 4);
			AddRef();
			return XPCOM.NS_OK;
		}
		int[] result = new int[1];
		XPCOM.memmove(ppvObject, result, 4);
		return XPCOM.NS_ERROR_NO_INTERFACE;
	}
	
	int Release() { 
		--refCount;
		if (refCount == 0) disposeCOMInterfaces();
		return refCount; 
	}
	
	/**
	 * Each field is nulled after disposal, so a second call does nothing, and the original is
	 * released only here, when the count reaches zero.
	 */
	private void disposeCOMInterfaces() {
		if (supports != null) {
			supports.dispose();
			supports = null;
		}
		if (factory != null) {
			factory.dispose();
			factory = null;
		}
		if (original != null) {
			original.Release();
			original = null;
		}
	}
	
	private void createCOMInterfaces() {
		// nsISupports
		supports = new XPCOMObject(new int[] {2, 0, 0}) {
			public int method0(int[] args) {return QueryInterface(args[0], args[1]);}
			public int method1(int[] args) {return AddRef();}
			public int method2(int[] args) {return Release();}
		};

		// nsIFactory
		factory = new XPCOMObject(new int[] {2, 0, 0, 3, 1}) {
			public int method0(int[] args) {return QueryInterface(args[0], args[1]);}
			public int method1(int[] args) {return AddRef();}
			public int method2(int[] args) {return Release();}
			public int method3(int[] args) {return CreateInstance(args[0], args[1], args[2]);}
			public int method4(int[] args) {return LockFactory(args[0]);}
		};
	}
	
	final int CreateInstance(int aOuter, int riid, int ppvObject) {
		if (riid == 0 || ppvObject == 0) return XPCOM.NS_ERROR_NO_INTERFACE;
		nsID theClass = new nsID();
		XPCOM.memmove(theClass, riid, nsID.sizeof);
		int rc = 0;
		int[] result = new int[1];
		// The out-pointer is cleared first, so every failure path below, including the caught
		// exceptions, leaves the caller with null.
		XPCOM.memmove(ppvObject, result, 4);
		try {
			Class clazz = Class.forName(className);
			FactoryMember member = (FactoryMember)clazz.newInstance();
			member.setOriginal(original);
			// Holding a count across QueryInterface keeps the member alive during the call; for
			// HelperAppLauncherService the count goes 0 to 1, then 2 after a successful query,
			// then back to 1 for the caller, while a failed query returns it to 0 and disposes it.
			member.AddRef();
			rc = member.QueryInterface(riid, ppvObject);
			member.Release();
		} catch (ClassNotFoundException e) {
			rc = XPCOM.NS_ERROR_NO_INTERFACE;
		} catch (InstantiationException e) {
			rc = XPCOM.NS_ERROR_NO_INTERFACE;
		} catch (IllegalAccessException e) {
			rc = XPCOM.NS_ERROR_NO_INTERFACE;
		} catch (ClassCastException e) {
			rc = XPCOM.NS_ERROR_NO_INTERFACE;
		}
		return rc;
	}
	
	/**
	 * The lock request is accepted with NS_OK and no lock count is kept.
	 */
	final int LockFactory(int aLock) {
		return XPCOM.NS_OK;
	}
}
