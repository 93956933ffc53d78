/*
 * Exposes a browser unordered-list element, reached through COM, as a W3C HTMLUListElement. Event
 * listeners are registered by looking up the DOM event type name in a static table that yields an
 * integer event id. Each listener is then added to a JOleEventSink, which is created on first use
 * and disposed once its last listener is removed. Each property accessor queries the element's
 * IHTMLUListElement interface, reads or writes through it, and releases it straight away. Returned
 * BSTRs are copied into Java strings and freed, and every public method starts with
 * checkThreadAccess.
 */
package org.eclipse.swt.browser.ie.dom.html;

import java.util.Hashtable;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.events.JEventException;
import org.eclipse.swt.browser.ie.internal.EventGuids;
import org.eclipse.swt.browser.ie.internal.JOleEventSink;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IHTMLUListElement;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventException;
import org.w3c.dom.events.EventListener;
import org.w3c.dom.html.HTMLUListElement;

public final class JHTMLUListElement extends JHTMLElement implements HTMLUListElement {
	
	/**
	 * Maps DOM event type names to the integer ids handed to the sink bound to
	 * DIID_HTMLElementEvents; it is filled once in the static block and only read afterwards.
	 */
	private static Hashtable htmlElementEventsMap = new Hashtable();
	/**
	 * Lookup used only when a type is absent from htmlElementEventsMap; its ids go to the sink
	 * bound to DIID_HTMLElementEvents2.
	 */
	private static Hashtable htmlElementEvents2Map = new Hashtable();
	
	static {
		htmlElementEventsMap.put("help", new Integer(-2147418102));
		htmlElementEventsMap.put("click", new Integer(-600));
		htmlElementEventsMap.put("dblclick", new Integer(-601));
		htmlElementEventsMap.put("keypress", new Integer(-603));
		htmlElementEventsMap.put("keydown", new Integer(-602));
		htmlElementEventsMap.put("keyup", new Integer(-604));
		htmlElementEventsMap.put("mouseout", new Integer(-2147418103));
		htmlElementEventsMap.put("mouseover", new Integer(-2147418104));
		htmlElementEventsMap.put("mousemove", new Integer(-606));
		htmlElementEventsMap.put("mousedown", new Integer(-605));
		htmlElementEventsMap.put("mouseup", new Integer(-607));
		htmlElementEventsMap.put("selectstart", new Integer(-2147418100));
		htmlElementEventsMap.put("filterchange", new Integer(-2147418095));
		htmlElementEventsMap.put("dragstart", new Integer(-2147418101));
		htmlElementEventsMap.put("beforeupdate", new Integer(-2147418108));
		htmlElementEventsMap.put("afterupdate", new Integer(-2147418107));
		htmlElementEventsMap.put("errorupdate", new Integer(-2147418099));
		htmlElementEventsMap.put("rowexit", new Integer(-2147418106));
		htmlElementEventsMap.put("rowenter", new Integer(-2147418105));
		htmlElementEventsMap.put("datasetchanged", new Integer(-2147418098));
		htmlElementEventsMap.put("dataavailable", new Integer(-2147418097));
		htmlElementEventsMap.put("datasetcomplete", new Integer(-2147418096));
		htmlElementEventsMap.put("losecapture", new Integer(-2147418094));
		htmlElementEventsMap.put("propertychange", new Integer(-2147418093));
		htmlElementEventsMap.put("scroll", new Integer(1014));
		htmlElementEventsMap.put("focus", new Integer(-2147418111));
		htmlElementEventsMap.put("blur", new Integer(-2147418112));
		htmlElementEventsMap.put("resize", new Integer(1016));
		htmlElementEventsMap.put("drag", new Integer(-2147418092));
		htmlElementEventsMap.put("dragend", new Integer(-2147418091));
		htmlElementEventsMap.put("dragenter", new Integer(-2147418090));
		htmlElementEventsMap.put("dragover", new Integer(-2147418089));
		htmlElementEventsMap.put("dragleave", new Integer(-2147418088));
		htmlElementEventsMap.put("drop", new Integer(-2147418087));
		htmlElementEventsMap.put("beforecut", new Integer(-2147418083));
		htmlElementEventsMap.put("cut", new Integer(-2147418086));
		htmlElementEventsMap.put("beforecopy", new Integer(-2147418082));
		htmlElementEventsMap.put("copy", new Integer(-2147418085));
		htmlElementEventsMap.put("beforepaste", new Integer(-2147418081));
		htmlElementEventsMap.put("paste", new Integer(-2147418084));
		htmlElementEventsMap.put("contextmenu", new Integer(1023));
		htmlElementEventsMap.put("rowsdelete", new Integer(-2147418080));
		htmlElementEventsMap.put("rowsinserted", new Integer(-2147418079));
		htmlElementEventsMap.put("cellchange", new Integer(-2147418078));
		htmlElementEventsMap.put("readystatechange", new Integer(-609));
		htmlElementEventsMap.put("beforeeditfocus", new Integer(1027));

		htmlElementEvents2Map.put("help", new Integer(-2147418102));
		htmlElementEvents2Map.put("click", new Integer(-600));
		htmlElementEvents2Map.put("dblclick", new Integer(-601));
		htmlElementEvents2Map.put("keypress", new Integer(-603));
		htmlElementEvents2Map.put("keydown", new Integer(-602));
		htmlElementEvents2Map.put("keyup", new Integer(-604));
		htmlElementEvents2Map.put("mouseout", new Integer(-2147418103));
		htmlElementEvents2Map.put("mouseover", new Integer(-2147418104));
		htmlElementEvents2Map.put("mousemove", new Integer(-606));
		htmlElementEvents2Map.put("mousedown", new Integer(-605));
		htmlElementEvents2Map.put("mouseup", new Integer(-607));
		htmlElementEvents2Map.put("selectstart", new Integer(-2147418100));
		htmlElementEvents2Map.put("filterchange", new Integer(-2147418095));
		htmlElementEvents2Map.put("dragstart", new Integer(-2147418101));
		htmlElementEvents2Map.put("beforeupdate", new Integer(-2147418108));
		htmlElementEvents2Map.put("afterupdate", new Integer(-2147418107));
		htmlElementEvents2Map.put("errorupdate", new Integer(-2147418099));
		htmlElementEvents2Map.put("rowexit", new Integer(-2147418106));
		htmlElementEvents2Map.put("rowenter", new Integer(-2147418105));
		htmlElementEvents2Map.put("datasetchanged", new Integer(-2147418098));
		htmlElementEvents2Map.put("dataavailable", new Integer(-2147418097));
		htmlElementEvents2Map.put("datasetcomplete", new Integer(-2147418096));
		htmlElementEvents2Map.put("losecapture", new Integer(-2147418094));
		htmlElementEvents2Map.put("propertychange", new Integer(-2147418093));
		htmlElementEvents2Map.put("scroll", new Integer(1014));
		htmlElementEvents2Map.put("focus", new Integer(-2147418111));
		htmlElementEvents2Map.put("blur", new Integer(-2147418112));
		htmlElementEvents2Map.put("resize", new Integer(1016));
		htmlElementEvents2Map.put("drag", new Integer(-2147418092));
		htmlElementEvents2Map.put("dragend", new Integer(-2147418091));
		htmlElementEvents2Map.put("dragenter", new Integer(-2147418090));
		htmlElementEvents2Map.put("dragover", new Integer(-2147418089));
		htmlElementEvents2Map.put("dragleave", new Integer(-2147418088));
		htmlElementEvents2Map.put("drop", new Integer(-2147418087));
		htmlElementEvents2Map.put("beforecut", new Integer(-2147418083));
		htmlElementEvents2Map.put("cut", new Integer(-2147418086));
		htmlElementEvents2Map.put("beforecopy", new Integer(-2147418082));
		htmlElementEvents2Map.put("copy", new Integer(-2147418085));
		htmlElementEvents2Map.put("beforepaste", new Integer(-2147418081));
		htmlElementEvents2Map.put("paste", new Integer(-2147418084));
		htmlElementEvents2Map.put("contextmenu", new Integer(1023));
		htmlElementEvents2Map.put("rowsdelete", new Integer(-2147418080));
		htmlElementEvents2Map.put("rowsinserted", new Integer(-2147418079));
		htmlElementEvents2Map.put("cellchange", new Integer(-2147418078));
		htmlElementEvents2Map.put("readystatechange", new Integer(-609));
	}
		
	/**
	 * Created on the first add for a type found in htmlElementEventsMap and reset to null when its
	 * last listener is removed, so null means no sink currently exists for these events.
	 */
	private JOleEventSink oleEventSink;
	/**
	 * Same lifecycle as oleEventSink, for types resolved through htmlElementEvents2Map.
	 */
	private JOleEventSink oleEventSink2;

	/**
	 * Synchronized with removeEventListener so that lazy creation and disposal of the sinks cannot
	 * interleave. A null listener is ignored, an unknown type throws JEventException with
	 * UNSPECIFIED_EVENT_TYPE_ERR, and useCapture is not read. Example: "click" is found in the
	 * first table, so the first call creates oleEventSink and registers the listener under id
	 * -600.
	 */
	public synchronized void addEventListener(String type, EventListener listener, boolean useCapture) {
		checkThreadAccess();
		if (null == listener){
			return;
		}
		if (htmlElementEventsMap.containsKey(type)) {
			Integer eventId = (Integer) htmlElementEventsMap.get(type);
			if(null == oleEventSink){
				// The sink is tied to this element's wrapper and to the event interface GUID, and
				// it is only created once a listener actually needs it.
				oleEventSink = new JOleEventSink(wrapper, this, EventGuids.DIID_HTMLElementEvents);
			}
			oleEventSink.addListener(eventId, listener);
		} else if (htmlElementEvents2Map.containsKey(type)) {
			Integer eventId = (Integer) htmlElementEvents2Map.get(type);
			if(null == oleEventSink2){
				oleEventSink2 = new JOleEventSink(wrapper, this, EventGuids.DIID_HTMLElementEvents2);
			}
			oleEventSink2.addListener(eventId, listener);
		} else {
			throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, "");
		}
	}

    /**
     * Removing a listener for a known type whose sink was never created, or was already disposed,
     * returns without error. An unrecognised type throws, just as it does when adding.
     */
    public synchronized void removeEventListener(String type, EventListener listener, boolean useCapture) {
    	checkThreadAccess();
		if (htmlElementEventsMap.containsKey(type)) {
			if(null == oleEventSink){
				return;
			}
			Integer eventId = (Integer) htmlElementEventsMap.get(type);
			oleEventSink.removeListener(eventId, listener);
			// Once the last listener is gone the sink is disposed and the field nulled, so a later
			// add builds a fresh sink.
			if(oleEventSink.isEmpty()){
				oleEventSink.dispose();
				oleEventSink = null;
			}
		} else if (htmlElementEvents2Map.containsKey(type)) {
			if(null == oleEventSink2){
				return;
			}
			Integer eventId = (Integer) htmlElementEvents2Map.get(type);
			oleEventSink2.removeListener(eventId, listener);
			// Same teardown as the first sink, keeping the null-means-no-sink rule for
			// oleEventSink2.
			if(oleEventSink2.isEmpty()){
				oleEventSink2.dispose();
				oleEventSink2 = null;
			}
		} else {
			throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, "");
		}
    }

    /**
     * Not synchronized, unlike add and remove. It throws when the type is unknown, when no sink
     * exists because nothing was ever added or everything was removed, or when the sink reports
     * that the dispatch failed. Otherwise it returns true and never returns false. The exception
     * message carries the type name for known types and is empty for unknown ones.
     */
    public boolean dispatchEvent(Event event) throws EventException {
    	checkThreadAccess();
		String type = event.getType();
		if (htmlElementEventsMap.containsKey(type)) {
			if(null == oleEventSink){
				throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
			}
			Integer eventId = (Integer) htmlElementEventsMap.get(type);
			if(!oleEventSink.dispatchEvent(eventId, event)){
				throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
			}
		} else if (htmlElementEvents2Map.containsKey(type)) {
			if(null == oleEventSink2){
				throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
			}
			Integer eventId = (Integer) htmlElementEvents2Map.get(type);
			if(!oleEventSink2.dispatchEvent(eventId, event)){
				throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
			}
		} else {
			throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, "");
		}
		return true;
    }

	/**
	 * Package-private, so instances come from code in this package that already holds the
	 * element's IUnknownWrapper.
	 */
	JHTMLUListElement(IUnknownWrapper wrapper) {
		super(wrapper);
	}
	
	/**
	 * Each call performs a new QueryInterface, whose reference the caller must Release. It returns
	 * null when the element does not support IHTMLUListElement.
	 */
	private IHTMLUListElement getHTMLUListElement() {
		int[] ver = new int[1];
		int result = getIUnknown().QueryInterface(IHTMLUListElement.IIDIHTMLUListElement, ver);
		if (result == COM.S_OK) {
			return new IHTMLUListElement(ver[0]);
		}
		return null;
	}
	
	public boolean getCompact() {
		checkThreadAccess();
		IHTMLUListElement listElement = getHTMLUListElement();
		int[] ver = new int[1];
		int result = listElement.getCompact(ver);
		// The interface is released before the result is checked, so its reference is freed on the
		// success and failure paths alike.
		listElement.Release();
		if (result != COM.S_OK) {
			return false;
		}
		// A failed read gives false, and any nonzero value is treated as true, which covers the -1
		// used for true.
		return ver[0] != 0;
	}

	public void setCompact(boolean compact) {
		checkThreadAccess();
		IHTMLUListElement listElement = getHTMLUListElement();
		// VARIANT_BOOL: true is -1
		listElement.setCompact(compact ? COM.VARIANT_TRUE : COM.VARIANT_FALSE);
		// The interface obtained above is released as soon as the property is set.
		listElement.Release();
	}

	public String getType() {
		checkThreadAccess();
		IHTMLUListElement listElement = getHTMLUListElement();
		int[] ver = new int[1];
		int result = listElement.getType(ver);
		listElement.Release();
		// A failed call and a null BSTR both map to null.
		if (result != COM.S_OK || 0 == ver[0]) {
			return null;
		}
		// The string is copied into Java before the BSTR is freed; the order matters, because the
		// caller owns the returned BSTR and must free it.
		String ret = COMex.StringFromBSTR(ver[0]);
		COM.SysFreeString(ver[0]);
		return ret;
	}

	public void setType(String type) {
		checkThreadAccess();
		IHTMLUListElement listElement = getHTMLUListElement();
		// A BSTR is allocated from the Java string and freed only after setType has returned and
		// the interface has been released.
		int bstr = COMex.BSTRFromString(type);
		listElement.setType(bstr);
		listElement.Release();
		COM.SysFreeString(bstr);
	}

}
