/*
 * Exposes a COM list-item element through the W3C DOM HTMLLIElement interface, reading and writing
 * its type and value through an IHTMLLIElement pointer obtained by QueryInterface on every call.
 * Event registration turns a DOM event type string into a numeric id using two static tables, then
 * passes the listener to a per-element JOleEventSink. That sink is created when the first listener
 * arrives and disposed when it becomes empty. dispatchEvent goes through the same sink, so it only
 * succeeds after a listener has been registered for that type. Every public method starts with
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
import org.eclipse.swt.internal.ole.win32.IHTMLLIElement;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventException;
import org.w3c.dom.events.EventListener;
import org.w3c.dom.html.HTMLLIElement;

/**
 * Final, and created only from within this package because its sole constructor is
 * package-private.
 */
public final class JHTMLLIElement
	extends JHTMLElement
	implements HTMLLIElement
{
	/**
	 * Shared by all instances; both tables are filled once in the static initializer and only read
	 * by the methods below.
	 */
	private static Hashtable htmlElementEventsMap;
	private static Hashtable htmlElementEvents2Map;
	// Maps DOM event names to the DISPIDs of the HTMLElementEvents / HTMLElementEvents2 dispinterfaces.
	static {
		htmlElementEventsMap = new Hashtable();
		htmlElementEvents2Map = new Hashtable();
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
	 * Sink for the first table: null until the first matching listener is added, and set back to
	 * null once its last listener is removed.
	 */
	private JOleEventSink oleEventSink;
	/**
	 * Same lifecycle as oleEventSink, but for the HTMLElementEvents2 table.
	 */
	private JOleEventSink oleEventSink2;
	/**
	 * A null listener is ignored without error. The first table is checked before the second, so a
	 * type that appears in both is always routed to oleEventSink. For example, "click" looks up
	 * -600 and is registered there.
	 */
	public synchronized void addEventListener(String type, EventListener listener, boolean useCapture) {
		checkThreadAccess();
		if (null == listener) {
			return;
		}
		if (htmlElementEventsMap.containsKey(type)) {
			Integer eventId = (Integer) htmlElementEventsMap.get(type);
			// Lazy creation ties the sink to this element's wrapper only once it has a listener to
			// deliver to.
			if (null == oleEventSink) {
				oleEventSink = new JOleEventSink(wrapper, this, EventGuids.DIID_HTMLElementEvents);
			}
			oleEventSink.addListener(eventId, listener);
			return;
		}
		if (htmlElementEvents2Map.containsKey(type)) {
			Integer eventId = (Integer) htmlElementEvents2Map.get(type);
			if (null == oleEventSink2) {
				oleEventSink2 = new JOleEventSink(wrapper, this, EventGuids.DIID_HTMLElementEvents2);
			}
			oleEventSink2.addListener(eventId, listener);
			return;
		}
		// Only reached when neither table knows the type; the message is empty rather than the
		// type name.
		throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, "");
	}
	/**
	 * Follows the same lookup order as addEventListener so a removal finds the sink the listener
	 * was added to. An unknown type throws, while a known type with no sink returns silently
	 * because nothing can be registered.
	 */
	public synchronized void removeEventListener(String type, EventListener listener, boolean useCapture) {
		checkThreadAccess();
		if (htmlElementEventsMap.containsKey(type)) {
			if (null == oleEventSink) {
				return;
			}
			Integer eventId = (Integer) htmlElementEventsMap.get(type);
			oleEventSink.removeListener(eventId, listener);
			// Disposing and clearing the field once the last listener is gone means the next
			// addEventListener builds a fresh sink instead of reusing a disposed one.
			if (oleEventSink.isEmpty()) {
				oleEventSink.dispose();
				oleEventSink = null;
			}
			return;
		}
		if (htmlElementEvents2Map.containsKey(type)) {
			if (null == oleEventSink2) {
				return;
			}
			Integer eventId = (Integer) htmlElementEvents2Map.get(type);
			oleEventSink2.removeListener(eventId, listener);
			if (oleEventSink2.isEmpty()) {
				oleEventSink2.dispose();
				oleEventSink2 = null;
			}
			return;
		}
		throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, "");
	}
	/**
	 * Never returns false. A missing sink (no listener ever added for that table) and a sink that
	 * reports failure both raise UNSPECIFIED_EVENT_TYPE_ERR carrying the type name. The result is
	 * true only after a successful dispatch.
	 */
	public boolean dispatchEvent(Event event) throws EventException {
		checkThreadAccess();
		String type = event.getType();
		if (htmlElementEventsMap.containsKey(type)) {
			if (null == oleEventSink) {
				throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
			}
			Integer eventId = (Integer) htmlElementEventsMap.get(type);
			if (!oleEventSink.dispatchEvent(eventId, event)) {
				throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
			}
			return true;
		}
		if (htmlElementEvents2Map.containsKey(type)) {
			if (null == oleEventSink2) {
				throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
			}
			Integer eventId = (Integer) htmlElementEvents2Map.get(type);
			if (!oleEventSink2.dispatchEvent(eventId, event)) {
				throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
			}
			return true;
		}
		// Unknown types throw with an empty message, matching addEventListener and
		// removeEventListener.
		throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, "");
	}
	JHTMLLIElement(IUnknownWrapper wrapper) {
		super(wrapper);
	}
	/**
	 * Queries a new interface pointer on each call and wraps it. The caller owns that reference
	 * and must Release it. If QueryInterface does not return S_OK, the result is null.
	 */
	private IHTMLLIElement getHTMLLIElement() {
		checkThreadAccess();
		int[] out = new int[1];
		if (getIUnknown().QueryInterface(IHTMLLIElement.IIDIHTMLLIElement, out) == COM.S_OK) {
			return new IHTMLLIElement(out[0]);
		}
		return null;
	}
	public String getType() {
		checkThreadAccess();
		IHTMLLIElement htmlliElement = getHTMLLIElement();
		int[] out = new int[1];
		// The status is stored first so that Release can run before the result is checked. This
		// drops the interface reference on both the success path and the failure path.
		int status = htmlliElement.getType(out);
		htmlliElement.Release();
		// Returns null both when the call fails and when it succeeds but yields a zero BSTR
		// handle.
		if ( status != COM.S_OK || 0 == out[0]) {
			return null;
		}
		// The string is copied into Java before the BSTR is freed, because the returned BSTR
		// belongs to this caller and is not used after SysFreeString.
		String type = COMex.StringFromBSTR(out[0]);
		COM.SysFreeString(out[0]);
		return type;
	}

	public void setType(String type) {
		checkThreadAccess();
		IHTMLLIElement htmlliElement = getHTMLLIElement();
		// The BSTR is allocated here and freed only after setType has returned and the interface
		// has been released, so it stays valid for the whole COM call.
		int bstr = COMex.BSTRFromString(type);
		htmlliElement.setType(bstr);
		htmlliElement.Release();
		COM.SysFreeString(bstr);
	}

	public int getValue() {
		checkThreadAccess();
		IHTMLLIElement htmlliElement = getHTMLLIElement();
		int[] out = new int[1];
		// The status is kept so that Release can run before deciding what to return.
		int status = htmlliElement.getValue(out);
		htmlliElement.Release();
		// On failure this returns 0, which callers cannot tell apart from a real value of 0.
		if ( status != COM.S_OK) {
			return 0;
		}
		return out[0];
	}

	public void setValue(int value) {
		checkThreadAccess();
		IHTMLLIElement htmlliElement = getHTMLLIElement();
		// Passes the int straight through with no conversion, then drops the interface reference.
		htmlliElement.setValue(value);
		htmlliElement.Release();
	}

}
