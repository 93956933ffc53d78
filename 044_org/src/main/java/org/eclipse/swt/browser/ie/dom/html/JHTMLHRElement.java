/*
 * Wraps a native browser horizontal-rule element behind the W3C DOM HTMLHRElement and EventTarget
 * interfaces. Each attribute getter and setter asks the wrapped COM object for its IHTMLHRElement
 * interface, makes one property call, releases that interface, and frees any BSTR or VARIANT it
 * allocated. The event methods turn a DOM event name into a dispatch ID through two static tables.
 * They then route the call to one of two event sinks, one per event interface, which are created
 * lazily and disposed when their last listener is removed. Every public method begins with
 * checkThreadAccess, and adding or removing a listener is synchronized on the instance.
 */
package org.eclipse.swt.browser.ie.dom.html;

import java.util.Hashtable;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.events.JEventException;
import org.eclipse.swt.browser.ie.internal.EventGuids;
import org.eclipse.swt.browser.ie.internal.JOleEventSink;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IHTMLHRElement;
import org.eclipse.swt.internal.ole.win32.VARIANT;
import org.eclipse.swt.ole.win32.Variant2;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventException;
import org.w3c.dom.events.EventListener;
import org.w3c.dom.html.HTMLHRElement;

/**
 * Top-level final class whose wrapper field, getIUnknown and checkThreadAccess come from the
 * JHTMLElement superclass, since none of them is declared here.
 */
public final class JHTMLHRElement extends JHTMLElement implements HTMLHRElement {

	// Maps DOM event names to the dispatch ID of that event
	private static Hashtable htmlElementEventsMap = new Hashtable();
	/**
	 * Second name-to-ID table, used with the HTMLElementEvents2 sink; both tables are filled once
	 * in the static initializer below and only read afterwards.
	 */
	private static Hashtable htmlElementEvents2Map = new Hashtable();
	static {
		// Keys are DOM event type strings such as click, without an on prefix; each Integer is the
		// ID handed to JOleEventSink addListener, removeListener and dispatchEvent for that name.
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
		// This name appears only in the first table.
		htmlElementEventsMap.put("beforeeditfocus", new Integer(1027));

		// The second table repeats the first table's name and ID pairs except beforeeditfocus.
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
	 * Each sink stays null until the first listener for its table is added, and is set back to
	 * null when its last listener is removed; oleEventSink serves the first table and
	 * oleEventSink2 the second.
	 */
	private JOleEventSink oleEventSink, oleEventSink2;

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.w3c.dom.events.EventTarget#addEventListener(java.lang.String,
	 *      org.w3c.dom.events.EventListener, boolean)
	 */
	public synchronized void addEventListener(String type,
			EventListener listener, boolean useCapture) {
		checkThreadAccess();

		// A null listener is ignored without error, and useCapture plays no part in how the
		// listener is routed.
		if (null == listener)
			return;

		// The first table is checked before the second, so a name held by both always goes to
		// oleEventSink.
		if (htmlElementEventsMap.containsKey(type)) {
			Integer eventId = (Integer) htmlElementEventsMap.get(type);

			// Built on first use and bound to the wrapped element, this target and the
			// HTMLElementEvents interface GUID; later calls reuse the same sink.
			if (null == oleEventSink)
				oleEventSink = new JOleEventSink(wrapper, this,
						EventGuids.DIID_HTMLElementEvents);

			oleEventSink.addListener(eventId, listener);
			return;
		}

		if (htmlElementEvents2Map.containsKey(type)) {
			Integer eventId = (Integer) htmlElementEvents2Map.get(type);

			if (null == oleEventSink2)
				oleEventSink2 = new JOleEventSink(wrapper, this,
						EventGuids.DIID_HTMLElementEvents2);

			oleEventSink2.addListener(eventId, listener);
			return;
		}

		// A name found in neither table is rejected with UNSPECIFIED_EVENT_TYPE_ERR and an empty
		// message.
		throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, "");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.w3c.dom.events.EventTarget#removeEventListener(java.lang.String,
	 *      org.w3c.dom.events.EventListener, boolean)
	 */
	public synchronized void removeEventListener(String type,
			EventListener listener, boolean useCapture) {
		checkThreadAccess();

		if (htmlElementEventsMap.containsKey(type)) {
			// Nothing to remove when no listener of this table was ever added or the sink was
			// already disposed.
			if (null == oleEventSink)
				return;

			Integer eventId = (Integer) htmlElementEventsMap.get(type);
			oleEventSink.removeListener(eventId, listener);
			// Disposing the empty sink and clearing the field lets the next addEventListener build
			// a fresh one; the null check above depends on this reset.
			if (oleEventSink.isEmpty()) {
				oleEventSink.dispose();
				oleEventSink = null;
			}

			return;
		}

		if (htmlElementEvents2Map.containsKey(type)) {
			if (null == oleEventSink2)
				return;

			Integer eventId = (Integer) htmlElementEvents2Map.get(type);
			oleEventSink2.removeListener(eventId, listener);
			if (oleEventSink2.isEmpty()) {
				oleEventSink2.dispose();
				oleEventSink2 = null;
			}

			return;
		}

		// Unknown names fail here just as in addEventListener, even when this element has no
		// listeners at all.
		throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, "");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.w3c.dom.events.EventTarget#dispatchEvent(org.w3c.dom.events.Event)
	 */
	public boolean dispatchEvent(Event event) throws EventException {
		checkThreadAccess();

		// event must be non-null, since its type is read at once; the type then selects the table
		// in the same order as addEventListener.
		String type = event.getType();

		if (htmlElementEventsMap.containsKey(type)) {
			// Dispatching a known type before any listener of its table has been added is an error
			// reported with the type name as message, not a no-op.
			if (null == oleEventSink)
				throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR,
						type);

			Integer eventId = (Integer) htmlElementEventsMap.get(type);
			// A false result from the sink also becomes UNSPECIFIED_EVENT_TYPE_ERR, so whenever
			// this method returns, it returns true.
			if (!oleEventSink.dispatchEvent(eventId, event))
				throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR,
						type);

			return true;
		}

		if (htmlElementEvents2Map.containsKey(type)) {
			if (null == oleEventSink2)
				throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR,
						type);

			Integer eventId = (Integer) htmlElementEvents2Map.get(type);
			if (!oleEventSink2.dispatchEvent(eventId, event))
				throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR,
						type);

			return true;
		}

		throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, "");
	}

	/**
	 * Package-private, so only code in this package creates these wrappers.
	 */
	JHTMLHRElement(IUnknownWrapper wrapper) {
		super(wrapper);
	}

	/**
	 * Returns a new IHTMLHRElement from QueryInterface that holds its own reference, which each
	 * caller must Release once; returns null when the interface is not supported.
	 */
	private IHTMLHRElement getHTMLHRElement() {
		checkThreadAccess();

		// result[0] receives the interface pointer written by QueryInterface and is used only when
		// S_OK comes back.
		int[] result = new int[1];
		if (getIUnknown().QueryInterface(IHTMLHRElement.IIDIHTMLHRElement,
				result) == COM.S_OK)
			return new IHTMLHRElement(result[0]);

		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.w3c.dom.html.HTMLHRElement#getAlign()
	 */
	public String getAlign() {
		checkThreadAccess();

		IHTMLHRElement element = getHTMLHRElement();

		int[] alignRef = new int[1];
		// On success alignRef[0] holds a BSTR that this method must free.
		int hr = element.getAlign(alignRef);
		// Released right after the single property call, before the result is examined, so the
		// reference is dropped on both the success and failure paths.
		element.Release();

		// Both a failed call and a null BSTR yield null rather than an empty string.
		if (hr != COM.S_OK || 0 == alignRef[0])
			return null;

		String result = COMex.StringFromBSTR(alignRef[0]);
		// The BSTR is freed only after its text has been copied into the Java String.
		COM.SysFreeString(alignRef[0]);

		return result;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.w3c.dom.html.HTMLHRElement#setAlign(java.lang.String)
	 */
	public void setAlign(String align) {
		checkThreadAccess();

		IHTMLHRElement element = getHTMLHRElement();

		// The BSTR built from align belongs to this method and is freed after the element
		// reference is released.
		int alignRef = COMex.BSTRFromString(align);
		element.setAlign(alignRef);
		element.Release();

		COM.SysFreeString(alignRef);
	}

	/**
	 * Returns the color as a Variant2 instead of a String, or null when reading the property
	 * fails; the temporary VARIANT is disposed on both paths.
	 */
	public Variant2 getColor() {
		checkThreadAccess();

		IHTMLHRElement element = getHTMLHRElement();

		VARIANT result = new VARIANT();
		int hr = element.getColor(result.pData);
		element.Release();

		if (hr != COM.S_OK) {
			result.dispose();
			return null;
		}

		// The native data is read into the Variant2 before result.dispose runs, so these two steps
		// must stay in this order.
		Variant2 variant = new Variant2();
		variant.setData(result.pData);
		result.dispose();

		return variant;
	}

	/**
	 * color is wrapped in a temporary VARIANT for the COM setter and disposed after the call.
	 */
	public void setColor(Variant2 color) {
		checkThreadAccess();

		IHTMLHRElement element = getHTMLHRElement();

		VARIANT colorVar = new VARIANT(color);
		element.setColor(colorVar);
		element.Release();

		colorVar.dispose();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.w3c.dom.html.HTMLHRElement#getNoShade()
	 */
	public boolean getNoShade() {
		checkThreadAccess();

		IHTMLHRElement element = getHTMLHRElement();

		int[] result = new int[1];
		int hr = element.getNoShade(result);
		element.Release();

		if (hr != COM.S_OK)
			return false;

		// Any nonzero value, such as VARIANT_TRUE, reads as true; a failed call also yields false,
		// so failure looks the same as shading left on.
		return 0 != result[0];
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.w3c.dom.html.HTMLHRElement#setNoShade(boolean)
	 */
	public void setNoShade(boolean noShade) {
		checkThreadAccess();

		IHTMLHRElement element = getHTMLHRElement();

		// The Java boolean is mapped to the COM VARIANT_BOOL constants rather than to 1 and 0.
		element.setNoShade(noShade ? COM.VARIANT_TRUE : COM.VARIANT_FALSE);
		element.Release();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.w3c.dom.html.HTMLHRElement#getSize()
	 */
	public String getSize() {
		checkThreadAccess();

		IHTMLHRElement element = getHTMLHRElement();

		VARIANT result = new VARIANT();
		// Size comes back as a VARIANT; the non-S_OK branch below disposes it and returns null.
		int hr = element.getSize(result.pData);
		element.Release();

		if (hr != COM.S_OK) {
			result.dispose();
			return null;
		}

		Variant2 variant = new Variant2();
		variant.setData(result.pData);
		// The VARIANT contents are turned into text through Variant2.getString before the native
		// buffer is disposed on the next line.
		String string = variant.getString();
		result.dispose();

		return string;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.w3c.dom.html.HTMLHRElement#setSize(java.lang.String)
	 */
	public void setSize(String size) {
		checkThreadAccess();

		IHTMLHRElement element = getHTMLHRElement();

		// The size string is wrapped in a VARIANT for the COM setter and disposed after the
		// element reference is released.
		VARIANT sizeVariant = new VARIANT(size);
		element.setSize(sizeVariant);
		element.Release();

		sizeVariant.dispose();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.w3c.dom.html.HTMLHRElement#getWidth()
	 */
	public String getWidth() {
		checkThreadAccess();

		IHTMLHRElement element = getHTMLHRElement();

		VARIANT result = new VARIANT();
		// Same pattern as getSize: the VARIANT is converted to a String and its native buffer is
		// disposed on both the success and failure paths.
		int hr = element.getWidth(result.pData);
		element.Release();

		if (hr != COM.S_OK) {
			result.dispose();
			return null;
		}

		Variant2 variant = new Variant2();
		variant.setData(result.pData);
		String string = variant.getString();
		result.dispose();

		return string;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.w3c.dom.html.HTMLHRElement#setWidth(java.lang.String)
	 */
	public void setWidth(String width) {
		checkThreadAccess();

		IHTMLHRElement element = getHTMLHRElement();

		// Same pattern as setSize, applied to the width string.
		VARIANT widthVariant = new VARIANT(width);
		element.setWidth(widthVariant);
		element.Release();

		widthVariant.dispose();
	}
}
