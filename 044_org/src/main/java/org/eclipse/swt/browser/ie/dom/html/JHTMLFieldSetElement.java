/*
 * Exposes an IE fieldset element through the W3C HTMLFieldSetElement interface by sending DOM
 * event listeners to COM event sinks and by reading or writing the form and align properties
 * through COM interfaces. An event name is looked up in two static tables, and the first table
 * that contains it picks which of two lazily created JOleEventSink fields receives the listener
 * and its numeric dispatch id. A sink lives only while it holds listeners: removing the last one
 * disposes it and clears the field, so a later add builds a new one. Each property accessor
 * queries a fresh COM interface, calls it once, and releases it before converting the result.
 */
package org.eclipse.swt.browser.ie.dom.html;

import java.util.Hashtable;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.events.JEventException;
import org.eclipse.swt.browser.ie.internal.EventGuids;
import org.eclipse.swt.browser.ie.internal.JOleEventSink;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IHTMLFieldSetElement;
import org.eclipse.swt.internal.ole.win32.IHTMLFieldSetElement2;
import org.eclipse.swt.internal.ole.win32.IUnknown;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventException;
import org.w3c.dom.events.EventListener;
import org.w3c.dom.html.HTMLFieldSetElement;
import org.w3c.dom.html.HTMLFormElement;

public final class JHTMLFieldSetElement extends JHTMLControlElement implements
		HTMLFieldSetElement {

	/**
	 * Event name to dispatch id table for the sink built on DIID_HTMLTextContainerEvents. It is
	 * filled once in the static block and afterwards only read, so all instances share it.
	 */
	private static Hashtable htmlTextContainerEventsMap = new Hashtable();

	/**
	 * Table used with DIID_HTMLTextContainerEvents2. It holds the same names and ids as the first
	 * table, except that it has no beforeeditfocus entry. Every lookup tests the first table
	 * before this one, so a name present in both resolves through the first table and its sink.
	 */
	private static Hashtable htmlTextContainerEvents2Map = new Hashtable();

	// Maps DOM event names to the dispatch ids of the IE event interfaces
	static {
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

	/** The ole event sink for receiving events */
	private JOleEventSink oleEventSink;

	/** The ole event sink for receiving events */
	private JOleEventSink oleEventSink2;

	/**
	 * Registers a listener by mapping the DOM event type to a dispatch id and handing both to the
	 * matching sink. For example, "click" is found in the first table, so the listener is added to
	 * oleEventSink under -600. The useCapture flag plays no part in where the listener goes.
	 */
	public synchronized void addEventListener(String type,
			EventListener listener, boolean useCapture) {
		// The thread check runs before anything else, including the early return for a null
		// listener.
		checkThreadAccess();
		
		// A null listener is ignored without error and creates no sink.
		if (null == listener)	return;
		
		if (htmlTextContainerEventsMap.containsKey(type)) {
			Integer eventId = (Integer) htmlTextContainerEventsMap.get(type);
			// The sink is built lazily, so no sink object exists until a listener for its table
			// has been added.
			if (null == oleEventSink) {
				oleEventSink = new JOleEventSink(wrapper, this,
						EventGuids.DIID_HTMLTextContainerEvents);
			}
			oleEventSink.addListener(eventId, listener);
		} else if (htmlTextContainerEvents2Map.containsKey(type)) {
			Integer eventId = (Integer) htmlTextContainerEvents2Map.get(type);
			if (null == oleEventSink2) {
				oleEventSink2 = new JOleEventSink(wrapper, this,
						EventGuids.DIID_HTMLTextContainerEvents2);
			}
			oleEventSink2.addListener(eventId, listener);
		} else {
			// A type found in neither table fails with UNSPECIFIED_EVENT_TYPE_ERR and an empty
			// message.
			throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, "");
		}
	}

	/**
	 * Removes a listener from the sink chosen by the same table order as addEventListener. If that
	 * sink has not been created, the call returns quietly, but an unknown type still throws. A
	 * null listener is not filtered here and is passed on to the sink.
	 */
	public synchronized void removeEventListener(String type,
			EventListener listener, boolean useCapture) {
		checkThreadAccess();
		
		if (htmlTextContainerEventsMap.containsKey(type)) {
			if (null == oleEventSink) {
				return;
			}
			Integer eventId = (Integer) htmlTextContainerEventsMap.get(type);
			oleEventSink.removeListener(eventId, listener);
			// Once the sink holds no listeners, it is disposed and the field is cleared, so the
			// next addEventListener creates a new sink instead of reusing a disposed one.
			if (oleEventSink.isEmpty()) {
				oleEventSink.dispose();
				oleEventSink = null;
			}
		} else if (htmlTextContainerEvents2Map.containsKey(type)) {
			if (null == oleEventSink2) {
				return;
			}
			Integer eventId = (Integer) htmlTextContainerEvents2Map.get(type);
			oleEventSink2.removeListener(eventId, listener);
			if (oleEventSink2.isEmpty()) {
				oleEventSink2.dispose();
				oleEventSink2 = null;
			}
		} else {
			throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, "");
		}
	}

	/**
	 * Forwards a DOM event, keyed by its dispatch id, to the sink for its type, and returns true
	 * on success. Every failure is reported as JEventException with UNSPECIFIED_EVENT_TYPE_ERR.
	 * This happens when no listener was ever added for that table, so no sink exists, or when the
	 * sink reports that the event was not dispatched, or when the type is unknown.
	 */
	public boolean dispatchEvent(Event event) throws EventException {
		checkThreadAccess();
		
		String type = event.getType();
		if (htmlTextContainerEventsMap.containsKey(type)) {
			if (null == oleEventSink) {
				throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
			}
			Integer eventId = (Integer) htmlTextContainerEventsMap.get(type);
			boolean dispatched = oleEventSink.dispatchEvent(eventId, event);
			if (!dispatched) {
				// Known types carry the type name in the exception message, while the unknown-type
				// branch below uses an empty message.
				throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
			}
		} else if (htmlTextContainerEvents2Map.containsKey(type)) {
			if (null == oleEventSink2) {
				throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
			}
			Integer eventId = (Integer) htmlTextContainerEvents2Map.get(type);
			boolean dispatched = oleEventSink2.dispatchEvent(eventId, event);
			if (!dispatched) {
				throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
			}
		} else {
			throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, "");
		}
		return true;
	}

	/**
	 * Package-private, so instances are created only from within this package and are given the
	 * wrapper around the element's IUnknown.
	 */
	JHTMLFieldSetElement(IUnknownWrapper wrapper) {
		super(wrapper);
	}
	/**
	 * Queries the element's IUnknown for IHTMLFieldSetElement. An HRESULT of 0 means success and
	 * the returned pointer is wrapped; any other result gives null. Each call yields a new
	 * interface reference that the caller must Release.
	 */
	private IHTMLFieldSetElement getHTMLFieldSetElement() {
		int[] ptr = new int[1];
		if (getIUnknown().QueryInterface(
				IHTMLFieldSetElement.IIDIHTMLFieldSetElement, ptr) == 0)
			return new IHTMLFieldSetElement(ptr[0]);
		return null;
	}

	/**
	 * Same query pattern for IHTMLFieldSetElement2, which is the interface that carries the form
	 * property.
	 */
	private IHTMLFieldSetElement2 getHTMLFieldSetElement2() {
		
		int[] ptr = new int[1];
		if (getIUnknown().QueryInterface(
				IHTMLFieldSetElement2.IIDIHTMLFieldSetElement2, ptr) == 0)
			return new IHTMLFieldSetElement2(ptr[0]);
		return null;
	}

	/**
	 * Returns the enclosing form, read through IHTMLFieldSetElement2. The interface is released
	 * right after the call and before the HRESULT is examined. A failing HRESULT or a null pointer
	 * gives null. Otherwise the pointer is wrapped in a new IUnknownWrapper chained to this
	 * element's wrapper.
	 */
	public HTMLFormElement getForm() {
		checkThreadAccess();
		IHTMLFieldSetElement2 htmlFieldSetElement2 = getHTMLFieldSetElement2();
		int[] ptr = new int[1];
		int hresult = htmlFieldSetElement2.getForm(ptr);
		htmlFieldSetElement2.Release();
		if (hresult == COM.S_OK) {
			if (0 != ptr[0])
				return new JHTMLFormElement(new IUnknownWrapper(wrapper,
						new IUnknown(ptr[0])));
		}
		return null;
	}

	/**
	 * Reads the align attribute as a BSTR. Under the COM convention the caller owns an out BSTR,
	 * so the value is copied into a Java String before SysFreeString releases the native memory. A
	 * failed call or a null BSTR returns null.
	 */
	public String getAlign() {
		checkThreadAccess();
		IHTMLFieldSetElement htmlFieldSetElement = getHTMLFieldSetElement();
		int[] ptr = new int[1];
		int hresult = htmlFieldSetElement.getAlign(ptr);
		htmlFieldSetElement.Release();
		if (hresult == COM.S_OK) {
			if (0 != ptr[0]) {
				String alignValue = COMex.StringFromBSTR(ptr[0]);
				COM.SysFreeString(ptr[0]);
				return alignValue;
			}
		}
		return null;
	}

	/**
	 * Converts align to a BSTR and passes it in as an input. The BSTR is freed here only after the
	 * call has returned and the interface has been released, because the element is still reading
	 * it during setAlign.
	 */
	public void setAlign(String align) {
		checkThreadAccess();
		IHTMLFieldSetElement htmlFieldSetElement = getHTMLFieldSetElement();
		int bstr = COMex.BSTRFromString(align);
		htmlFieldSetElement.setAlign(bstr);
		htmlFieldSetElement.Release();
		COM.SysFreeString(bstr);
	}
}
