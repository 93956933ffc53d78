/*
 * Exposes an HTML DL element through the W3C HTMLDListElement interface, backed by the
 * IHTMLDListElement COM interface for its compact property and by COM event sinks for listeners.
 * Event types map through two static tables to dispatch ids, and each table has its own lazily
 * created JOleEventSink, shared by all listeners on this element. Adding a listener creates the
 * matching sink on demand, and removing the last one disposes it. Dispatching needs a sink that
 * already exists. Property access queries the interface on each call and releases it before
 * checking the HRESULT.
 */
package org.eclipse.swt.browser.ie.dom.html;

import java.util.Hashtable;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.events.JEventException;
import org.eclipse.swt.browser.ie.internal.EventGuids;
import org.eclipse.swt.browser.ie.internal.JOleEventSink;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.IHTMLDListElement;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventException;
import org.w3c.dom.events.EventListener;
import org.w3c.dom.html.HTMLDListElement;

public final class JHTMLDListElement extends JHTMLElement implements HTMLDListElement {
	
	/* W3C DOM event type -> dispatch id */
	private static Hashtable htmlElementEventsMap = new Hashtable();
	/**
	 * Same mapping for the HTMLElementEvents2 sink. It lists every type of the first map except
	 * beforeeditfocus.
	 */
	private static Hashtable htmlElementEvents2Map = new Hashtable();
	
	static {
		// Keys are matched exactly and case-sensitively, since Hashtable compares Strings with
		// equals, so a type spelled differently, such as Click, is rejected by the listener
		// methods.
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
	
	
	/** Ole event sink for HTMLElementEvents */
	private JOleEventSink oleEventSink;
	/** Ole event sink for HTMLElementEvents2 */
	private JOleEventSink oleEventSink2;
	
	/**
	 * Registers the listener with the sink for the table that holds the type, creating that sink
	 * on first use; useCapture is not consulted. Because htmlElementEventsMap is checked first, a
	 * type found in both tables, such as click, always goes to the HTMLElementEvents sink. The
	 * method is synchronized so that lazy sink creation does not interleave with
	 * removeEventListener on the same element.
	 */
	public synchronized void addEventListener(String type, EventListener listener, boolean useCapture) {
		checkThreadAccess();
		
		// This return comes before the type is checked, so a null listener with an unknown type
		// does not throw.
		if (null == listener)
			return;
		
		if (htmlElementEventsMap.containsKey(type)) {
			Integer eventId = (Integer) htmlElementEventsMap.get(type);
			// The sink is built from the wrapper, this element and the HTMLElementEvents interface
			// id, and is reused for later listeners of any type in this table.
			if (null == oleEventSink)
				oleEventSink = new JOleEventSink(wrapper, this, EventGuids.DIID_HTMLElementEvents);
			oleEventSink.addListener(eventId, listener);
		} else if (htmlElementEvents2Map.containsKey(type)) {
			Integer eventId = (Integer) htmlElementEvents2Map.get(type);
			if (null == oleEventSink2)
				oleEventSink2 = new JOleEventSink(wrapper, this, EventGuids.DIID_HTMLElementEvents2);
			oleEventSink2.addListener(eventId, listener);
		} else {
			// A type in neither table throws JEventException with code 0 and an empty message.
			throw new JEventException((short) 0, "");
		}
	}
	
	/**
	 * Mirrors addEventListener: the type picks the table and sink, and a missing sink means
	 * nothing is registered there, so the call returns quietly.
	 */
	public synchronized void removeEventListener(String type, EventListener listener,  boolean useCapture) {
		checkThreadAccess();
		
		if (htmlElementEventsMap.containsKey(type)) {
			if (null == oleEventSink)
				return;
			Integer eventId = (Integer) htmlElementEventsMap.get(type);
			oleEventSink.removeListener(eventId, listener);
			if (oleEventSink.isEmpty()) {
				// no listeners left -> sink released immediately
				oleEventSink.dispose();
				// Clearing the field lets the next addEventListener for this table build a new
				// sink instead of reusing the disposed one.
				oleEventSink = null;
			}
		} else if (htmlElementEvents2Map.containsKey(type)) {
			if (null == oleEventSink2)
				return;
			Integer eventId = (Integer) htmlElementEvents2Map.get(type);
			oleEventSink2.removeListener(eventId, listener);
			if (oleEventSink2.isEmpty()) {
				// no listeners left -> sink released immediately
				oleEventSink2.dispose();
				// Same reset for the HTMLElementEvents2 sink.
				oleEventSink2 = null;
			}
		} else {
			// As in addEventListener, a type in neither table throws JEventException with code 0
			// and an empty message.
			throw new JEventException((short) 0, "");
		}
	}
	
	/**
	 * Sends evt through the sink that owns its type and returns true on success; it never returns
	 * false. Every failure throws JEventException with code 0. The message is the type when no
	 * sink exists, because no listener was added or all were removed, and also when the sink
	 * reports failure. The message is empty for an unknown type.
	 */
	public boolean dispatchEvent(Event evt) throws EventException {
		checkThreadAccess();
		
		String type = evt.getType();
		
		if (htmlElementEventsMap.containsKey(type)) {
			if (null == oleEventSink)
				throw  new JEventException((short) 0, type);
			Integer eventId = (Integer) htmlElementEventsMap.get(type);
			boolean retval = oleEventSink.dispatchEvent(eventId, evt);
			if (!retval)
				throw new JEventException((short) 0, type);
			return true;
		} else if (htmlElementEvents2Map.containsKey(type)) {
			if (null == oleEventSink2)
				throw new JEventException((short) 0, type);
			Integer eventId = (Integer) htmlElementEvents2Map.get(type);
			boolean retval = oleEventSink2.dispatchEvent(eventId, evt);
			if (!retval)
				throw new JEventException((short) 0, type);
			return true;
		} else {
			throw new JEventException((short) 0, "");
		}
	}
	
	/*
	 * Constructor
	 */
	JHTMLDListElement(IUnknownWrapper wrapper) {
		super(wrapper);
	}
	
	/**
	 * Queries the wrapped object for IHTMLDListElement. A successful QueryInterface returns a new
	 * reference that the caller releases, and null is returned when the interface is unavailable.
	 */
	private IHTMLDListElement getHTMLDListElement() {
		checkThreadAccess();
		int[] result = new int[1];
		if (getIUnknown().QueryInterface(IHTMLDListElement.IIDIHTMLDListElement, result) == COM.S_OK)
			return new IHTMLDListElement(result[0]);
		return null;
	}
	
	// IHTMLDListElement properties
	
	//*SWP_Prop::compact
	public boolean getCompact() {
		checkThreadAccess();
		IHTMLDListElement select = getHTMLDListElement();
		int[] result = new int[1];
		// A failed call gives false, the same as a list that is not compact; any nonzero result
		// counts as true.
		int retval = select.getCompact(result);
		select.Release();
		if (retval != COM.S_OK)
			return false;
		return (result[0] != 0);
	}
	
	public void setCompact(boolean compact) {
		checkThreadAccess();
		IHTMLDListElement select = getHTMLDListElement();
		int[] result = new int[1];
		// The Java boolean is sent as VARIANT_TRUE or VARIANT_FALSE, and the HRESULT is not
		// checked.
		select.setCompact(compact ? COM.VARIANT_TRUE : COM.VARIANT_FALSE);
		select.Release();
		return;
	}
}
