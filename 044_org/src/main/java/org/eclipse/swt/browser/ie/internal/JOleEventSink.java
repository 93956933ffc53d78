/*
 * Bridges one MSHTML connection point to Java DOM listeners. The constructor builds a COM object
 * shaped like IDispatch and advises it on the target's connection point for the given event
 * interface. MSHTML then calls Invoke with a DISPID, which selects the listener list registered
 * through addListener. Invoke turns the call's argument, or the window's current event when there
 * is none, into a JEvent retargeted at target. dispatchEvent lets Java code fire the same lists
 * directly, and dispose unadvises and drops the sink's own reference.
 */
package org.eclipse.swt.browser.ie.internal;

import java.util.Hashtable;
import java.util.Vector;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.events.JEvent;
import org.eclipse.swt.browser.ie.dom.html.JHTMLWindow;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMObject;
import org.eclipse.swt.internal.ole.win32.DISPPARAMS;
import org.eclipse.swt.internal.ole.win32.GUID;
import org.eclipse.swt.internal.ole.win32.IConnectionPoint;
import org.eclipse.swt.internal.ole.win32.IConnectionPointContainer;
import org.eclipse.swt.internal.ole.win32.IDispatch;
import org.eclipse.swt.ole.win32.Variant2;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventListener;
import org.w3c.dom.events.EventTarget;

/**
 * Receives the events one MSHTML object fires through one of its event dispatch interfaces (EventGuids) and
 * hands them to the DOM listeners registered per DISPID. It is an IDispatch COM object connected to the
 * object's connection point while it lives; dispose disconnects it. The event handed to the listeners is the
 * event object the browser passes (the "2" interfaces) or, with no argument, the window's current event.
 */
public class JOleEventSink {
	private final IUnknownWrapper wrapper;
	private final EventTarget target;
	private final GUID eventGuid;
	/**
	 * Maps each DISPID (as an Integer) to a Vector of listeners. Empty lists are removed, so
	 * isEmpty is true only when no DISPID has a listener.
	 */
	private final Hashtable listeners = new Hashtable();
	private COMObject iDispatch;
	/**
	 * Starts at 1 from the constructor's AddRef, grows with each successful QueryInterface, and
	 * disposes the COM object when it drops to 0.
	 */
	private int refCount;
	private IConnectionPoint connectionPoint;
	/**
	 * Stays 0 when Advise fails, and dispose then skips Unadvise.
	 */
	private int cookie;

	public JOleEventSink(IUnknownWrapper wrapper, EventTarget target, GUID eventGuid) {
		this.wrapper = wrapper;
		this.target = target;
		this.eventGuid = eventGuid;
		// These are the argument counts of IDispatch's seven slots in order: QueryInterface 2,
		// AddRef 0, Release 0, GetTypeInfoCount 1, GetTypeInfo 3, GetIDsOfNames 5, Invoke 8.
		iDispatch = new COMObject(new int[] {2, 0, 0, 1, 3, 5, 8}) {
			public int method0(int[] args) {
				return QueryInterface(args[0], args[1]);
			}

			public int method1(int[] args) {
				return AddRef();
			}

			public int method2(int[] args) {
				return Release();
			}

			public int method6(int[] args) {
				// Of Invoke's eight arguments, only the DISPID (index 0) and the DISPPARAMS
				// pointer (index 4) are used.
				return Invoke(args[0], args[4]);
			}
		};
		AddRef();
		int[] ppv = new int[1];
		if (wrapper.getIUnknown().QueryInterface(COM.IIDIConnectionPointContainer, ppv) == COM.S_OK) {
			IConnectionPointContainer container = new IConnectionPointContainer(ppv[0]);
			if (container.FindConnectionPoint(eventGuid, ppv) == COM.S_OK) {
				connectionPoint = new IConnectionPoint(ppv[0]);
				int[] pCookie = new int[1];
				if (connectionPoint.Advise(iDispatch.getAddress(), pCookie) == COM.S_OK) {
					cookie = pCookie[0];
				}
			}
			// The container is needed only to find the connection point; the connection point
			// itself is kept until dispose.
			container.Release();
		}
	}

	private int QueryInterface(int riid, int ppvObject) {
		if (riid == 0 || ppvObject == 0) {
			return COM.E_INVALIDARG;
		}
		GUID guid = new GUID();
		COM.MoveMemory(guid, riid, GUID.sizeof);
		// Also answers for the event interface, which the connection point asks for when Advise is
		// called.
		if (COM.IsEqualGUID(guid, COM.IIDIUnknown) || COM.IsEqualGUID(guid, COM.IIDIDispatch)
				|| COM.IsEqualGUID(guid, eventGuid)) {
			COM.MoveMemory(ppvObject, new int[] {iDispatch.getAddress()}, 4);
			AddRef();
			return COM.S_OK;
		}
		COM.MoveMemory(ppvObject, new int[] {0}, 4);
		return COM.E_NOINTERFACE;
	}

	private int AddRef() {
		return ++refCount;
	}

	private int Release() {
		if (--refCount == 0 && iDispatch != null) {
			iDispatch.dispose();
			// Cleared so that a later Release past zero does not dispose the object twice.
			iDispatch = null;
		}
		return refCount;
	}

	private int Invoke(int dispIdMember, int pDispParams) {
		Vector list = (Vector) listeners.get(new Integer(dispIdMember));
		if (list == null || list.isEmpty()) {
			return COM.S_OK;
		}
		Event event = null;
		DISPPARAMS params = new DISPPARAMS();
		// With a zero pointer the DISPPARAMS stays empty, so cArgs is 0 and the window's current
		// event is used.
		if (pDispParams != 0) {
			COM.MoveMemory(params, pDispParams, DISPPARAMS.sizeof);
		}
		if (params.cArgs > 0) {
			Variant2 arg = new Variant2();
			// rgvarg points at the argument array; with the single argument the "2" interfaces
			// pass, this reads the event object.
			arg.setData(params.rgvarg);
			IDispatch dispatch = arg.getDispatch();
			if (dispatch != null) {
				event = JEvent.CreateEvent(wrapper, dispatch);
			}
		} else {
			JHTMLWindow window = wrapper.getWebBrowser().getHTMLWindow();
			if (window != null) {
				event = window.getEvent();
			}
		}
		if (event != null) {
			notify(list, JEvent.createEvent((JEvent) event, target));
		}
		return COM.S_OK;
	}

	private static void notify(Vector list, Event event) {
		// Listeners run over a snapshot, so a listener that adds or removes listeners during the
		// call changes only later deliveries.
		Object[] copy = list.toArray();
		for (int i = 0; i < copy.length; i++) {
			((EventListener) copy[i]).handleEvent(event);
		}
	}

	public void addListener(Integer dispId, EventListener listener) {
		Vector list = (Vector) listeners.get(dispId);
		if (list == null) {
			list = new Vector();
			listeners.put(dispId, list);
		}
		list.add(listener);
	}

	public void removeListener(Integer dispId, EventListener listener) {
		Vector list = (Vector) listeners.get(dispId);
		if (list != null) {
			list.remove(listener);
			if (list.isEmpty()) {
				listeners.remove(dispId);
			}
		}
	}

	public boolean isEmpty() {
		return listeners.isEmpty();
	}

	/** Hands event to the listeners of dispId; false when there are none. */
	public boolean dispatchEvent(Integer dispId, Event event) {
		Vector list = (Vector) listeners.get(dispId);
		if (list == null || list.isEmpty()) {
			return false;
		}
		notify(list, event);
		return true;
	}

	public void dispose() {
		listeners.clear();
		if (connectionPoint != null) {
			if (cookie != 0) {
				// Unadvise comes first so MSHTML stops calling the sink; the Release below then
				// drops the constructor's reference.
				connectionPoint.Unadvise(cookie);
			}
			connectionPoint.Release();
			connectionPoint = null;
		}
		Release();
	}
}
