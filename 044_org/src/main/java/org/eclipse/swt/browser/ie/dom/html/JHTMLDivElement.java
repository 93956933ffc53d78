/*
 * Presents a wrapped browser COM div element as a W3C HTMLDivElement, reading and writing its
 * align and noWrap attributes and bridging DOM event listeners to COM event sinks. Four static
 * tables map DOM event type names to integer ids, and each table is paired with one lazily created
 * JOleEventSink bound to one event interface GUID. addEventListener, removeEventListener and
 * dispatchEvent test a type against the tables in the same fixed order, so a type is always served
 * by the sink of the first table that contains it. A sink is disposed and cleared once its last
 * listener is removed. Each attribute accessor queries IHTMLDivElement afresh, calls it, releases
 * it, and frees any BSTR it allocated or received.
 */
package org.eclipse.swt.browser.ie.dom.html;

import java.util.Hashtable;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.events.JEventException;
import org.eclipse.swt.browser.ie.internal.EventGuids;
import org.eclipse.swt.browser.ie.internal.JOleEventSink;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IHTMLDivElement;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventException;
import org.w3c.dom.events.EventListener;
import org.w3c.dom.html.HTMLDivElement;

public final class JHTMLDivElement extends JHTMLControlElement implements HTMLDivElement {
	
	// DOM event type -> DISPID of the corresponding IE event interface member
	private static Hashtable htmlElementEventsMap = new Hashtable();
	/**
	 * Holds the same type names and ids as htmlElementEventsMap except beforeeditfocus; its sink
	 * is created with DIID_HTMLElementEvents2.
	 */
	private static Hashtable htmlElementEvents2Map = new Hashtable();
	/**
	 * Holds every entry of htmlElementEventsMap plus change and select; its sink is created with
	 * DIID_HTMLTextContainerEvents.
	 */
	private static Hashtable htmlTextContainerEventsMap = new Hashtable();
	/**
	 * Holds the same entries as htmlTextContainerEventsMap except beforeeditfocus; its sink is
	 * created with DIID_HTMLTextContainerEvents2.
	 */
	private static Hashtable htmlTextContainerEvents2Map = new Hashtable();
	static {
		// Runs once when the class is loaded, and the tables are only read afterwards. A type name
		// carries the same id in every table that lists it; for example click is -600 in all four,
		// so the table chosen decides only which sink and event interface GUID are used, not the
		// id.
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
		
		htmlTextContainerEventsMap.put("help", new Integer(-2147418102));
		htmlTextContainerEventsMap.put("click", new Integer(-600));
		htmlTextContainerEventsMap.put("dblclick", new Integer(-601));
		htmlTextContainerEventsMap.put("keypress", new Integer(-603));
		htmlTextContainerEventsMap.put("keydown", new Integer(-602));
		htmlTextContainerEventsMap.put("keyup", new Integer(-604));
		htmlTextContainerEventsMap.put("mouseout", new Integer(-2147418103));
		htmlTextContainerEventsMap.put("mouseover", new Integer(-2147418104));
		htmlTextContainerEventsMap.put("mousemove", new Integer(-606));
		htmlTextContainerEventsMap.put("mousedown", new Integer(-605));
		htmlTextContainerEventsMap.put("mouseup", new Integer(-607));
		htmlTextContainerEventsMap.put("selectstart", new Integer(-2147418100));
		htmlTextContainerEventsMap.put("filterchange", new Integer(-2147418095));
		htmlTextContainerEventsMap.put("dragstart", new Integer(-2147418101));
		htmlTextContainerEventsMap.put("beforeupdate", new Integer(-2147418108));
		htmlTextContainerEventsMap.put("afterupdate", new Integer(-2147418107));
		htmlTextContainerEventsMap.put("errorupdate", new Integer(-2147418099));
		htmlTextContainerEventsMap.put("rowexit", new Integer(-2147418106));
		htmlTextContainerEventsMap.put("rowenter", new Integer(-2147418105));
		htmlTextContainerEventsMap.put("datasetchanged", new Integer(-2147418098));
		htmlTextContainerEventsMap.put("dataavailable", new Integer(-2147418097));
		htmlTextContainerEventsMap.put("datasetcomplete", new Integer(-2147418096));
		htmlTextContainerEventsMap.put("losecapture", new Integer(-2147418094));
		htmlTextContainerEventsMap.put("propertychange", new Integer(-2147418093));
		htmlTextContainerEventsMap.put("scroll", new Integer(1014));
		htmlTextContainerEventsMap.put("focus", new Integer(-2147418111));
		htmlTextContainerEventsMap.put("blur", new Integer(-2147418112));
		htmlTextContainerEventsMap.put("resize", new Integer(1016));
		htmlTextContainerEventsMap.put("drag", new Integer(-2147418092));
		htmlTextContainerEventsMap.put("dragend", new Integer(-2147418091));
		htmlTextContainerEventsMap.put("dragenter", new Integer(-2147418090));
		htmlTextContainerEventsMap.put("dragover", new Integer(-2147418089));
		htmlTextContainerEventsMap.put("dragleave", new Integer(-2147418088));
		htmlTextContainerEventsMap.put("drop", new Integer(-2147418087));
		htmlTextContainerEventsMap.put("beforecut", new Integer(-2147418083));
		htmlTextContainerEventsMap.put("cut", new Integer(-2147418086));
		htmlTextContainerEventsMap.put("beforecopy", new Integer(-2147418082));
		htmlTextContainerEventsMap.put("copy", new Integer(-2147418085));
		htmlTextContainerEventsMap.put("beforepaste", new Integer(-2147418081));
		htmlTextContainerEventsMap.put("paste", new Integer(-2147418084));
		htmlTextContainerEventsMap.put("contextmenu", new Integer(1023));
		htmlTextContainerEventsMap.put("rowsdelete", new Integer(-2147418080));
		htmlTextContainerEventsMap.put("rowsinserted", new Integer(-2147418079));
		htmlTextContainerEventsMap.put("cellchange", new Integer(-2147418078));
		htmlTextContainerEventsMap.put("readystatechange", new Integer(-609));
		htmlTextContainerEventsMap.put("beforeeditfocus", new Integer(1027));
		// change and select are not in the two element tables, so the listener methods find them
		// first in this table and route them to the third sink.
		htmlTextContainerEventsMap.put("change", new Integer(1001));
		htmlTextContainerEventsMap.put("select", new Integer(1006));
		
		htmlTextContainerEvents2Map.put("help", new Integer(-2147418102));
		htmlTextContainerEvents2Map.put("click", new Integer(-600));
		htmlTextContainerEvents2Map.put("dblclick", new Integer(-601));
		htmlTextContainerEvents2Map.put("keypress", new Integer(-603));
		htmlTextContainerEvents2Map.put("keydown", new Integer(-602));
		htmlTextContainerEvents2Map.put("keyup", new Integer(-604));
		htmlTextContainerEvents2Map.put("mouseout", new Integer(-2147418103));
		htmlTextContainerEvents2Map.put("mouseover", new Integer(-2147418104));
		htmlTextContainerEvents2Map.put("mousemove", new Integer(-606));
		htmlTextContainerEvents2Map.put("mousedown", new Integer(-605));
		htmlTextContainerEvents2Map.put("mouseup", new Integer(-607));
		htmlTextContainerEvents2Map.put("selectstart", new Integer(-2147418100));
		htmlTextContainerEvents2Map.put("filterchange", new Integer(-2147418095));
		htmlTextContainerEvents2Map.put("dragstart", new Integer(-2147418101));
		htmlTextContainerEvents2Map.put("beforeupdate", new Integer(-2147418108));
		htmlTextContainerEvents2Map.put("afterupdate", new Integer(-2147418107));
		htmlTextContainerEvents2Map.put("errorupdate", new Integer(-2147418099));
		htmlTextContainerEvents2Map.put("rowexit", new Integer(-2147418106));
		htmlTextContainerEvents2Map.put("rowenter", new Integer(-2147418105));
		htmlTextContainerEvents2Map.put("datasetchanged", new Integer(-2147418098));
		htmlTextContainerEvents2Map.put("dataavailable", new Integer(-2147418097));
		htmlTextContainerEvents2Map.put("datasetcomplete", new Integer(-2147418096));
		htmlTextContainerEvents2Map.put("losecapture", new Integer(-2147418094));
		htmlTextContainerEvents2Map.put("propertychange", new Integer(-2147418093));
		htmlTextContainerEvents2Map.put("scroll", new Integer(1014));
		htmlTextContainerEvents2Map.put("focus", new Integer(-2147418111));
		htmlTextContainerEvents2Map.put("blur", new Integer(-2147418112));
		htmlTextContainerEvents2Map.put("resize", new Integer(1016));
		htmlTextContainerEvents2Map.put("drag", new Integer(-2147418092));
		htmlTextContainerEvents2Map.put("dragend", new Integer(-2147418091));
		htmlTextContainerEvents2Map.put("dragenter", new Integer(-2147418090));
		htmlTextContainerEvents2Map.put("dragover", new Integer(-2147418089));
		htmlTextContainerEvents2Map.put("dragleave", new Integer(-2147418088));
		htmlTextContainerEvents2Map.put("drop", new Integer(-2147418087));
		htmlTextContainerEvents2Map.put("beforecut", new Integer(-2147418083));
		htmlTextContainerEvents2Map.put("cut", new Integer(-2147418086));
		htmlTextContainerEvents2Map.put("beforecopy", new Integer(-2147418082));
		htmlTextContainerEvents2Map.put("copy", new Integer(-2147418085));
		htmlTextContainerEvents2Map.put("beforepaste", new Integer(-2147418081));
		htmlTextContainerEvents2Map.put("paste", new Integer(-2147418084));
		htmlTextContainerEvents2Map.put("contextmenu", new Integer(1023));
		htmlTextContainerEvents2Map.put("rowsdelete", new Integer(-2147418080));
		htmlTextContainerEvents2Map.put("rowsinserted", new Integer(-2147418079));
		htmlTextContainerEvents2Map.put("cellchange", new Integer(-2147418078));
		htmlTextContainerEvents2Map.put("readystatechange", new Integer(-609));
		htmlTextContainerEvents2Map.put("change", new Integer(1001));
		htmlTextContainerEvents2Map.put("select", new Integer(1006));
	}

	/**
	 * One sink per table, in table order: oleEventSink for htmlElementEventsMap through
	 * oleEventSink4 for htmlTextContainerEvents2Map. Each stays null until a listener for a type
	 * from its table is added, and is set back to null after its last listener is removed. Because
	 * these fields are replaced and cleared, the add and remove methods are synchronized on this
	 * instance.
	 */
	private JOleEventSink oleEventSink;
	private JOleEventSink oleEventSink2;
	private JOleEventSink oleEventSink3;
	private JOleEventSink oleEventSink4;

	/**
	 * Resolves the type to a table, creates that table's sink on first use, and registers the
	 * listener under the table's id. useCapture does not influence which sink or id is used. For
	 * example, adding a listener for change finds no entry in the first two tables, uses id 1001
	 * from htmlTextContainerEventsMap, and creates oleEventSink3 with DIID_HTMLTextContainerEvents
	 * if it does not exist yet.
	 */
	public synchronized void addEventListener(String type, EventListener listener, boolean useCapture) {
		checkThreadAccess();
		// A null listener is ignored before any lookup, so it neither creates a sink nor raises an
		// error, even for an unknown type.
		if (null == listener) {
			return;
		}
		// The order of these tests matters: a type present in several tables, such as click, is
		// always handled by the first table that lists it, and removeEventListener and
		// dispatchEvent must test in the same order to reach the same sink.
		if (htmlElementEventsMap.containsKey(type)) {
			Integer eventId = (Integer)htmlElementEventsMap.get(type);
			if (null == oleEventSink) {
				// The sink is given the wrapper and this element; it is created only here, on the
				// first listener of its table.
				oleEventSink = new JOleEventSink(wrapper, this, EventGuids.DIID_HTMLElementEvents);
			}
			oleEventSink.addListener(eventId, listener);
		} else if (htmlElementEvents2Map.containsKey(type)) {
			Integer eventId = (Integer)htmlElementEvents2Map.get(type);
			if (null == oleEventSink2) {
				oleEventSink2 = new JOleEventSink(wrapper, this, EventGuids.DIID_HTMLElementEvents2);
			}
			oleEventSink2.addListener(eventId, listener);
		} else if (htmlTextContainerEventsMap.containsKey(type)) {
			Integer eventId = (Integer)htmlTextContainerEventsMap.get(type);
			if (null == oleEventSink3) {
				oleEventSink3 = new JOleEventSink(wrapper, this, EventGuids.DIID_HTMLTextContainerEvents);
			}
			oleEventSink3.addListener(eventId, listener);
		} else if (htmlTextContainerEvents2Map.containsKey(type)) {
			Integer eventId = (Integer)htmlTextContainerEvents2Map.get(type);
			if (null == oleEventSink4) {
				oleEventSink4 = new JOleEventSink(wrapper, this, EventGuids.DIID_HTMLTextContainerEvents2);
			}
			oleEventSink4.addListener(eventId, listener);
		} else {
			// A type absent from all four tables is rejected with UNSPECIFIED_EVENT_TYPE_ERR and
			// an empty message, and no sink is created.
			throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, "");
		}
	}
	
	/**
	 * Finds the sink that addEventListener would have used for this type and removes the listener
	 * under the same id. When the sink is left empty it is disposed and its field is cleared, so a
	 * later add starts with a fresh sink rather than a disposed one. An unknown type throws just
	 * as it does when adding.
	 */
	public synchronized void removeEventListener(String type, EventListener listener, boolean useCapture) {
		checkThreadAccess();
		if (htmlElementEventsMap.containsKey(type)) {
			// No sink for this table means nothing was registered for any of its types, so the
			// call returns quietly instead of throwing.
			if (null == oleEventSink) return;
			Integer eventId = (Integer)htmlElementEventsMap.get(type);
			oleEventSink.removeListener(eventId, listener);
			// Disposing only when the sink holds no listeners keeps listeners for other types of
			// the same table working; clearing the field afterwards keeps the disposed sink from
			// being reused.
			if (oleEventSink.isEmpty()) {
				oleEventSink.dispose();
				oleEventSink = null;
			}
		} else if (htmlElementEvents2Map.containsKey(type)) {
			if (null == oleEventSink2) return;
			Integer eventId = (Integer)htmlElementEvents2Map.get(type);
			oleEventSink2.removeListener(eventId, listener);
			if (oleEventSink2.isEmpty()) {
				oleEventSink2.dispose();
				oleEventSink2 = null;
			}
		} else if (htmlTextContainerEventsMap.containsKey(type)) {
			if (null == oleEventSink3) return;
			Integer eventId = (Integer)htmlTextContainerEventsMap.get(type);
			oleEventSink3.removeListener(eventId, listener);
			if (oleEventSink3.isEmpty()) {
				oleEventSink3.dispose();
				oleEventSink3 = null;
			}
		} else if (htmlTextContainerEvents2Map.containsKey(type)) {
			if (null == oleEventSink4) return;
			Integer eventId = (Integer)htmlTextContainerEvents2Map.get(type);
			oleEventSink4.removeListener(eventId, listener);
			if (oleEventSink4.isEmpty()) {
				oleEventSink4.dispose();
				oleEventSink4 = null;
			}
		} else {
			throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, "");
		}
	}

	/**
	 * Sends evt through the sink chosen by its type, using the same table order as the listener
	 * methods. It throws UNSPECIFIED_EVENT_TYPE_ERR when the type is unknown, when no listener was
	 * ever added for that table, or when the sink reports failure, and returns true only after the
	 * sink accepts the event. evt must be non-null, since its type is read first.
	 */
	public boolean dispatchEvent(Event evt) throws EventException {
		checkThreadAccess();
		String type = evt.getType();
		if (htmlElementEventsMap.containsKey(type)) {
			// A missing sink means no listener was ever added for this table, so the event cannot
			// be delivered; the exception message carries the type, unlike the unknown-type case.
			if (null == oleEventSink) throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
			Integer eventId = (Integer)htmlElementEventsMap.get(type);
			// The sink's boolean result is turned into an exception, so a caller never receives
			// false from this method.
			if (!oleEventSink.dispatchEvent(eventId, evt)) {
				throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
			}
		} else if (htmlElementEvents2Map.containsKey(type)) {
			if (null == oleEventSink2) throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
			Integer eventId = (Integer)htmlElementEvents2Map.get(type);
			if (!oleEventSink2.dispatchEvent(eventId, evt)) {
				throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
			}
		} else if (htmlTextContainerEventsMap.containsKey(type)) {
			if (null == oleEventSink3) throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
			Integer eventId = (Integer)htmlTextContainerEventsMap.get(type);
			if (!oleEventSink3.dispatchEvent(eventId, evt)) {
				throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
			}
		} else if (htmlTextContainerEvents2Map.containsKey(type)) {
			if (null == oleEventSink4) throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
			Integer eventId = (Integer)htmlTextContainerEvents2Map.get(type);
			if (!oleEventSink4.dispatchEvent(eventId, evt)) {
				throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
			}
		} else {
			throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, "");
		}
		// Reached only when one of the branches dispatched successfully, because every other path
		// throws.
		return true;
	}

	/**
	 * Package-private, so instances are created only by code in this package from an existing
	 * wrapper.
	 */
	JHTMLDivElement(IUnknownWrapper wrapper) {
		super(wrapper);
	}
	
	/**
	 * Asks the wrapped IUnknown for IHTMLDivElement; a QueryInterface result of 0 means success
	 * and the returned pointer is wrapped, otherwise null is returned. Every accessor below calls
	 * Release on the result when it is done, balancing the reference that QueryInterface hands
	 * out.
	 */
	private IHTMLDivElement getHTMLDivElement() {
		int[] ppVoid = new int[1];
		if (getIUnknown().QueryInterface(IHTMLDivElement.IIDIHTMLDivElement, ppVoid) == 0) {
			return new IHTMLDivElement(ppVoid[0]);
		} else {
			return null;
		}
	}

	/**
	 * Returns the align attribute as a Java string, or null when the COM call fails or yields no
	 * string.
	 */
	public String getAlign() {
		checkThreadAccess();
		IHTMLDivElement div = getHTMLDivElement();
		int[] bstrPtr = new int[1];
		int hr = div.getAlign(bstrPtr);
		// The interface is released before the result is examined; the returned BSTR is separate
		// memory and stays valid until it is freed below.
		div.Release();
		// Both checks are needed: a successful call can still return a null BSTR, and that case
		// also maps to null rather than an empty string.
		if (hr == COM.S_OK && 0 != bstrPtr[0]) {
			String s = COMex.StringFromBSTR(bstrPtr[0]);
			// The BSTR is freed only after its text has been copied into the Java string, since
			// this method owns the string the COM call returned.
			COM.SysFreeString(bstrPtr[0]);
			return s;
		} else {
			return null;
		}
	}

	/**
	 * Converts align to a BSTR, passes it to the COM setter, then releases the interface and frees
	 * the BSTR, which this method allocated and therefore owns.
	 */
	public void setAlign(String align) {
		checkThreadAccess();
		IHTMLDivElement div = getHTMLDivElement();
		int bstr = COMex.BSTRFromString(align);
		div.setAlign(bstr);
		div.Release();
		COM.SysFreeString(bstr);
	}
	
	/**
	 * Reads the noWrap attribute; a failed call yields false, and any nonzero value counts as
	 * true, so the VARIANT_BOOL true value of -1 becomes true.
	 */
	public boolean getNoWrap() {
		checkThreadAccess();
		IHTMLDivElement div = getHTMLDivElement();
		int[] boolPtr = new int[1];
		int hr = div.getNoWrap(boolPtr);
		div.Release();
		if (hr != COM.S_OK) {
			return false;
		}
		return boolPtr[0] != 0;
	}

	/**
	 * Writes the noWrap attribute through a freshly queried interface, released as soon as the
	 * call returns.
	 */
	public void setNoWrap(boolean noWrap) {
		checkThreadAccess();
		IHTMLDivElement div = getHTMLDivElement();
		int[] boolPtr = new int[1];
		// VARIANT_BOOL: -1 is true, 0 is false
		int webNoWrap = ( (noWrap) ? COM.VARIANT_TRUE : COM.VARIANT_FALSE );
		div.setNoWrap(webNoWrap);
		div.Release();
	}

}
