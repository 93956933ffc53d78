/*
 * Exposes a Java W3C EventListener to native code as an XPCOM object with two interface tables,
 * one for the base interface and one for the event listener. Native calls through either table
 * reach this object's QueryInterface, AddRef, Release and HandleEvent. HandleEvent wraps the
 * native event with JEvent.CreateEvent and passes it to the Java listener. The tables are disposed
 * when Release brings refCount back to zero, so getAddress has to be used before that point.
 */
package org.eclipse.swt.browser.mozilla.dom.events;

import org.eclipse.swt.browser.WeakReferenceManager;
import org.eclipse.swt.browser.nsISupportsWrapper;
import org.eclipse.swt.internal.mozilla.XPCOM;
import org.eclipse.swt.internal.mozilla.XPCOMObject;
import org.eclipse.swt.internal.mozilla.nsID;
import org.eclipse.swt.internal.mozilla.nsIDOMEvent;
import org.eclipse.swt.internal.mozilla.nsIDOMEventListener;
import org.eclipse.swt.internal.mozilla.nsISupports;
import org.w3c.dom.events.EventListener;

public class JEventListener {

	protected WeakReferenceManager weakReferenceManager;

	protected EventListener w3cListener;

	private XPCOMObject supports;
	private XPCOMObject eventListener;
	/**
	 * Starts at zero and counts native references handed out through both tables together.
	 */
	private int refCount;

	public JEventListener(nsISupportsWrapper wrapper, EventListener w3cListener) {
		weakReferenceManager = wrapper.getWeakReferenceManager();
		this.w3cListener = w3cListener;
		createCOMInterfaces();
	}

	public int getAddress() {
		return eventListener.getAddress();
	}

	int AddRef() {
		refCount++;
		return refCount;
	}

	/**
	 * Copies the requested IID out of native memory and compares it. On a match it writes the
	 * table pointer as 4 bytes into ppvObject and adds a reference. An unknown IID writes a zero
	 * pointer and returns NS_ERROR_NO_INTERFACE.
	 */
	int QueryInterface(int riid, int ppvObject) {
		if ((riid == 0) || (ppvObject == 0))
			return XPCOM.NS_ERROR_NO_INTERFACE;

		nsID guid = new nsID();
		XPCOM.memmove(guid, riid, nsID.sizeof);
		
		if (guid.Equals(nsISupports.NS_ISUPPORTS_IID)) {
			XPCOM.memmove(ppvObject, new int[] {supports.getAddress()}, 4);
			AddRef();
			return XPCOM.NS_OK;
		}

		if (guid.Equals(nsIDOMEventListener.NS_IDOMEVENTLISTENER_IID)) {
			XPCOM.memmove(ppvObject, new int[] {eventListener.getAddress()}, 4);
			AddRef();
			return XPCOM.NS_OK;
		}

		XPCOM.memmove(ppvObject, new int[1], 4);
		return XPCOM.NS_ERROR_NO_INTERFACE;
	}

	/**
	 * When the count reaches zero, both native tables are disposed and their fields are set to
	 * null.
	 */
	int Release() {
		refCount--;
		if (refCount == 0) disposeCOMInterfaces();
		return refCount;
	}
	
	void disposeCOMInterfaces() {
		if (supports != null) {
			supports.dispose();
			supports = null;
		}

		if (eventListener != null) {
			eventListener.dispose();
			eventListener = null;
		}
	}
	
	void createCOMInterfaces() {
		// Each array entry is the argument count of one method slot: QueryInterface takes 2,
		// AddRef and Release take 0, and the listener's extra slot, HandleEvent, takes 1.
		supports = new XPCOMObject(new int[]{2, 0, 0}) {
			public int method0(int[] args) {return QueryInterface(args[0], args[1]);}
			public int method1(int[] args) {return AddRef();}
			public int method2(int[] args) {return Release();}
		};

		eventListener = new XPCOMObject(new int[]{2, 0, 0, 1}) {
			public int method0(int[] args) {return QueryInterface(args[0], args[1]);}
			public int method1(int[] args) {return AddRef();}
			public int method2(int[] args) {return Release();}
			public int method3(int[] args) {return HandleEvent(args[0]);}
		};
	}

	/**
	 * Wraps the raw event pointer on each call and returns NS_OK whenever the Java listener
	 * returns normally.
	 */
	int HandleEvent(int event) {
		w3cListener.handleEvent(JEvent.CreateEvent(weakReferenceManager, new nsIDOMEvent(event)));
		return XPCOM.NS_OK;
	}
}
