/*
 * Exposes an MSHTML style element as a W3C DOM HTMLStyleElement and LinkStyle by forwarding each
 * property read or write to the native IHTMLStyleElement interface, which is obtained by
 * QueryInterface on the wrapped IUnknown. Every accessor follows the same steps: check thread
 * access, query the interface, make one call, release the interface, then turn any BSTR result
 * into a Java string and free the native string. Event support looks up DOM event names in two
 * static tables to get numeric ids. It creates at most one JOleEventSink per event interface, on
 * demand. Add, remove and dispatch share those two sinks: a sink is created when the first
 * listener arrives and disposed when its last listener is removed.
 */
package org.eclipse.swt.browser.ie.dom.html;

import java.util.Hashtable;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.css.JCSSStyleSheet;
import org.eclipse.swt.browser.ie.dom.events.JEventException;
import org.eclipse.swt.browser.ie.internal.EventGuids;
import org.eclipse.swt.browser.ie.internal.JOleEventSink;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IHTMLStyleElement;
import org.eclipse.swt.internal.ole.win32.IUnknown;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventException;
import org.w3c.dom.events.EventListener;
import org.w3c.dom.html.HTMLStyleElement;
import org.w3c.dom.stylesheets.LinkStyle;
import org.w3c.dom.stylesheets.StyleSheet;

/**
 * This class represents a node in the DOM that is backed by an MSHTML object that
 * implements the HTMLStyleElement interface.
 */
public final class JHTMLStyleElement extends JHTMLElement implements HTMLStyleElement, LinkStyle {

	/** This maps event names to their associated event ids for the HTMLStyleElementEvents interface. */
	private static Hashtable htmlStyleElementEventsMap = new Hashtable();

	/** This maps event names to their associated event ids for the HTMLStyleElementEvents2 interface. */
	private static Hashtable htmlStyleElementEvents2Map = new Hashtable();

	/**
	 * Registers event ids in the htmlStyleElementEventsMap and htmlStyleElementEvents2Map hashtables.
	 */
	static {
		// Each numeric id is the key passed to JOleEventSink for that name. Names are stored in
		// lower case without an "on" prefix, and must equal Event.getType() exactly for a lookup
		// to succeed.
		htmlStyleElementEventsMap.put("help", new Integer(-2147418102));
		htmlStyleElementEventsMap.put("click", new Integer(-600));
		htmlStyleElementEventsMap.put("dblclick", new Integer(-601));
		htmlStyleElementEventsMap.put("keypress", new Integer(-603));
		htmlStyleElementEventsMap.put("keydown", new Integer(-602));
		htmlStyleElementEventsMap.put("keyup", new Integer(-604));
		htmlStyleElementEventsMap.put("mouseout", new Integer(-2147418103));
		htmlStyleElementEventsMap.put("mouseover", new Integer(-2147418104));
		htmlStyleElementEventsMap.put("mousemove", new Integer(-606));
		htmlStyleElementEventsMap.put("mousedown", new Integer(-605));
		htmlStyleElementEventsMap.put("mouseup", new Integer(-607));
		htmlStyleElementEventsMap.put("selectstart", new Integer(-2147418100));
		htmlStyleElementEventsMap.put("filterchange", new Integer(-2147418095));
		htmlStyleElementEventsMap.put("dragstart", new Integer(-2147418101));
		htmlStyleElementEventsMap.put("beforeupdate", new Integer(-2147418108));
		htmlStyleElementEventsMap.put("afterupdate", new Integer(-2147418107));
		htmlStyleElementEventsMap.put("errorupdate", new Integer(-2147418099));
		htmlStyleElementEventsMap.put("rowexit", new Integer(-2147418106));
		htmlStyleElementEventsMap.put("rowenter", new Integer(-2147418105));
		htmlStyleElementEventsMap.put("datasetchanged", new Integer(-2147418098));
		htmlStyleElementEventsMap.put("dataavailable", new Integer(-2147418097));
		htmlStyleElementEventsMap.put("datasetcomplete", new Integer(-2147418096));
		htmlStyleElementEventsMap.put("losecapture", new Integer(-2147418094));
		htmlStyleElementEventsMap.put("propertychange", new Integer(-2147418093));
		htmlStyleElementEventsMap.put("scroll", new Integer(1014));
		htmlStyleElementEventsMap.put("focus", new Integer(-2147418111));
		htmlStyleElementEventsMap.put("blur", new Integer(-2147418112));
		htmlStyleElementEventsMap.put("resize", new Integer(1016));
		htmlStyleElementEventsMap.put("drag", new Integer(-2147418092));
		htmlStyleElementEventsMap.put("dragend", new Integer(-2147418091));
		htmlStyleElementEventsMap.put("dragenter", new Integer(-2147418090));
		htmlStyleElementEventsMap.put("dragover", new Integer(-2147418089));
		htmlStyleElementEventsMap.put("dragleave", new Integer(-2147418088));
		htmlStyleElementEventsMap.put("drop", new Integer(-2147418087));
		htmlStyleElementEventsMap.put("beforecut", new Integer(-2147418083));
		htmlStyleElementEventsMap.put("cut", new Integer(-2147418086));
		htmlStyleElementEventsMap.put("beforecopy", new Integer(-2147418082));
		htmlStyleElementEventsMap.put("copy", new Integer(-2147418085));
		htmlStyleElementEventsMap.put("beforepaste", new Integer(-2147418081));
		htmlStyleElementEventsMap.put("paste", new Integer(-2147418084));
		htmlStyleElementEventsMap.put("contextmenu", new Integer(1023));
		htmlStyleElementEventsMap.put("rowsdelete", new Integer(-2147418080));
		htmlStyleElementEventsMap.put("rowsinserted", new Integer(-2147418079));
		htmlStyleElementEventsMap.put("cellchange", new Integer(-2147418078));
		htmlStyleElementEventsMap.put("readystatechange", new Integer(-609));
		htmlStyleElementEventsMap.put("beforeeditfocus", new Integer(1027));
		htmlStyleElementEventsMap.put("load", new Integer(1003));
		htmlStyleElementEventsMap.put("error", new Integer(1002));
		// The methods below test the first table before this one, so any name found in both
		// resolves to the first table's id and to the HTMLStyleElementEvents sink.
		htmlStyleElementEvents2Map.put("help", new Integer(-2147418102));
		htmlStyleElementEvents2Map.put("click", new Integer(-600));
		htmlStyleElementEvents2Map.put("dblclick", new Integer(-601));
		htmlStyleElementEvents2Map.put("keypress", new Integer(-603));
		htmlStyleElementEvents2Map.put("keydown", new Integer(-602));
		htmlStyleElementEvents2Map.put("keyup", new Integer(-604));
		htmlStyleElementEvents2Map.put("mouseout", new Integer(-2147418103));
		htmlStyleElementEvents2Map.put("mouseover", new Integer(-2147418104));
		htmlStyleElementEvents2Map.put("mousemove", new Integer(-606));
		htmlStyleElementEvents2Map.put("mousedown", new Integer(-605));
		htmlStyleElementEvents2Map.put("mouseup", new Integer(-607));
		htmlStyleElementEvents2Map.put("selectstart", new Integer(-2147418100));
		htmlStyleElementEvents2Map.put("filterchange", new Integer(-2147418095));
		htmlStyleElementEvents2Map.put("dragstart", new Integer(-2147418101));
		htmlStyleElementEvents2Map.put("beforeupdate", new Integer(-2147418108));
		htmlStyleElementEvents2Map.put("afterupdate", new Integer(-2147418107));
		htmlStyleElementEvents2Map.put("errorupdate", new Integer(-2147418099));
		htmlStyleElementEvents2Map.put("rowexit", new Integer(-2147418106));
		htmlStyleElementEvents2Map.put("rowenter", new Integer(-2147418105));
		htmlStyleElementEvents2Map.put("datasetchanged", new Integer(-2147418098));
		htmlStyleElementEvents2Map.put("dataavailable", new Integer(-2147418097));
		htmlStyleElementEvents2Map.put("datasetcomplete", new Integer(-2147418096));
		htmlStyleElementEvents2Map.put("losecapture", new Integer(-2147418094));
		htmlStyleElementEvents2Map.put("propertychange", new Integer(-2147418093));
		htmlStyleElementEvents2Map.put("scroll", new Integer(1014));
		htmlStyleElementEvents2Map.put("focus", new Integer(-2147418111));
		htmlStyleElementEvents2Map.put("blur", new Integer(-2147418112));
		htmlStyleElementEvents2Map.put("resize", new Integer(1016));
		htmlStyleElementEvents2Map.put("drag", new Integer(-2147418092));
		htmlStyleElementEvents2Map.put("dragend", new Integer(-2147418091));
		htmlStyleElementEvents2Map.put("dragenter", new Integer(-2147418090));
		htmlStyleElementEvents2Map.put("dragover", new Integer(-2147418089));
		htmlStyleElementEvents2Map.put("dragleave", new Integer(-2147418088));
		htmlStyleElementEvents2Map.put("drop", new Integer(-2147418087));
		htmlStyleElementEvents2Map.put("beforecut", new Integer(-2147418083));
		htmlStyleElementEvents2Map.put("cut", new Integer(-2147418086));
		htmlStyleElementEvents2Map.put("beforecopy", new Integer(-2147418082));
		htmlStyleElementEvents2Map.put("copy", new Integer(-2147418085));
		htmlStyleElementEvents2Map.put("beforepaste", new Integer(-2147418081));
		htmlStyleElementEvents2Map.put("paste", new Integer(-2147418084));
		htmlStyleElementEvents2Map.put("contextmenu", new Integer(1023));
		htmlStyleElementEvents2Map.put("rowsdelete", new Integer(-2147418080));
		htmlStyleElementEvents2Map.put("rowsinserted", new Integer(-2147418079));
		htmlStyleElementEvents2Map.put("cellchange", new Integer(-2147418078));
		htmlStyleElementEvents2Map.put("readystatechange", new Integer(-609));
		htmlStyleElementEvents2Map.put("load", new Integer(1003));
		htmlStyleElementEvents2Map.put("error", new Integer(1002));
	}

	/** This stores the JOleEventSink for the HTMLStyleElementEvents interface. */
	private JOleEventSink oleEventSink;

	/** This stores the JOleEventSink for the HTMLStyleElementEvents2 interface. */
	private JOleEventSink oleEventSink2;

	/**
	 * Registers a new EventListener to be executed in response
	 * to events that are dispatched to this Node. See the w3c dom 2 documentation
	 * for more details.
	 *
	 * @param type        The type of event the listener is to respond to
	 * @param listener    The object that is to receive the event notifications
	 * @param useCapture  Ignored
	 * @exception EventException if the event type is not supported
	 */
	@Override
	public synchronized void addEventListener(String type, EventListener listener, boolean useCapture) {
		// Runs first, so the access check happens before any table lookup or sink creation.
		checkThreadAccess();

		// A null listener is ignored before the type is examined, so adding null for an
		// unsupported type returns quietly instead of throwing.
		if (listener == null) {
			return;
		}

		if (htmlStyleElementEventsMap.containsKey(type)) {
			Integer key = (Integer) htmlStyleElementEventsMap.get(type);

			// The sink is created on the first listener for this interface, bound to the wrapper,
			// this node and the interface id. It is kept until removeEventListener empties it.
			if (oleEventSink == null) {
				oleEventSink = new JOleEventSink(wrapper, this, EventGuids.DIID_HTMLStyleElementEvents);
			}

			// The key is the table's id for the name; for example, "click" gives -600.
			oleEventSink.addListener(key, listener);
		} else if (htmlStyleElementEvents2Map.containsKey(type)) {
			Integer key = (Integer) htmlStyleElementEvents2Map.get(type);

			if (oleEventSink2 == null) {
				oleEventSink2 = new JOleEventSink(wrapper, this, EventGuids.DIID_HTMLStyleElementEvents2);
			}

			oleEventSink2.addListener(key, listener);
		} else {
			// Any name found in neither table is rejected. The exception carries an empty message,
			// whereas dispatchEvent's mapped branches pass the type.
			throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, "");
		}
	}

	/**
	 * Removes an EventListener from this Node. See the w3c dom 2 docs for more detail.
	 *
	 * @param type        Specifies the event type of the  EventListener
	 * @param listener    The EventListener object that was to be notified of events
	 * @param useCapture  Ignored
	 * @exception EventException if the event type is not supported
	 */
	@Override
	public synchronized void removeEventListener(String type, EventListener listener, boolean useCapture) {
		checkThreadAccess();

		// If a known type has no sink yet, the call simply returns, so removing a listener that
		// was never added does not throw.
		if (htmlStyleElementEventsMap.containsKey(type)) {
			if (oleEventSink == null) {
				return;
			}

			Integer key = (Integer) htmlStyleElementEventsMap.get(type);
			oleEventSink.removeListener(key, listener);

			// Once the last listener is gone the sink is disposed and the field cleared, so a
			// later addEventListener builds a fresh sink rather than reusing a disposed one.
			if (oleEventSink.isEmpty()) {
				oleEventSink.dispose();
				oleEventSink = null;
			}
		} else if (htmlStyleElementEvents2Map.containsKey(type)) {
			if (oleEventSink2 == null) {
				return;
			}

			Integer key = (Integer) htmlStyleElementEvents2Map.get(type);
			oleEventSink2.removeListener(key, listener);

			// Same cleanup as the first sink: dispose when empty, then null the field so the next
			// add creates a new one.
			if (oleEventSink2.isEmpty()) {
				oleEventSink2.dispose();
				oleEventSink2 = null;
			}
		} else {
			throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, "");
		}
	}

	/**
	 * Dispatch an Event to the implementation in order to trigger the relevant
	 * Events on the DOM Document tree. This provides the client with a
	 * mechanism to generate events.
	 *
	 * @param evt        The event that is to be dispatched
	 * @return           True if the event was dispatched
	 * @exception EventException if the event type is not supported, no listener
	 *                   sink exists for it, or the dispatch failed
	 */
	@Override
	public boolean dispatchEvent(Event evt) throws EventException {
		checkThreadAccess();

		// The event's own type string selects the table and sink; the event object is handed to
		// the sink unchanged.
		String type = evt.getType();

		if (htmlStyleElementEventsMap.containsKey(type)) {
			// Dispatching a known type before any listener of this interface was added throws
			// instead of returning false, because there is no sink to fire through.
			if (oleEventSink == null) {
				throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
			}

			Integer key = (Integer) htmlStyleElementEventsMap.get(type);

			// A false result from the sink becomes an exception, so this method either returns
			// true or throws; it never returns false.
			if (!oleEventSink.dispatchEvent(key, evt)) {
				throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
			}

			return true;
		} else if (htmlStyleElementEvents2Map.containsKey(type)) {
			// Mirrors the first branch, but uses the HTMLStyleElementEvents2 sink and table.
			if (oleEventSink2 == null) {
				throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
			}

			Integer key = (Integer) htmlStyleElementEvents2Map.get(type);

			if (!oleEventSink2.dispatchEvent(key, evt)) {
				throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
			}

			return true;
		} else {
			throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, "");
		}
	}

	/**
	 * Package-private, so instances are built by code in this package; the wrapper goes to
	 * JHTMLElement, from which getIUnknown and the wrapper field used by the sinks are inherited.
	 */
	JHTMLStyleElement(IUnknownWrapper wrapper) {
		super(wrapper);
	}

	/**
	 * Returns the IHTMLStyleElement that this JHTMLStyleElement is encapsulating.
	 * The caller is responsible for releasing the returned IHTMLStyleElement.
	 *
	 * @return the IHTMLStyleElement, or null if the interface is not supported
	 */
	private IHTMLStyleElement getHTMLStyleElement() {
		// On success QueryInterface writes a counted interface pointer into ppv[0]. That is why
		// every caller below calls Release once it has made its single call.
		int[] ppv = new int[1];

		if (getIUnknown().QueryInterface(IHTMLStyleElement.IIDIHTMLStyleElement, ppv) == COM.S_OK) {
			return new IHTMLStyleElement(ppv[0]);
		}

		return null;
	}

	@Override
	public boolean getDisabled() {
		checkThreadAccess();

		// A fresh interface pointer is queried on every call rather than cached in a field.
		IHTMLStyleElement htmlStyleElement = getHTMLStyleElement();
		int[] pfDisabled = new int[1];
		int hr = htmlStyleElement.getDisabled(pfDisabled);
		// Released before the status check, since the result has already been copied into
		// pfDisabled.
		htmlStyleElement.Release();

		if (hr != COM.S_OK) {
			// A failed call reports false, so a failure looks the same as "not disabled".
			return false;
		}

		// Any nonzero value counts as true, so VARIANT_TRUE (-1) maps to true.
		return pfDisabled[0] != 0;
	}

	@Override
	public void setDisabled(boolean disabled) {
		checkThreadAccess();

		IHTMLStyleElement htmlStyleElement = getHTMLStyleElement();
		// -1 is VARIANT_TRUE
		htmlStyleElement.setDisabled(disabled ? COM.VARIANT_TRUE : COM.VARIANT_FALSE);
		// The status returned by setDisabled is not examined; the interface is released right
		// after the single call.
		htmlStyleElement.Release();
	}

	public String getMedia() {
		checkThreadAccess();

		// Same query, call and release sequence as getDisabled; the string result is handled after
		// the release.
		IHTMLStyleElement htmlStyleElement = getHTMLStyleElement();
		int[] p = new int[1];
		int hr = htmlStyleElement.getMedia(p);
		htmlStyleElement.Release();

		// Null is returned both when the call fails and when MSHTML gives back a null BSTR, so
		// callers cannot tell an unset attribute from an error.
		if (hr != COM.S_OK || p[0] == 0) {
			return null;
		}

		// The BSTR belongs to the caller after the call, so it is converted to a Java String first
		// and only then freed. Freeing it earlier would leave StringFromBSTR reading released
		// memory.
		String value = COMex.StringFromBSTR(p[0]);
		COM.SysFreeString(p[0]);

		return value;
	}

	public void setMedia(String media) {
		checkThreadAccess();

		IHTMLStyleElement htmlStyleElement = getHTMLStyleElement();
		// One native BSTR is allocated from the Java string for the call.
		int p = COMex.BSTRFromString(media);
		htmlStyleElement.setMedia(p);
		htmlStyleElement.Release();
		// The BSTR allocated above is freed once the setter has returned, so each call allocates
		// and frees exactly one native string.
		COM.SysFreeString(p);
	}

	public String getType() {
		checkThreadAccess();

		// Follows the getMedia pattern: query, call, release, then convert.
		IHTMLStyleElement htmlStyleElement = getHTMLStyleElement();
		int[] p = new int[1];
		int hr = htmlStyleElement.getType(p);
		htmlStyleElement.Release();

		// As in getMedia, null covers both a failed call and an absent value.
		if (hr != COM.S_OK || p[0] == 0) {
			return null;
		}

		// Convert before freeing; the BSTR is owned here after the call.
		String value = COMex.StringFromBSTR(p[0]);
		COM.SysFreeString(p[0]);

		return value;
	}

	public void setType(String type) {
		checkThreadAccess();

		IHTMLStyleElement htmlStyleElement = getHTMLStyleElement();
		// Same ownership as setMedia: allocated here and freed after the native setter returns.
		int p = COMex.BSTRFromString(type);
		htmlStyleElement.setType(p);
		htmlStyleElement.Release();
		COM.SysFreeString(p);
	}

	@Override
	public String getReadyState() {
		checkThreadAccess();

		// Overrides the inherited ready-state accessor and reads the value through the
		// style-element interface instead.
		IHTMLStyleElement htmlStyleElement = getHTMLStyleElement();
		int[] p = new int[1];
		int hr = htmlStyleElement.getReadyState(p);
		htmlStyleElement.Release();

		// Null on failure or a null BSTR, matching the other string getters.
		if (hr != COM.S_OK || p[0] == 0) {
			return null;
		}

		// Converted, then freed, in the same order as the other string getters.
		String value = COMex.StringFromBSTR(p[0]);
		COM.SysFreeString(p[0]);

		return value;
	}

	public StyleSheet getSheet() {
		checkThreadAccess();

		// Backs LinkStyle.getSheet: reads the element's style sheet pointer from the native
		// interface.
		IHTMLStyleElement htmlStyleElement = getHTMLStyleElement();
		int[] p = new int[1];
		int hr = htmlStyleElement.getStyleSheet(p);
		htmlStyleElement.Release();

		// Null is returned when there is no sheet or the call fails.
		if (hr != COM.S_OK || p[0] == 0) {
			return null;
		}

		// The sheet pointer is not released here. It is wrapped in an IUnknown and handed,
		// together with this element's wrapper, to a new IUnknownWrapper on which the returned
		// JCSSStyleSheet is built. Each call therefore creates a new Java object, even when the
		// same native sheet is returned.
		return new JCSSStyleSheet(new IUnknownWrapper(wrapper, new IUnknown(p[0])));
	}
}
