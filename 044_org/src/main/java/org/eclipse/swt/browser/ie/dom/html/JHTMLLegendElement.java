/*
 * Wraps an Internet Explorer legend element behind the W3C DOM HTMLLegendElement interface. Its
 * attributes are read and written through COM, and DOM event listeners are routed to native event
 * sinks. Two static tables map DOM event type names to native dispatch ids, one table per event
 * interface. addEventListener, removeEventListener and dispatchEvent look a type up in the first
 * table, then the second, and act on the sink that matches. A sink is created on the first
 * listener added for its interface and disposed once its last listener is removed; every public
 * method first calls checkThreadAccess.
 */
package org.eclipse.swt.browser.ie.dom.html;

import java.util.Hashtable;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.events.JEventException;
import org.eclipse.swt.browser.ie.internal.EventGuids;
import org.eclipse.swt.browser.ie.internal.JOleEventSink;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IHTMLLegendElement;
import org.eclipse.swt.internal.ole.win32.IHTMLLegendElement2;
import org.eclipse.swt.internal.ole.win32.IUnknown;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventException;
import org.w3c.dom.events.EventListener;
import org.w3c.dom.html.HTMLFormElement;
import org.w3c.dom.html.HTMLLegendElement;

/**
 * Can only be constructed inside this package, from an IUnknownWrapper whose COM object is then
 * queried for the legend interfaces each time an attribute is read or written.
 */
public final class JHTMLLegendElement extends JHTMLControlElement implements HTMLLegendElement {

	/**
	 * Event types served by the first native event interface, mapping DOM type names to the boxed
	 * ids passed to the sink. It is shared by all instances and filled once in the static
	 * initializer.
	 */
	static private Hashtable htmlTextContainerEventsMap    = new Hashtable();
	/**
	 * Same mapping for the second event interface; it holds every key of the first table except
	 * beforeeditfocus, with identical ids.
	 */
	static private Hashtable htmlTextContainerEvents2Map = new Hashtable();

	// DOM event type -> DISPID of the corresponding IE event
	static {
		htmlTextContainerEventsMap.put(  "help",            new Integer(-2147418102));
		htmlTextContainerEventsMap.put(  "click",           new Integer(-600));
		htmlTextContainerEventsMap.put(  "dblclick",        new Integer(-601));
		htmlTextContainerEventsMap.put(  "keypress",        new Integer(-603));
		htmlTextContainerEventsMap.put(  "keydown",         new Integer(-602));
		htmlTextContainerEventsMap.put(  "keyup",           new Integer(-604));
		htmlTextContainerEventsMap.put(  "mouseout",        new Integer(-2147418103));
		htmlTextContainerEventsMap.put(  "mouseover",       new Integer(-2147418104));
		htmlTextContainerEventsMap.put(  "mousemove",       new Integer(-606));
		htmlTextContainerEventsMap.put(  "mousedown",       new Integer(-605));
		htmlTextContainerEventsMap.put(  "mouseup",         new Integer(-607));
		htmlTextContainerEventsMap.put(  "selectstart",     new Integer(-2147418100));
		htmlTextContainerEventsMap.put(  "filterchange",    new Integer(-2147418095));
		htmlTextContainerEventsMap.put(  "dragstart",       new Integer(-2147418101));
		htmlTextContainerEventsMap.put(  "beforeupdate",    new Integer(-2147418108));
		htmlTextContainerEventsMap.put(  "afterupdate",     new Integer(-2147418107));
		htmlTextContainerEventsMap.put(  "errorupdate",     new Integer(-2147418099));
		htmlTextContainerEventsMap.put(  "rowexit",         new Integer(-2147418106));
		htmlTextContainerEventsMap.put(  "rowenter",        new Integer(-2147418105));
		htmlTextContainerEventsMap.put(  "datasetchanged",  new Integer(-2147418098));
		htmlTextContainerEventsMap.put(  "dataavailable",   new Integer(-2147418097));
		htmlTextContainerEventsMap.put(  "datasetcomplete", new Integer(-2147418096));
		htmlTextContainerEventsMap.put(  "losecapture",     new Integer(-2147418094));
		htmlTextContainerEventsMap.put(  "propertychange",  new Integer(-2147418093));
		htmlTextContainerEventsMap.put(  "scroll",          new Integer(1014));
		htmlTextContainerEventsMap.put(  "focus",           new Integer(-2147418111));
		htmlTextContainerEventsMap.put(  "blur",            new Integer(-2147418112));
		htmlTextContainerEventsMap.put(  "resize",          new Integer(1016));
		htmlTextContainerEventsMap.put(  "drag",            new Integer(-2147418092));
		htmlTextContainerEventsMap.put(  "dragend",         new Integer(-2147418091));
		htmlTextContainerEventsMap.put(  "dragenter",       new Integer(-2147418090));
		htmlTextContainerEventsMap.put(  "dragover",        new Integer(-2147418089));
		htmlTextContainerEventsMap.put(  "dragleave",       new Integer(-2147418088));
		htmlTextContainerEventsMap.put(  "drop",            new Integer(-2147418087));
		htmlTextContainerEventsMap.put(  "beforecut",       new Integer(-2147418083));
		htmlTextContainerEventsMap.put(  "cut",             new Integer(-2147418086));
		htmlTextContainerEventsMap.put(  "beforecopy",      new Integer(-2147418082));
		htmlTextContainerEventsMap.put(  "copy",            new Integer(-2147418085));
		htmlTextContainerEventsMap.put(  "beforepaste",     new Integer(-2147418081));
		htmlTextContainerEventsMap.put(  "paste",           new Integer(-2147418084));
		htmlTextContainerEventsMap.put(  "contextmenu",     new Integer(1023));
		htmlTextContainerEventsMap.put(  "rowsdelete",      new Integer(-2147418080));
		htmlTextContainerEventsMap.put(  "rowsinserted",    new Integer(-2147418079));
		htmlTextContainerEventsMap.put(  "cellchange",      new Integer(-2147418078));
		htmlTextContainerEventsMap.put(  "readystatechange",new Integer(-609));
		htmlTextContainerEventsMap.put(  "beforeeditfocus", new Integer(1027));
		htmlTextContainerEventsMap.put(  "change",          new Integer(1001));
		htmlTextContainerEventsMap.put(  "select",          new Integer(1006));
		
		// Because the first table is searched first everywhere, a type present in both tables is
		// handled by the first sink.
		htmlTextContainerEvents2Map.put(  "help",            new Integer(-2147418102));
		htmlTextContainerEvents2Map.put(  "click",           new Integer(-600));
		htmlTextContainerEvents2Map.put(  "dblclick",        new Integer(-601));
		htmlTextContainerEvents2Map.put(  "keypress",        new Integer(-603));
		htmlTextContainerEvents2Map.put(  "keydown",         new Integer(-602));
		htmlTextContainerEvents2Map.put(  "keyup",           new Integer(-604));
		htmlTextContainerEvents2Map.put(  "mouseout",        new Integer(-2147418103));
		htmlTextContainerEvents2Map.put(  "mouseover",       new Integer(-2147418104));
		htmlTextContainerEvents2Map.put(  "mousemove",       new Integer(-606));
		htmlTextContainerEvents2Map.put(  "mousedown",       new Integer(-605));
		htmlTextContainerEvents2Map.put(  "mouseup",         new Integer(-607));
		htmlTextContainerEvents2Map.put(  "selectstart",     new Integer(-2147418100));
		htmlTextContainerEvents2Map.put(  "filterchange",    new Integer(-2147418095));
		htmlTextContainerEvents2Map.put(  "dragstart",       new Integer(-2147418101));
		htmlTextContainerEvents2Map.put(  "beforeupdate",    new Integer(-2147418108));
		htmlTextContainerEvents2Map.put(  "afterupdate",     new Integer(-2147418107));
		htmlTextContainerEvents2Map.put(  "errorupdate",     new Integer(-2147418099));
		htmlTextContainerEvents2Map.put(  "rowexit",         new Integer(-2147418106));
		htmlTextContainerEvents2Map.put(  "rowenter",        new Integer(-2147418105));
		htmlTextContainerEvents2Map.put(  "datasetchanged",  new Integer(-2147418098));
		htmlTextContainerEvents2Map.put(  "dataavailable",   new Integer(-2147418097));
		htmlTextContainerEvents2Map.put(  "datasetcomplete", new Integer(-2147418096));
		htmlTextContainerEvents2Map.put(  "losecapture",     new Integer(-2147418094));
		htmlTextContainerEvents2Map.put(  "propertychange",  new Integer(-2147418093));
		htmlTextContainerEvents2Map.put(  "scroll",          new Integer(1014));
		htmlTextContainerEvents2Map.put(  "focus",           new Integer(-2147418111));
		htmlTextContainerEvents2Map.put(  "blur",            new Integer(-2147418112));
		htmlTextContainerEvents2Map.put(  "resize",          new Integer(1016));
		htmlTextContainerEvents2Map.put(  "drag",            new Integer(-2147418092));
		htmlTextContainerEvents2Map.put(  "dragend",         new Integer(-2147418091));
		htmlTextContainerEvents2Map.put(  "dragenter",       new Integer(-2147418090));
		htmlTextContainerEvents2Map.put(  "dragover",        new Integer(-2147418089));
		htmlTextContainerEvents2Map.put(  "dragleave",       new Integer(-2147418088));
		htmlTextContainerEvents2Map.put(  "drop",            new Integer(-2147418087));
		htmlTextContainerEvents2Map.put(  "beforecut",       new Integer(-2147418083));
		htmlTextContainerEvents2Map.put(  "cut",             new Integer(-2147418086));
		htmlTextContainerEvents2Map.put(  "beforecopy",      new Integer(-2147418082));
		htmlTextContainerEvents2Map.put(  "copy",            new Integer(-2147418085));
		htmlTextContainerEvents2Map.put(  "beforepaste",     new Integer(-2147418081));
		htmlTextContainerEvents2Map.put(  "paste",           new Integer(-2147418084));
		htmlTextContainerEvents2Map.put(  "contextmenu",     new Integer(1023));
		htmlTextContainerEvents2Map.put(  "rowsdelete",      new Integer(-2147418080));
		htmlTextContainerEvents2Map.put(  "rowsinserted",    new Integer(-2147418079));
		htmlTextContainerEvents2Map.put(  "cellchange",      new Integer(-2147418078));
		htmlTextContainerEvents2Map.put(  "readystatechange",new Integer(-609));
		htmlTextContainerEvents2Map.put(  "change",          new Integer(1001));
		htmlTextContainerEvents2Map.put(  "select",          new Integer(1006));
	}

	/**
	 * Sink for the first event interface. It is null until a listener of one of its types is
	 * added, and set back to null when it is disposed after its last listener goes.
	 */
	private JOleEventSink oleEventSink;
	/**
	 * Sink for the second event interface, created and cleared under the same rule as
	 * oleEventSink.
	 */
	private JOleEventSink oleEventSink2;

	/**
	 * A null listener is ignored silently rather than rejected, and an unknown type throws
	 * UNSPECIFIED_EVENT_TYPE_ERR with an empty message. Example: adding a click listener twice on
	 * a fresh element creates oleEventSink once and passes the same id to addListener both times.
	 */
	public synchronized void addEventListener(String type, EventListener listener, boolean useCapture) {
		checkThreadAccess();
		if (null == listener) {
			return;
		}

		if (htmlTextContainerEventsMap.containsKey(type)) {
			Integer eventId = (Integer) htmlTextContainerEventsMap.get(type);
			// Creating the sink lazily ties native event subscription to the first listener, so an
			// element with no listeners holds no sink.
			if (null == oleEventSink) {
				oleEventSink = new JOleEventSink(wrapper, this, EventGuids.DIID_HTMLTextContainerEvents);
			}
			oleEventSink.addListener(eventId, listener);
			return;
		}
		if (htmlTextContainerEvents2Map.containsKey(type)) {
			Integer eventId = (Integer) htmlTextContainerEvents2Map.get(type);
			if (null == oleEventSink2) {
				oleEventSink2 = new JOleEventSink(wrapper, this, EventGuids.DIID_HTMLTextContainerEvents2);
			}
			oleEventSink2.addListener(eventId, listener);
			return;
		}

		// Event type was not found.
		throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, "");
	}

	/**
	 * Uses the same lookup order as addEventListener, so a listener is removed from the sink it
	 * was added to. A known type whose sink does not exist returns quietly; only an unknown type
	 * throws.
	 */
	public synchronized void removeEventListener(String type, EventListener listener, boolean useCapture) {
		checkThreadAccess();
		if (htmlTextContainerEventsMap.containsKey(type)) {
			if (null == oleEventSink) {
				return; // No listener was added for this sink, or it was already removed.
			}

			Integer eventId = (Integer) htmlTextContainerEventsMap.get(type);
			oleEventSink.removeListener(eventId, listener);

			// Disposing and nulling the empty sink lets the next addEventListener build a fresh
			// one. Without the null assignment, a later add would reuse a disposed sink.
			if (oleEventSink.isEmpty()) {
				oleEventSink.dispose();
				oleEventSink = null;
			}
			return;
		}
		if (htmlTextContainerEvents2Map.containsKey(type)) {
			if (null == oleEventSink2) {
				return;  // No listener was added for this sink, or it was already removed.
			}

			Integer eventId = (Integer) htmlTextContainerEvents2Map.get(type);
			oleEventSink2.removeListener(eventId, listener);

			// Same cleanup for the second sink, which keeps its field null whenever it has no
			// listeners.
			if (oleEventSink2.isEmpty()) {
				oleEventSink2.dispose();
				oleEventSink2 = null;
			}
			return;
		}

		// Event type was not found.
		throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, "");
	}

	/**
	 * Returns true when the sink accepts the event and otherwise throws. An unknown type throws
	 * with an empty message. A known type with no sink, or whose sink's dispatchEvent reports
	 * false, throws with the type as the message.
	 */
	public boolean dispatchEvent(Event event) throws EventException {
		checkThreadAccess();
		String type = event.getType();
		if (htmlTextContainerEventsMap.containsKey(type)) {
			if (null == oleEventSink) {
				throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
			}

			Integer eventId = (Integer) htmlTextContainerEventsMap.get(type);
			if (!oleEventSink.dispatchEvent(eventId, event)) {
				throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
			}

			return true;
		}
		if (htmlTextContainerEvents2Map.containsKey(type)) {
			if (null == oleEventSink2) {
				throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
			}

			Integer eventId = (Integer) htmlTextContainerEvents2Map.get(type);
			if (!oleEventSink2.dispatchEvent(eventId, event)) {
				throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
			}

			return true;
		}

		// Event type was not found.
		throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, "");
	}

	/**
	 * Hands the wrapper to the superclass; the inherited wrapper field and getIUnknown used below
	 * come from there.
	 */
	JHTMLLegendElement(IUnknownWrapper wrapper) {
		super(wrapper);
	}

	/**
	 * Asks the wrapped COM object for its legend interface through QueryInterface. It returns a
	 * new wrapper over the returned pointer, or null when the call does not give S_OK. A
	 * successful QueryInterface adds a reference, so the caller owns the result and must Release
	 * it, as getAlign and setAlign do.
	 */
	private IHTMLLegendElement getHTMLLegendElement() {
		checkThreadAccess();

		int rgpTranslatedAddress[] = new int[1];
		if (getIUnknown().QueryInterface(IHTMLLegendElement.IIDIHTMLLegendElement, rgpTranslatedAddress) == COM.S_OK) {
			return new IHTMLLegendElement(rgpTranslatedAddress[0]);
		}
		return null;
	}
	/**
	 * Same as getHTMLLegendElement but for the second legend interface, which getForm uses; the
	 * returned reference is likewise the caller's to release.
	 */
	private IHTMLLegendElement2 getHTMLLegendElement2() {
		checkThreadAccess();

		int rgpTranslatedAddress[] = new int[1];
		if (getIUnknown().QueryInterface(IHTMLLegendElement2.IIDIHTMLLegendElement2, rgpTranslatedAddress) == COM.S_OK) {
			return new IHTMLLegendElement2(rgpTranslatedAddress[0]);
		}
		return null;
	}

	// HTMLLegendElement methods
	
	/**
	 * The <code>FORM</code> element this legend is currently associated with.
	 * This attribute is read-only.
	 *  
	 * @return The <code>FORM</code> element, or <code>null</code>.
	 */
	public HTMLFormElement getForm() {
		checkThreadAccess();

		IHTMLLegendElement2 IHTMLLegendElement2_ = getHTMLLegendElement2();

		int rgpTranslatedAddress[] = new int[1];
		// The out slot receives a form interface pointer; a zero pointer, meaning no associated
		// form, leads to null below.
		int retVal = IHTMLLegendElement2_.getForm(rgpTranslatedAddress);

		// The legend interface is released right after the call and before the result is checked,
		// because the form pointer is a separate reference held by the slot.
		IHTMLLegendElement2_.Release();

		if ((retVal == COM.S_OK) && (0 != rgpTranslatedAddress[0])) {
			// The form pointer is wrapped in a new IUnknownWrapper chained to this element's
			// wrapper. A new JHTMLFormElement is built on every call, so two calls give two
			// distinct Java objects for the same form.
			return (HTMLFormElement) new JHTMLFormElement(new IUnknownWrapper(wrapper, new IUnknown(rgpTranslatedAddress[0])));
		}
		return null;
	}

	// Attributes

	/**
	 * The position of this legend element relative to its fieldset.
	 *  
	 * @return The align attribute value, or <code>null</code>.
	 */
	public String getAlign() {
		checkThreadAccess();

		IHTMLLegendElement IHTMLLegendElement_ = getHTMLLegendElement();

		int rgwstr[] = new int[1];
		// The out slot receives a BSTR pointer that the caller owns and must free.
		int retVal = IHTMLLegendElement_.getAlign(rgwstr);

		IHTMLLegendElement_.Release();

		// A result other than S_OK and a zero string pointer both give null.
		if ((retVal == COM.S_OK) && (0 != rgwstr[0])) {
			String stringAlign = COMex.StringFromBSTR(rgwstr[0]);

			// The BSTR is freed only after its text has been copied into a Java String, so the
			// returned value does not depend on native memory.
			COM.SysFreeString(rgwstr[0]);
			return stringAlign;
		}
		return null;
	}

	/**
	 * Converts the value to a BSTR, passes it to the COM setter, then releases the interface and
	 * frees the BSTR. The interface is released before the string is freed, and each is freed
	 * once.
	 */
	public void setAlign(String align) {
		checkThreadAccess();

		IHTMLLegendElement IHTMLLegendElement_ = getHTMLLegendElement();

		// The BSTR is allocated here and belongs to this method until it is freed at the end.
		int bstrAlign = COMex.BSTRFromString(align);

		IHTMLLegendElement_.setAlign(bstrAlign);

		IHTMLLegendElement_.Release();

		// Freed after the call because a COM setter taking an input BSTR does not take ownership
		// of it.
		COM.SysFreeString(bstrAlign);
	}

}
