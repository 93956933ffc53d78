/*
 * Wraps a map element reached through the COM wrapper, exposing its name and area collection and
 * bridging W3C DOM event listeners to native event sinks. Two static tables map event names to
 * dispatch IDs, one per native event interface. addEventListener looks a name up in the first
 * table, then the second, and creates the matching JOleEventSink on first use. removeEventListener
 * disposes a sink and clears its field once it holds no listeners, so the next add recreates it,
 * and dispatchEvent forwards only through a sink that exists. Property accessors query
 * IHTMLMapElement per call and release it before returning.
 */
package org.eclipse.swt.browser.ie.dom.html;

import java.util.Hashtable;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.events.JEventException;
import org.eclipse.swt.browser.ie.internal.EventGuids;
import org.eclipse.swt.browser.ie.internal.JOleEventSink;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IHTMLMapElement;
import org.eclipse.swt.internal.ole.win32.IUnknown;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventException;
import org.w3c.dom.events.EventListener;
import org.w3c.dom.html.HTMLCollection;
import org.w3c.dom.html.HTMLMapElement;

public final class JHTMLMapElement extends JHTMLElement
		implements HTMLMapElement {

	// maps from event names to the DISPIDs of each event interface
	private static Hashtable htmlMapEventsMap = new Hashtable();
	/**
	 * Same names and IDs as the first table, minus beforeeditfocus; it is consulted only when a
	 * name is absent from the first table.
	 */
	private static Hashtable htmlMapEvents2Map = new Hashtable();
	/**
	 * Per-instance sinks, null until a listener from their table is added and reset to null once
	 * the last one is removed; each is bound to one event interface GUID.
	 */
	private JOleEventSink oleEventSink = null;
	private JOleEventSink oleEventSink2 = null;

	static {
		htmlMapEventsMap.put("help", new Integer(-2147418102));
		htmlMapEventsMap.put("click", new Integer(-600));
		htmlMapEventsMap.put("dblclick", new Integer(-601));
		htmlMapEventsMap.put("keypress", new Integer(-603));
		htmlMapEventsMap.put("keydown", new Integer(-602));
		htmlMapEventsMap.put("keyup", new Integer(-604));
		htmlMapEventsMap.put("mouseout", new Integer(-2147418103));
		htmlMapEventsMap.put("mouseover", new Integer(-2147418104));
		htmlMapEventsMap.put("mousemove", new Integer(-606));
		htmlMapEventsMap.put("mousedown", new Integer(-605));
		htmlMapEventsMap.put("mouseup", new Integer(-607));
		htmlMapEventsMap.put("selectstart", new Integer(-2147418100));
		htmlMapEventsMap.put("filterchange", new Integer(-2147418095));
		htmlMapEventsMap.put("dragstart", new Integer(-2147418101));
		htmlMapEventsMap.put("beforeupdate", new Integer(-2147418108));
		htmlMapEventsMap.put("afterupdate", new Integer(-2147418107));
		htmlMapEventsMap.put("errorupdate", new Integer(-2147418099));
		htmlMapEventsMap.put("rowexit", new Integer(-2147418106));
		htmlMapEventsMap.put("rowenter", new Integer(-2147418105));
		htmlMapEventsMap.put("datasetchanged", new Integer(-2147418098));
		htmlMapEventsMap.put("dataavailable", new Integer(-2147418097));
		htmlMapEventsMap.put("datasetcomplete", new Integer(-2147418096));
		htmlMapEventsMap.put("losecapture", new Integer(-2147418094));
		htmlMapEventsMap.put("propertychange", new Integer(-2147418093));
		htmlMapEventsMap.put("scroll", new Integer(1014));
		htmlMapEventsMap.put("focus", new Integer(-2147418111));
		htmlMapEventsMap.put("blur", new Integer(-2147418112));
		htmlMapEventsMap.put("resize", new Integer(1016));
		htmlMapEventsMap.put("drag", new Integer(-2147418092));
		htmlMapEventsMap.put("dragend", new Integer(-2147418091));
		htmlMapEventsMap.put("dragenter", new Integer(-2147418090));
		htmlMapEventsMap.put("dragover", new Integer(-2147418089));
		htmlMapEventsMap.put("dragleave", new Integer(-2147418088));
		htmlMapEventsMap.put("drop", new Integer(-2147418087));
		htmlMapEventsMap.put("beforecut", new Integer(-2147418083));
		htmlMapEventsMap.put("cut", new Integer(-2147418086));
		htmlMapEventsMap.put("beforecopy", new Integer(-2147418082));
		htmlMapEventsMap.put("copy", new Integer(-2147418085));
		htmlMapEventsMap.put("beforepaste", new Integer(-2147418081));
		htmlMapEventsMap.put("paste", new Integer(-2147418084));
		htmlMapEventsMap.put("contextmenu", new Integer(1023));
		htmlMapEventsMap.put("rowsdelete", new Integer(-2147418080));
		htmlMapEventsMap.put("rowsinserted", new Integer(-2147418079));
		htmlMapEventsMap.put("cellchange", new Integer(-2147418078));
		htmlMapEventsMap.put("readystatechange", new Integer(-609));
		htmlMapEventsMap.put("beforeeditfocus", new Integer(1027));
		htmlMapEvents2Map.put("help", new Integer(-2147418102));
		htmlMapEvents2Map.put("click", new Integer(-600));
		htmlMapEvents2Map.put("dblclick", new Integer(-601));
		htmlMapEvents2Map.put("keypress", new Integer(-603));
		htmlMapEvents2Map.put("keydown", new Integer(-602));
		htmlMapEvents2Map.put("keyup", new Integer(-604));
		htmlMapEvents2Map.put("mouseout", new Integer(-2147418103));
		htmlMapEvents2Map.put("mouseover", new Integer(-2147418104));
		htmlMapEvents2Map.put("mousemove", new Integer(-606));
		htmlMapEvents2Map.put("mousedown", new Integer(-605));
		htmlMapEvents2Map.put("mouseup", new Integer(-607));
		htmlMapEvents2Map.put("selectstart", new Integer(-2147418100));
		htmlMapEvents2Map.put("filterchange", new Integer(-2147418095));
		htmlMapEvents2Map.put("dragstart", new Integer(-2147418101));
		htmlMapEvents2Map.put("beforeupdate", new Integer(-2147418108));
		htmlMapEvents2Map.put("afterupdate", new Integer(-2147418107));
		htmlMapEvents2Map.put("errorupdate", new Integer(-2147418099));
		htmlMapEvents2Map.put("rowexit", new Integer(-2147418106));
		htmlMapEvents2Map.put("rowenter", new Integer(-2147418105));
		htmlMapEvents2Map.put("datasetchanged", new Integer(-2147418098));
		htmlMapEvents2Map.put("dataavailable", new Integer(-2147418097));
		htmlMapEvents2Map.put("datasetcomplete", new Integer(-2147418096));
		htmlMapEvents2Map.put("losecapture", new Integer(-2147418094));
		htmlMapEvents2Map.put("propertychange", new Integer(-2147418093));
		htmlMapEvents2Map.put("scroll", new Integer(1014));
		htmlMapEvents2Map.put("focus", new Integer(-2147418111));
		htmlMapEvents2Map.put("blur", new Integer(-2147418112));
		htmlMapEvents2Map.put("resize", new Integer(1016));
		htmlMapEvents2Map.put("drag", new Integer(-2147418092));
		htmlMapEvents2Map.put("dragend", new Integer(-2147418091));
		htmlMapEvents2Map.put("dragenter", new Integer(-2147418090));
		htmlMapEvents2Map.put("dragover", new Integer(-2147418089));
		htmlMapEvents2Map.put("dragleave", new Integer(-2147418088));
		htmlMapEvents2Map.put("drop", new Integer(-2147418087));
		htmlMapEvents2Map.put("beforecut", new Integer(-2147418083));
		htmlMapEvents2Map.put("cut", new Integer(-2147418086));
		htmlMapEvents2Map.put("beforecopy", new Integer(-2147418082));
		htmlMapEvents2Map.put("copy", new Integer(-2147418085));
		htmlMapEvents2Map.put("beforepaste", new Integer(-2147418081));
		htmlMapEvents2Map.put("paste", new Integer(-2147418084));
		htmlMapEvents2Map.put("contextmenu", new Integer(1023));
		htmlMapEvents2Map.put("rowsdelete", new Integer(-2147418080));
		htmlMapEvents2Map.put("rowsinserted", new Integer(-2147418079));
		htmlMapEvents2Map.put("cellchange", new Integer(-2147418078));
		htmlMapEvents2Map.put("readystatechange", new Integer(-609));
	}

	// IEventTarget implementation
	public synchronized void addEventListener(String type,
			EventListener listener, boolean useCapture) {
		checkThreadAccess();
		// A null listener is ignored without error, and no sink is created for it.
		if (null == listener)
			return;

		// HTMLMapElementEvents
		if (htmlMapEventsMap.containsKey(type)) {
			Integer eventID = (Integer) htmlMapEventsMap.get(type);
			// The sink is created for the first listener of its table and reused for later ones;
			// it receives the wrapper, this element and the event interface GUID.
			if (null == oleEventSink) {
				// create Oleevent sink.
				oleEventSink = new JOleEventSink(wrapper, this,
						EventGuids.DIID_HTMLMapEvents);
			}

			// add listener
			oleEventSink.addListener(eventID, listener);
		}

		// HTMLMapElementEvents2
		else if (htmlMapEvents2Map.containsKey(type)) {
			Integer eventID = (Integer) htmlMapEvents2Map.get(type);
			if (null == oleEventSink2) {
				// create Oleevent sink.
				oleEventSink2 = new JOleEventSink(wrapper, this,
						EventGuids.DIID_HTMLMapEvents2);
			}

			// add listener
			oleEventSink2.addListener(eventID, listener);
		} else
			throw new JEventException((short) 0, "");
	}

	/**
	 * Routes names in the same order as addEventListener. Removing from a table whose sink was
	 * never created returns quietly, but an unknown name still throws.
	 */
	public synchronized void removeEventListener(String type,
			EventListener listener, boolean useCapture) {
		checkThreadAccess();

		// HTMLMapElementEvents
		if (htmlMapEventsMap.containsKey(type)) {
			// if oleEventSink==null, do nothing
			if (null == oleEventSink)
				return;
			Integer eventID = (Integer) htmlMapEventsMap.get(type);

			// remove listener
			oleEventSink.removeListener(eventID, listener);

			// if oleEventSink is empty, then dispose it
			if (oleEventSink.isEmpty()) {
				oleEventSink.dispose();
				oleEventSink = null;
			}
		}

		// HTMLMapElementEvents2
		else if (htmlMapEvents2Map.containsKey(type)) {
			// if oleEventSink==null, do nothing
			if (null == oleEventSink2)
				return;
			Integer eventID = (Integer) htmlMapEvents2Map.get(type);

			// remove listener
			oleEventSink2.removeListener(eventID, listener);

			// if oleEventSink is empty, then dispose it
			if (oleEventSink2.isEmpty()) {
				oleEventSink2.dispose();
				oleEventSink2 = null;
			}
		} else
			throw new JEventException((short) 0, "");
	}

	/**
	 * Uses the same lookup order. A known type with no sink, or one the sink fails to dispatch,
	 * throws UNSPECIFIED_EVENT_TYPE_ERR with the type as its message, so the method either returns
	 * true or throws and never returns false.
	 */
	public boolean dispatchEvent(Event evt) throws EventException {
		checkThreadAccess();
		String type = evt.getType();

		// HTMLMapElementEvents
		if (htmlMapEventsMap.containsKey(type)) {
			// if oleEventSink==null, throw EventException
			if (null == oleEventSink)
				throw new JEventException(
						JEventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
			Integer eventID = (Integer) htmlMapEventsMap.get(type);

			// dispatch event
			if (!oleEventSink.dispatchEvent(eventID, evt))
				throw new JEventException(
						JEventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
			else
				return true;
		}

		// HTMLMapElementEvents2
		else if (htmlMapEvents2Map.containsKey(type)) {
			// if oleEventSink==null, throw EventException
			if (null == oleEventSink2)
				throw new JEventException(
						JEventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
			Integer eventID = (Integer) htmlMapEvents2Map.get(type);

			// dispatch event
			if (!oleEventSink2.dispatchEvent(eventID, evt))
				throw new JEventException(
						JEventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
			else
				return true;
		} else
			throw new JEventException((short) 0, "");
	}

	// Constructer
	JHTMLMapElement(IUnknownWrapper wrapper) {
		// Package-private, so instances are created only from within this package; the wrapper is
		// handed to the superclass.
		super(wrapper);
	}

	// get from wrapper
	private IHTMLMapElement getHTMLMapElement() {
		// Returns a fresh reference the caller must Release, or null when QueryInterface does not
		// report S_OK.
		checkThreadAccess();

		// get IHTMLMapElement interface from wrapper
		int[] result = new int[1];
		if (getIUnknown().QueryInterface(
				IHTMLMapElement.IIDIHTMLMapElement, result) == COM.S_OK)
			return new IHTMLMapElement(result[0]);
		else
			return null;
	}

	public HTMLCollection getAreas() {
		checkThreadAccess();

		// get value from the wrapper
		IHTMLMapElement obj = getHTMLMapElement();
		int pRetVal[] = new int[1];
		// The raw collection pointer from getAreas is not released here; it is handed to a new
		// IUnknownWrapper built from this element's wrapper, which backs the returned
		// JHTMLAreasCollection.
		int hr = obj.getAreas(pRetVal);
		obj.Release();

		// process
		if (hr == COM.S_OK && pRetVal[0] != 0)
			return new JHTMLAreasCollection(new IUnknownWrapper(wrapper,
					new IUnknown(pRetVal[0])));
		else
			return null;

	}

	public String getName() {
		checkThreadAccess();

		// get value from the wrapper
		IHTMLMapElement obj = getHTMLMapElement();
		int pRetVal[] = new int[1];
		int hr = obj.getName(pRetVal);
		obj.Release();

		// process
		if (hr == COM.S_OK && pRetVal[0] != 0) {
			String result = COMex.StringFromBSTR(pRetVal[0]);
			COM.SysFreeString(pRetVal[0]);
			return result;
		} else
			return null;

	}

	public void setName(String name) {
		checkThreadAccess();

		// set value back to the wrapper
		IHTMLMapElement obj = getHTMLMapElement();
		// The BSTR stays owned by this method and is freed after setName and the interface
		// release.
		int bstr = COMex.BSTRFromString(name);
		obj.setName(bstr);
		obj.Release();
		COM.SysFreeString(bstr);

	}
}
