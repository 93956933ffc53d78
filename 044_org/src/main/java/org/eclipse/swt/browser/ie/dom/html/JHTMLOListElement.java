/*
 * Exposes a native ordered-list element through the W3C HTMLOListElement interface. Each property
 * accessor asks the wrapped COM object for the list interface, makes one getter or setter call,
 * and then releases the interface, so no interface pointer is kept between calls. Event listeners
 * are routed by type name through two static name-to-id tables to one of two event sinks. Each
 * sink is created when its first listener is added and disposed when its last listener is removed.
 * Every public method first calls checkThreadAccess.
 */
package org.eclipse.swt.browser.ie.dom.html;

import java.util.Hashtable;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.events.JEventException;
import org.eclipse.swt.browser.ie.internal.EventGuids;
import org.eclipse.swt.browser.ie.internal.JOleEventSink;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IHTMLOListElement;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventException;
import org.w3c.dom.events.EventListener;
import org.w3c.dom.html.HTMLOListElement;

/**
 * Declared final and built only through the package-private constructor, so instances come from
 * code in this package.
 */
final public class JHTMLOListElement extends JHTMLElement implements HTMLOListElement {

	/**
	 * Maps each supported DOM event type name to the Integer id handed to the first sink. The
	 * table is shared by all instances and filled once by the static block.
	 */
	private static Hashtable htmlElementEventsMap = new Hashtable();
	/**
	 * Maps event type names to ids for the second sink. It holds the same names as the first table
	 * except "beforeeditfocus". Because the first table is always checked first, a name present in
	 * both tables is routed to the first sink.
	 */
	private static Hashtable htmlElementEvents2Map = new Hashtable();

	static {
		// Keys are bare type strings such as "click", matched exactly and case-sensitively by
		// Hashtable. A caller passing "Click" or "onclick" falls through to the unknown-type
		// exception.
		htmlElementEventsMap.put("help", new Integer(-2147418102)); //$NON-NLS-1$
		htmlElementEventsMap.put("click", new Integer(-600)); //$NON-NLS-1$
		htmlElementEventsMap.put("dblclick", new Integer(-601)); //$NON-NLS-1$
		htmlElementEventsMap.put("keypress", new Integer(-603)); //$NON-NLS-1$
		htmlElementEventsMap.put("keydown", new Integer(-602)); //$NON-NLS-1$
		htmlElementEventsMap.put("keyup", new Integer(-604)); //$NON-NLS-1$
		htmlElementEventsMap.put("mouseout", new Integer(-2147418103)); //$NON-NLS-1$
		htmlElementEventsMap.put("mouseover", new Integer(-2147418104)); //$NON-NLS-1$
		htmlElementEventsMap.put("mousemove", new Integer(-606)); //$NON-NLS-1$
		htmlElementEventsMap.put("mousedown", new Integer(-605)); //$NON-NLS-1$
		htmlElementEventsMap.put("mouseup", new Integer(-607)); //$NON-NLS-1$
		htmlElementEventsMap.put("selectstart", new Integer(-2147418100)); //$NON-NLS-1$
		htmlElementEventsMap.put("filterchange", new Integer(-2147418095)); //$NON-NLS-1$
		htmlElementEventsMap.put("dragstart", new Integer(-2147418101)); //$NON-NLS-1$
		htmlElementEventsMap.put("beforeupdate", new Integer(-2147418108)); //$NON-NLS-1$
		htmlElementEventsMap.put("afterupdate", new Integer(-2147418107)); //$NON-NLS-1$
		htmlElementEventsMap.put("errorupdate", new Integer(-2147418099)); //$NON-NLS-1$
		htmlElementEventsMap.put("rowexit", new Integer(-2147418106)); //$NON-NLS-1$
		htmlElementEventsMap.put("rowenter", new Integer(-2147418105)); //$NON-NLS-1$
		htmlElementEventsMap.put("datasetchanged", new Integer(-2147418098)); //$NON-NLS-1$
		htmlElementEventsMap.put("dataavailable", new Integer(-2147418097)); //$NON-NLS-1$
		htmlElementEventsMap.put("datasetcomplete", new Integer(-2147418096)); //$NON-NLS-1$
		htmlElementEventsMap.put("losecapture", new Integer(-2147418094)); //$NON-NLS-1$
		htmlElementEventsMap.put("propertychange", new Integer(-2147418093)); //$NON-NLS-1$
		htmlElementEventsMap.put("scroll", new Integer(1014)); //$NON-NLS-1$
		htmlElementEventsMap.put("focus", new Integer(-2147418111)); //$NON-NLS-1$
		htmlElementEventsMap.put("blur", new Integer(-2147418112)); //$NON-NLS-1$
		htmlElementEventsMap.put("resize", new Integer(1016)); //$NON-NLS-1$
		htmlElementEventsMap.put("drag", new Integer(-2147418092)); //$NON-NLS-1$
		htmlElementEventsMap.put("dragend", new Integer(-2147418091)); //$NON-NLS-1$
		htmlElementEventsMap.put("dragenter", new Integer(-2147418090)); //$NON-NLS-1$
		htmlElementEventsMap.put("dragover", new Integer(-2147418089)); //$NON-NLS-1$
		htmlElementEventsMap.put("dragleave", new Integer(-2147418088)); //$NON-NLS-1$
		htmlElementEventsMap.put("drop", new Integer(-2147418087)); //$NON-NLS-1$
		htmlElementEventsMap.put("beforecut", new Integer(-2147418083)); //$NON-NLS-1$
		htmlElementEventsMap.put("cut", new Integer(-2147418086)); //$NON-NLS-1$
		htmlElementEventsMap.put("beforecopy", new Integer(-2147418082)); //$NON-NLS-1$
		htmlElementEventsMap.put("copy", new Integer(-2147418085)); //$NON-NLS-1$
		htmlElementEventsMap.put("beforepaste", new Integer(-2147418081)); //$NON-NLS-1$
		htmlElementEventsMap.put("paste", new Integer(-2147418084)); //$NON-NLS-1$
		htmlElementEventsMap.put("contextmenu", new Integer(1023)); //$NON-NLS-1$
		htmlElementEventsMap.put("rowsdelete", new Integer(-2147418080)); //$NON-NLS-1$
		htmlElementEventsMap.put("rowsinserted", new Integer(-2147418079)); //$NON-NLS-1$
		htmlElementEventsMap.put("cellchange", new Integer(-2147418078)); //$NON-NLS-1$
		htmlElementEventsMap.put("readystatechange", new Integer(-609)); //$NON-NLS-1$
		htmlElementEventsMap.put("beforeeditfocus", new Integer(1027)); //$NON-NLS-1$

		htmlElementEvents2Map.put("help", new Integer(-2147418102)); //$NON-NLS-1$
		htmlElementEvents2Map.put("click", new Integer(-600)); //$NON-NLS-1$
		htmlElementEvents2Map.put("dblclick", new Integer(-601)); //$NON-NLS-1$
		htmlElementEvents2Map.put("keypress", new Integer(-603)); //$NON-NLS-1$
		htmlElementEvents2Map.put("keydown", new Integer(-602)); //$NON-NLS-1$
		htmlElementEvents2Map.put("keyup", new Integer(-604)); //$NON-NLS-1$
		htmlElementEvents2Map.put("mouseout", new Integer(-2147418103)); //$NON-NLS-1$
		htmlElementEvents2Map.put("mouseover", new Integer(-2147418104)); //$NON-NLS-1$
		htmlElementEvents2Map.put("mousemove", new Integer(-606)); //$NON-NLS-1$
		htmlElementEvents2Map.put("mousedown", new Integer(-605)); //$NON-NLS-1$
		htmlElementEvents2Map.put("mouseup", new Integer(-607)); //$NON-NLS-1$
		htmlElementEvents2Map.put("selectstart", new Integer(-2147418100)); //$NON-NLS-1$
		htmlElementEvents2Map.put("filterchange", new Integer(-2147418095)); //$NON-NLS-1$
		htmlElementEvents2Map.put("dragstart", new Integer(-2147418101)); //$NON-NLS-1$
		htmlElementEvents2Map.put("beforeupdate", new Integer(-2147418108)); //$NON-NLS-1$
		htmlElementEvents2Map.put("afterupdate", new Integer(-2147418107)); //$NON-NLS-1$
		htmlElementEvents2Map.put("errorupdate", new Integer(-2147418099)); //$NON-NLS-1$
		htmlElementEvents2Map.put("rowexit", new Integer(-2147418106)); //$NON-NLS-1$
		htmlElementEvents2Map.put("rowenter", new Integer(-2147418105)); //$NON-NLS-1$
		htmlElementEvents2Map.put("datasetchanged", new Integer(-2147418098)); //$NON-NLS-1$
		htmlElementEvents2Map.put("dataavailable", new Integer(-2147418097)); //$NON-NLS-1$
		htmlElementEvents2Map.put("datasetcomplete", new Integer(-2147418096)); //$NON-NLS-1$
		htmlElementEvents2Map.put("losecapture", new Integer(-2147418094)); //$NON-NLS-1$
		htmlElementEvents2Map.put("propertychange", new Integer(-2147418093)); //$NON-NLS-1$
		htmlElementEvents2Map.put("scroll", new Integer(1014)); //$NON-NLS-1$
		htmlElementEvents2Map.put("focus", new Integer(-2147418111)); //$NON-NLS-1$
		htmlElementEvents2Map.put("blur", new Integer(-2147418112)); //$NON-NLS-1$
		htmlElementEvents2Map.put("resize", new Integer(1016)); //$NON-NLS-1$
		htmlElementEvents2Map.put("drag", new Integer(-2147418092)); //$NON-NLS-1$
		htmlElementEvents2Map.put("dragend", new Integer(-2147418091)); //$NON-NLS-1$
		htmlElementEvents2Map.put("dragenter", new Integer(-2147418090)); //$NON-NLS-1$
		htmlElementEvents2Map.put("dragover", new Integer(-2147418089)); //$NON-NLS-1$
		htmlElementEvents2Map.put("dragleave", new Integer(-2147418088)); //$NON-NLS-1$
		htmlElementEvents2Map.put("drop", new Integer(-2147418087)); //$NON-NLS-1$
		htmlElementEvents2Map.put("beforecut", new Integer(-2147418083)); //$NON-NLS-1$
		htmlElementEvents2Map.put("cut", new Integer(-2147418086)); //$NON-NLS-1$
		htmlElementEvents2Map.put("beforecopy", new Integer(-2147418082)); //$NON-NLS-1$
		htmlElementEvents2Map.put("copy", new Integer(-2147418085)); //$NON-NLS-1$
		htmlElementEvents2Map.put("beforepaste", new Integer(-2147418081)); //$NON-NLS-1$
		htmlElementEvents2Map.put("paste", new Integer(-2147418084)); //$NON-NLS-1$
		htmlElementEvents2Map.put("contextmenu", new Integer(1023)); //$NON-NLS-1$
		htmlElementEvents2Map.put("rowsdelete", new Integer(-2147418080)); //$NON-NLS-1$
		htmlElementEvents2Map.put("rowsinserted", new Integer(-2147418079)); //$NON-NLS-1$
		htmlElementEvents2Map.put("cellchange", new Integer(-2147418078)); //$NON-NLS-1$
		htmlElementEvents2Map.put("readystatechange", new Integer(-609)); //$NON-NLS-1$
	}

	/**
	 * Sink for types found in the first table. It stays null until a listener is added and is set
	 * back to null once emptied and disposed, so null means this instance has no live registration
	 * for that event set.
	 */
	private JOleEventSink oleEventSink;
	/**
	 * Sink for types found only in the second table. It follows the same null-until-needed and
	 * dispose-when-empty lifecycle as the first sink.
	 */
	private JOleEventSink oleEventSink2;

	/**
	 * Resolves the type in the first table, then in the second, and adds the listener to the
	 * matching sink under that type's id. The useCapture flag is never read. The method is
	 * synchronized, so concurrent adds and removes cannot create two sinks or dispose one that is
	 * still in use.
	 */
	public synchronized void addEventListener(String type, EventListener listener, boolean useCapture) {
		checkThreadAccess();

		// A null listener is dropped before any lookup, so it neither creates a sink nor raises an
		// error for an unknown type.
		if (null == listener) return;

		if (htmlElementEventsMap.containsKey(type)) {
			Integer eventId = (Integer)(htmlElementEventsMap.get(type));
			// The sink is built only when the first listener of its event set arrives, so an
			// element with no listeners holds no native event connection.
			if (null == oleEventSink) {
				oleEventSink = new JOleEventSink(wrapper,
						this, EventGuids.DIID_HTMLElementEvents);
			}
			oleEventSink.addListener(eventId, listener);
		} else if (htmlElementEvents2Map.containsKey(type)) {
			Integer eventId = (Integer)(htmlElementEvents2Map.get(type));
			if (null == oleEventSink2) {
				oleEventSink2 = new JOleEventSink(wrapper,
						this, EventGuids.DIID_HTMLElementEvents2);
			}
			oleEventSink2.addListener(eventId, listener);
		} else {
			// A type missing from both tables throws JEventException with code 0 and an empty
			// message instead of being ignored.
			throw new JEventException((short)0, ""); //$NON-NLS-1$
		}
	}

	/**
	 * Mirrors addEventListener. If the matching sink was never created, it returns quietly.
	 * Otherwise it removes the listener and, when the sink reports isEmpty, disposes it and clears
	 * the field, so a later add starts a fresh sink. An unknown type still throws.
	 */
	public synchronized void removeEventListener(String type, EventListener listener, boolean useCapture) {
		checkThreadAccess();

		if (htmlElementEventsMap.containsKey(type)) {
			if (null == oleEventSink) return;
			Integer eventId = (Integer)(htmlElementEventsMap.get(type));
			oleEventSink.removeListener(eventId, listener);
			// Example: after two "click" listeners are added, removing one leaves the sink alive,
			// and removing the second empties it and triggers dispose.
			if (oleEventSink.isEmpty()) {
				oleEventSink.dispose();
				oleEventSink = null;
			}
		} else if (htmlElementEvents2Map.containsKey(type)) {
			if (null == oleEventSink2) return;
			Integer eventId = (Integer)(htmlElementEvents2Map.get(type));
			oleEventSink2.removeListener(eventId, listener);
			if (oleEventSink2.isEmpty()) {
				oleEventSink2.dispose();
				oleEventSink2 = null;
			}
		} else {
			throw new JEventException((short)0, ""); //$NON-NLS-1$
		}
	}

	/**
	 * Forwards the event to the sink chosen by the event's type and returns true only when the
	 * sink accepts it. Instead of returning false, it throws JEventException with the type as
	 * message when the sink is absent or its dispatch fails.
	 */
	public boolean dispatchEvent(Event event) throws EventException {
		checkThreadAccess();

		String type = event.getType();
		if (htmlElementEventsMap.containsKey(type)) {
			if (null == oleEventSink) {
				throw new JEventException((short)0, type);
			}
			Integer eventId = (Integer)(htmlElementEventsMap.get(type));
			if (!(oleEventSink.dispatchEvent(eventId, event))) {
				throw new JEventException((short)0, type);
			}
			return true;
		} else if (htmlElementEvents2Map.containsKey(type)) {
			if (null == oleEventSink2) {
				throw new JEventException((short)0, type);
			}
			Integer eventId = (Integer)(htmlElementEvents2Map.get(type));
			if (!(oleEventSink2.dispatchEvent(eventId, event))) {
				throw new JEventException((short)0, type);
			}
			return true;
		} else {
			// Here the message is empty rather than the type, which is the only sign that the type
			// was unknown rather than lacking a listener.
			throw new JEventException((short)0, ""); //$NON-NLS-1$
		}
	}

	/**
	 * The wrapper is passed to the superclass, and the inherited wrapper field is what the sinks
	 * are later built from.
	 */
	JHTMLOListElement(IUnknownWrapper wrapper) {
		super(wrapper);
	}

	/**
	 * Calls QueryInterface with a one-element array as the out parameter. On S_OK it wraps the
	 * returned pointer, and on any other result it returns null. A non-null result is a reference
	 * the caller must Release after use.
	 */
	private IHTMLOListElement getHTMLOListElement() {
		checkThreadAccess();
		IHTMLOListElement HTMLOListElement = null;
		int[] elemPtrArray = new int[1];
		int result = getIUnknown().
		QueryInterface(IHTMLOListElement.IIDIHTMLOListElement, elemPtrArray);
		if (result == COM.S_OK) {
			HTMLOListElement = new IHTMLOListElement(elemPtrArray[0]);
		}
		return HTMLOListElement;
	}

	/**
	 * Release runs before the result code is checked, so the interface is released on both the
	 * success path and the failure path. A failed call reads as false, the same as a genuine
	 * non-compact list, and any nonzero value counts as true.
	 */
	public boolean getCompact() {
		checkThreadAccess();
		IHTMLOListElement HTMLOListElement = getHTMLOListElement();
		int[] returnValue = new int[1];
		int result = HTMLOListElement.getCompact(returnValue);
		HTMLOListElement.Release();
		if (result != COM.S_OK)
			return false;
		return (returnValue[0] != 0);
	}

	public void setCompact(boolean compact) {
		checkThreadAccess();
		IHTMLOListElement HTMLOListElement = getHTMLOListElement();
		// The boolean is mapped to the COM VARIANT_TRUE or VARIANT_FALSE constants, not to 1 or 0.
		// The return code is not checked.
		HTMLOListElement.setCompact(compact?COM.VARIANT_TRUE:COM.VARIANT_FALSE);
		HTMLOListElement.Release();
	}

	/**
	 * Returns the list's starting number. A failed call yields 0, which callers cannot tell apart
	 * from a real start value of 0.
	 */
	public int getStart() {
		checkThreadAccess();
		IHTMLOListElement HTMLOListElement = getHTMLOListElement();
		int[] returnValue = new int[1];
		int result = HTMLOListElement.getStart(returnValue);
		HTMLOListElement.Release();
		if (result != COM.S_OK)
			return 0;
		return returnValue[0];
	}

	public void setStart(int start) {
		checkThreadAccess();
		IHTMLOListElement HTMLOListElement = getHTMLOListElement();
		// The int is passed straight through without range checks, and the call's result is not
		// inspected.
		HTMLOListElement.setStart(start);
		HTMLOListElement.Release();
	}

	/**
	 * The out parameter receives a BSTR handle. The text is copied into a Java String before the
	 * BSTR is freed, so the caller never holds native memory. The method returns null both when
	 * the call fails and when the handle is 0.
	 */
	public String getType() {
		checkThreadAccess();
		IHTMLOListElement HTMLOListElement = getHTMLOListElement();
		int[] returnValue = new int[1];
		int result = HTMLOListElement.getType(returnValue);
		HTMLOListElement.Release();
		if (result != COM.S_OK)
			return null;
		if (returnValue[0] != 0) {
			String ret = COMex.StringFromBSTR(returnValue[0]);
			COM.SysFreeString(returnValue[0]);
			return ret;
		} else {
			return null;
		}
	}

	/**
	 * Allocates a BSTR from the Java string, passes it to the setter, and frees it after releasing
	 * the interface, so the native string lives only for the duration of this call. The setter's
	 * return code is ignored.
	 */
	public void setType(String type) {
		checkThreadAccess();
		IHTMLOListElement HTMLOListElement = getHTMLOListElement();
		int setValue = COMex.BSTRFromString(type);
		HTMLOListElement.setType(setValue);
		HTMLOListElement.Release();
		COM.SysFreeString(setValue);
	}

}
