/*
 * Adapts a native HTML base element, reached through COM, to the W3C DOM HTMLBaseElement and
 * EventTarget interfaces. Event type names are looked up in two static tables of dispatch ids. A
 * matching listener goes to one of two event sinks, one per event dispinterface, which are created
 * on first use and disposed when their last listener is removed. The target and href accessors
 * query the element's COM interface, call it and release it, converting between Java strings and
 * BSTRs and freeing each BSTR they allocate or receive. Every public method calls
 * checkThreadAccess before any other work.
 */
package org.eclipse.swt.browser.ie.dom.html;

import java.util.Hashtable;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.events.JEventException;
import org.eclipse.swt.browser.ie.internal.EventGuids;
import org.eclipse.swt.browser.ie.internal.JOleEventSink;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IHTMLBaseElement;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventException;
import org.w3c.dom.events.EventListener;
import org.w3c.dom.html.HTMLBaseElement;

public final class JHTMLBaseElement extends JHTMLElement implements HTMLBaseElement {
	/**
	 * Maps DOM event type names to dispatch ids of the HTMLElementEvents dispinterface. It is
	 * shared by all instances, filled once in the static block and only read afterwards.
	 */
	private static Hashtable htmlElementEventsMap = new Hashtable();
	/**
	 * Maps type names to dispatch ids of the HTMLElementEvents2 dispinterface. Its keys are looked
	 * up only after a type is missing from the first table.
	 */
	private static Hashtable  htmlElementEvents2Map = new Hashtable();
	static {
		// dispatch ids of the HTMLElementEvents dispinterface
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
		// dispatch ids of the HTMLElementEvents2 dispinterface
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
	 * Sink for types from the first table. It stays null until the first such listener is added,
	 * and is reset to null once its last listener is removed.
	 */
	private JOleEventSink oleEventSink;
	/**
	 * Sink for types found only in the second table, with the same create-on-add and
	 * drop-when-empty lifecycle as oleEventSink.
	 */
	private JOleEventSink oleEventSink2;

	/**
	 * @see org.w3c.dom.events.EventTarget#addEventListener(java.lang.String, org.w3c.dom.events.EventListener, boolean)
	 */
	public synchronized void addEventListener(String type, EventListener listener,
			boolean useCapture) {
		checkThreadAccess();
		// A null listener is ignored silently rather than rejected, and no sink is created for it.
		if (null == listener) return;
		// The first table is checked first, so a type listed in both tables is always routed to
		// oleEventSink. For example, "click" yields id -600 and is added to oleEventSink.
		if (htmlElementEventsMap.containsKey(type)) {
			Integer eventId = (Integer)htmlElementEventsMap.get(type);
			if (null == oleEventSink) {
				// Created on demand, so no sink exists for an element that never gets a listener.
				// The sink is bound to this element's wrapper and to the HTMLElementEvents
				// interface id.
				oleEventSink = new JOleEventSink(this.wrapper, this, EventGuids.DIID_HTMLElementEvents);
			}
			oleEventSink.addListener(eventId, listener);
		} else if (htmlElementEvents2Map.containsKey(type)) {
			Integer eventId = (Integer)htmlElementEvents2Map.get(type);
			if (null == oleEventSink2) {
				// Same lazy creation as the first sink, but bound to the HTMLElementEvents2
				// interface id.
				oleEventSink2 = new JOleEventSink(this.wrapper, this, EventGuids.DIID_HTMLElementEvents2);
			}
			oleEventSink2.addListener(eventId, listener);
		} else {
			// A name in neither table is rejected with UNSPECIFIED_EVENT_TYPE_ERR and an empty
			// message.
			throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, "");
		}
	}

	/**
	 * @see org.w3c.dom.events.EventTarget#removeEventListener(java.lang.String, org.w3c.dom.events.EventListener, boolean)
	 */
	public synchronized void removeEventListener(String type,
			EventListener listener, boolean useCapture) {
		checkThreadAccess();
		if (htmlElementEventsMap.containsKey(type)) {
			// No listener from this table was ever added, or all have been removed, so there is
			// nothing to remove.
			if (null == oleEventSink) {
				return;
			}
			Integer eventId = (Integer)htmlElementEventsMap.get(type);
			oleEventSink.removeListener(eventId, listener);
			// An empty sink is disposed and dropped, so the next addEventListener builds a fresh
			// one instead of reusing a disposed sink.
			if (oleEventSink.isEmpty()) {
				oleEventSink.dispose();
				oleEventSink = null;
			}
		} else if (htmlElementEvents2Map.containsKey(type)) {
			if (null == oleEventSink2) {
				return;
			}
			Integer eventId = (Integer)htmlElementEvents2Map.get(type);
			oleEventSink2.removeListener(eventId, listener);
			// Same cleanup as the first sink: dispose when empty, then null it so a later add
			// recreates it.
			if (oleEventSink2.isEmpty()) {
				oleEventSink2.dispose();
				oleEventSink2 = null;
			}
		} else {
			// Unknown names fail here exactly as they do in addEventListener.
			throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, "");
		}
	}

	/**
	 * @see org.w3c.dom.events.EventTarget#dispatchEvent(org.w3c.dom.events.Event)
	 */
	public boolean dispatchEvent(Event event) throws EventException {
		checkThreadAccess();
		// The event's type selects the table and the sink, following the same order of lookup as
		// addEventListener.
		String type = event.getType();
		if (htmlElementEventsMap.containsKey(type)) {
			// Dispatching a known type with no sink (no listener since creation or since the last
			// removal emptied it) is an error that carries the type name.
			if (null == oleEventSink) {
				throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
			}
			Integer eventId = (Integer)htmlElementEventsMap.get(type);
			// A false result from the sink becomes an exception, so this method either returns
			// true or throws, never returns false.
			if (!oleEventSink.dispatchEvent(eventId, event)) {
				throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
			}
		} else if (htmlElementEvents2Map.containsKey(type)) {
			if (null == oleEventSink2) {
				throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
			}
			Integer eventId = (Integer)htmlElementEvents2Map.get(type);
			if (!oleEventSink2.dispatchEvent(eventId, event)) {
				throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
			}
		} else {
			throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, "");
		}
		return true;
	}
	
	/**
	 * Package-private, so instances are built from a wrapper inside this package. The superclass
	 * stores the wrapper that the event sinks are bound to.
	 */
	JHTMLBaseElement(IUnknownWrapper wrapper) {
		super(wrapper);
	}

	// gets a pointer to the IHTMLBaseElement interface
	private IHTMLBaseElement getHTMLBaseElement() {
		// QueryInterface writes the interface pointer into result[0]. On S_OK that pointer is
		// wrapped and holds a reference that the caller must Release. Any other return code yields
		// null.
		int[] result = new int[1];
		if (getIUnknown().QueryInterface(IHTMLBaseElement.IIDIHTMLBaseElement, result) == COM.S_OK) {
			return new IHTMLBaseElement(result[0]);
		}
		return null;
	}

	/* (Non-javadoc)
	 * @see org.w3c.dom.html.HTMLBaseElement#getTarget()
	 */
	public String getTarget() {
		checkThreadAccess();
		IHTMLBaseElement htmlBaseElement = getHTMLBaseElement();
		int[] result = new int[1];
		// The out parameter receives a BSTR pointer that this method must free.
		int rc = htmlBaseElement.getTarget(result);
		// The interface is released straight after the call, because only the returned BSTR is
		// needed from here on.
		htmlBaseElement.Release();
		// A failed call or a zero BSTR pointer yields null, and in that case nothing needs
		// freeing.
		if (rc == COM.S_OK && 0 != result[0]) {
			String value = COMex.StringFromBSTR(result[0]);
			// The text is copied into a Java string before the BSTR is freed. Freeing it first
			// would leave the conversion reading released memory.
			COM.SysFreeString(result[0]);
			return value;
		} else {
			return null;
		}
	}

	/* (Non-javadoc)
	 * @see org.w3c.dom.html.HTMLBaseElement#setTarget(java.lang.String)
	 */
	public void setTarget(String target) {
		checkThreadAccess();
		IHTMLBaseElement htmlBaseElement = getHTMLBaseElement();
		// A BSTR allocated from the Java string. This method owns it for the whole call.
		int bstr = COMex.BSTRFromString(target);
		htmlBaseElement.setTarget(bstr);
		htmlBaseElement.Release();
		// Freed after setTarget returns, because the callee only borrows an input BSTR.
		COM.SysFreeString(bstr);
	}

	/* (Non-javadoc)
	 * @see org.w3c.dom.html.HTMLBaseElement#getHref()
	 */
	public String getHref() {
		checkThreadAccess();
		IHTMLBaseElement htmlBaseElement = getHTMLBaseElement();
		int[] result = new int[1];
		// Same pattern as getTarget: the BSTR arrives in result[0], the interface is released,
		// then the text is copied and the BSTR freed.
		int rc = htmlBaseElement.getHref(result);
		htmlBaseElement.Release();
		if (rc == COM.S_OK && 0 != result[0]) {
			String value = COMex.StringFromBSTR(result[0]);
			COM.SysFreeString(result[0]);
			return value;
		} else {
			return null;
		}
	}

	/* (Non-javadoc)
	 * @see org.w3c.dom.html.HTMLBaseElement#setHref(java.lang.String)
	 */
	public void setHref(String href) {
		checkThreadAccess();
		IHTMLBaseElement htmlBaseElement = getHTMLBaseElement();
		// Same ownership as setTarget: the BSTR is allocated here and freed once setHref and the
		// Release have completed.
		int bstr = COMex.BSTRFromString(href);
		htmlBaseElement.setHref(bstr);
		htmlBaseElement.Release();
		COM.SysFreeString(bstr);
	}

}
