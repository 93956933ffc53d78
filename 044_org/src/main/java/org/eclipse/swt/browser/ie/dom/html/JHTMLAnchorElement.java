/*
 * Exposes an Internet Explorer anchor element through the W3C HTMLAnchorElement interface by
 * forwarding each DOM call to the matching COM interface of the wrapped IUnknown. Each property
 * accessor obtains a fresh IHTMLAnchorElement or IHTMLAnchorElement2 pointer, makes a single call,
 * releases the pointer, and converts strings between Java and BSTR, freeing each BSTR it receives
 * or allocates. Event listener calls turn a DOM event type name into an integer id through two
 * static tables and hand it to a JOleEventSink created lazily for the matching event interface
 * GUID. When a sink reports that it holds no more listeners, it is disposed and its field is
 * cleared. Every public method first calls checkThreadAccess.
 */
package org.eclipse.swt.browser.ie.dom.html;

import java.util.Hashtable;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.events.JEventException;
import org.eclipse.swt.browser.ie.internal.EventGuids;
import org.eclipse.swt.browser.ie.internal.JOleEventSink;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IHTMLAnchorElement;
import org.eclipse.swt.internal.ole.win32.IHTMLAnchorElement2;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventException;
import org.w3c.dom.events.EventListener;
import org.w3c.dom.html.HTMLAnchorElement;

/**
 * Holds no cached COM pointers for properties, only the two optional event sinks, so each accessor
 * works directly against the live element held by the inherited wrapper.
 */
public final class JHTMLAnchorElement extends JHTMLElement implements
		HTMLAnchorElement {

	/**
	 * Maps DOM event type names to the integer event ids handed to the sink bound to
	 * DIID_HTMLAnchorEvents; it is filled once in the static block, and the ids are passed on
	 * unchanged.
	 */
	private static Hashtable htmlAnchorEventsMap = new Hashtable();
	/**
	 * Maps DOM event type names to the ids handed to the sink bound to DIID_HTMLAnchorEvents2;
	 * every listener method consults it only after the first map has missed.
	 */
	private static Hashtable htmlAnchorEvents2Map = new Hashtable();
	static {
		// Keys must match the strings callers pass as the event type exactly, since lookup is a
		// plain Hashtable key match; "Click" or "onclick" would miss both tables and throw.
		htmlAnchorEventsMap.put("help", new Integer(-2147418102)); //$NON-NLS-1$
		htmlAnchorEventsMap.put("click", new Integer(-600)); //$NON-NLS-1$
		htmlAnchorEventsMap.put("dblclick", new Integer(-601)); //$NON-NLS-1$
		htmlAnchorEventsMap.put("keypress", new Integer(-603)); //$NON-NLS-1$
		htmlAnchorEventsMap.put("keydown", new Integer(-602)); //$NON-NLS-1$
		htmlAnchorEventsMap.put("keyup", new Integer(-604)); //$NON-NLS-1$
		htmlAnchorEventsMap.put("mouseout", new Integer(-2147418103)); //$NON-NLS-1$
		htmlAnchorEventsMap.put("mouseover", new Integer(-2147418104)); //$NON-NLS-1$
		htmlAnchorEventsMap.put("mousemove", new Integer(-606)); //$NON-NLS-1$
		htmlAnchorEventsMap.put("mousedown", new Integer(-605)); //$NON-NLS-1$
		htmlAnchorEventsMap.put("mouseup", new Integer(-607)); //$NON-NLS-1$
		htmlAnchorEventsMap.put("selectstart", new Integer(-2147418100)); //$NON-NLS-1$
		htmlAnchorEventsMap.put("filterchange", new Integer(-2147418095)); //$NON-NLS-1$
		htmlAnchorEventsMap.put("dragstart", new Integer(-2147418101)); //$NON-NLS-1$
		htmlAnchorEventsMap.put("beforeupdate", new Integer(-2147418108)); //$NON-NLS-1$
		htmlAnchorEventsMap.put("afterupdate", new Integer(-2147418107)); //$NON-NLS-1$
		htmlAnchorEventsMap.put("errorupdate", new Integer(-2147418099)); //$NON-NLS-1$
		htmlAnchorEventsMap.put("rowexit", new Integer(-2147418106)); //$NON-NLS-1$
		htmlAnchorEventsMap.put("rowenter", new Integer(-2147418105)); //$NON-NLS-1$
		htmlAnchorEventsMap.put("datasetchanged", new Integer(-2147418098)); //$NON-NLS-1$
		htmlAnchorEventsMap.put("dataavailable", new Integer(-2147418097)); //$NON-NLS-1$
		htmlAnchorEventsMap.put("datasetcomplete", new Integer(-2147418096)); //$NON-NLS-1$
		htmlAnchorEventsMap.put("losecapture", new Integer(-2147418094)); //$NON-NLS-1$
		htmlAnchorEventsMap.put("propertychange", new Integer(-2147418093)); //$NON-NLS-1$
		htmlAnchorEventsMap.put("scroll", new Integer(1014)); //$NON-NLS-1$
		htmlAnchorEventsMap.put("focus", new Integer(-2147418111)); //$NON-NLS-1$
		htmlAnchorEventsMap.put("blur", new Integer(-2147418112)); //$NON-NLS-1$
		htmlAnchorEventsMap.put("resize", new Integer(1016)); //$NON-NLS-1$
		htmlAnchorEventsMap.put("drag", new Integer(-2147418092)); //$NON-NLS-1$
		htmlAnchorEventsMap.put("dragend", new Integer(-2147418091)); //$NON-NLS-1$
		htmlAnchorEventsMap.put("dragenter", new Integer(-2147418090)); //$NON-NLS-1$
		htmlAnchorEventsMap.put("dragover", new Integer(-2147418089)); //$NON-NLS-1$
		htmlAnchorEventsMap.put("dragleave", new Integer(-2147418088)); //$NON-NLS-1$
		htmlAnchorEventsMap.put("drop", new Integer(-2147418087)); //$NON-NLS-1$
		htmlAnchorEventsMap.put("beforecut", new Integer(-2147418083)); //$NON-NLS-1$
		htmlAnchorEventsMap.put("cut", new Integer(-2147418086)); //$NON-NLS-1$
		htmlAnchorEventsMap.put("beforecopy", new Integer(-2147418082)); //$NON-NLS-1$
		htmlAnchorEventsMap.put("copy", new Integer(-2147418085)); //$NON-NLS-1$
		htmlAnchorEventsMap.put("beforepaste", new Integer(-2147418081)); //$NON-NLS-1$
		htmlAnchorEventsMap.put("paste", new Integer(-2147418084)); //$NON-NLS-1$
		htmlAnchorEventsMap.put("contextmenu", new Integer(1023)); //$NON-NLS-1$
		htmlAnchorEventsMap.put("rowsdelete", new Integer(-2147418080)); //$NON-NLS-1$
		htmlAnchorEventsMap.put("rowsinserted", new Integer(-2147418079)); //$NON-NLS-1$
		htmlAnchorEventsMap.put("cellchange", new Integer(-2147418078)); //$NON-NLS-1$
		htmlAnchorEventsMap.put("readystatechange", new Integer(-609)); //$NON-NLS-1$
		// This key is present only in the first table; the second table repeats the other entries
		// with the same ids.
		htmlAnchorEventsMap.put("beforeeditfocus", new Integer(1027)); //$NON-NLS-1$

		// Because every listener method checks the first table before this one, a type listed in
		// both tables is always routed to the first sink.
		htmlAnchorEvents2Map.put("help", new Integer(-2147418102)); //$NON-NLS-1$
		htmlAnchorEvents2Map.put("click", new Integer(-600)); //$NON-NLS-1$
		htmlAnchorEvents2Map.put("dblclick", new Integer(-601)); //$NON-NLS-1$
		htmlAnchorEvents2Map.put("keypress", new Integer(-603)); //$NON-NLS-1$
		htmlAnchorEvents2Map.put("keydown", new Integer(-602)); //$NON-NLS-1$
		htmlAnchorEvents2Map.put("keyup", new Integer(-604)); //$NON-NLS-1$
		htmlAnchorEvents2Map.put("mouseout", new Integer(-2147418103)); //$NON-NLS-1$
		htmlAnchorEvents2Map.put("mouseover", new Integer(-2147418104)); //$NON-NLS-1$
		htmlAnchorEvents2Map.put("mousemove", new Integer(-606)); //$NON-NLS-1$
		htmlAnchorEvents2Map.put("mousedown", new Integer(-605)); //$NON-NLS-1$
		htmlAnchorEvents2Map.put("mouseup", new Integer(-607)); //$NON-NLS-1$
		htmlAnchorEvents2Map.put("selectstart", new Integer(-2147418100)); //$NON-NLS-1$
		htmlAnchorEvents2Map.put("filterchange", new Integer(-2147418095)); //$NON-NLS-1$
		htmlAnchorEvents2Map.put("dragstart", new Integer(-2147418101)); //$NON-NLS-1$
		htmlAnchorEvents2Map.put("beforeupdate", new Integer(-2147418108)); //$NON-NLS-1$
		htmlAnchorEvents2Map.put("afterupdate", new Integer(-2147418107)); //$NON-NLS-1$
		htmlAnchorEvents2Map.put("errorupdate", new Integer(-2147418099)); //$NON-NLS-1$
		htmlAnchorEvents2Map.put("rowexit", new Integer(-2147418106)); //$NON-NLS-1$
		htmlAnchorEvents2Map.put("rowenter", new Integer(-2147418105)); //$NON-NLS-1$
		htmlAnchorEvents2Map.put("datasetchanged", new Integer(-2147418098)); //$NON-NLS-1$
		htmlAnchorEvents2Map.put("dataavailable", new Integer(-2147418097)); //$NON-NLS-1$
		htmlAnchorEvents2Map.put("datasetcomplete", new Integer(-2147418096)); //$NON-NLS-1$
		htmlAnchorEvents2Map.put("losecapture", new Integer(-2147418094)); //$NON-NLS-1$
		htmlAnchorEvents2Map.put("propertychange", new Integer(-2147418093)); //$NON-NLS-1$
		htmlAnchorEvents2Map.put("scroll", new Integer(1014)); //$NON-NLS-1$
		htmlAnchorEvents2Map.put("focus", new Integer(-2147418111)); //$NON-NLS-1$
		htmlAnchorEvents2Map.put("blur", new Integer(-2147418112)); //$NON-NLS-1$
		htmlAnchorEvents2Map.put("resize", new Integer(1016)); //$NON-NLS-1$
		htmlAnchorEvents2Map.put("drag", new Integer(-2147418092)); //$NON-NLS-1$
		htmlAnchorEvents2Map.put("dragend", new Integer(-2147418091)); //$NON-NLS-1$
		htmlAnchorEvents2Map.put("dragenter", new Integer(-2147418090)); //$NON-NLS-1$
		htmlAnchorEvents2Map.put("dragover", new Integer(-2147418089)); //$NON-NLS-1$
		htmlAnchorEvents2Map.put("dragleave", new Integer(-2147418088)); //$NON-NLS-1$
		htmlAnchorEvents2Map.put("drop", new Integer(-2147418087)); //$NON-NLS-1$
		htmlAnchorEvents2Map.put("beforecut", new Integer(-2147418083)); //$NON-NLS-1$
		htmlAnchorEvents2Map.put("cut", new Integer(-2147418086)); //$NON-NLS-1$
		htmlAnchorEvents2Map.put("beforecopy", new Integer(-2147418082)); //$NON-NLS-1$
		htmlAnchorEvents2Map.put("copy", new Integer(-2147418085)); //$NON-NLS-1$
		htmlAnchorEvents2Map.put("beforepaste", new Integer(-2147418081)); //$NON-NLS-1$
		htmlAnchorEvents2Map.put("paste", new Integer(-2147418084)); //$NON-NLS-1$
		htmlAnchorEvents2Map.put("contextmenu", new Integer(1023)); //$NON-NLS-1$
		htmlAnchorEvents2Map.put("rowsdelete", new Integer(-2147418080)); //$NON-NLS-1$
		htmlAnchorEvents2Map.put("rowsinserted", new Integer(-2147418079)); //$NON-NLS-1$
		htmlAnchorEvents2Map.put("cellchange", new Integer(-2147418078)); //$NON-NLS-1$
		htmlAnchorEvents2Map.put("readystatechange", new Integer(-609)); //$NON-NLS-1$
	}

	/**
	 * Created on the first listener added for a type found in the first table, and disposed and
	 * set back to null once it reports it is empty; null therefore means no listeners are
	 * registered through this sink.
	 */
	private JOleEventSink oleEventSink;
	/**
	 * Follows the same lifecycle as oleEventSink but is bound to the DIID_HTMLAnchorEvents2
	 * interface and keyed by the second table.
	 */
	private JOleEventSink oleEventSink2;

	// listener management
	public synchronized void addEventListener(String type,
			EventListener listener, boolean useCapture) {
		checkThreadAccess();
		// A null listener is ignored without error, so nothing is registered and no sink is
		// created for it.
		if (null == listener) {
			return;
		}
		// Lookup order: the first table is tried first and the method returns as soon as a table
		// matches, so at most one sink receives the listener.
		if (htmlAnchorEventsMap.containsKey(type)) {
			Integer eventId = (Integer) htmlAnchorEventsMap.get(type);
			// Sinks are created lazily, so a first "click" listener creates the sink and a later
			// "keyup" listener reuses it and is registered under its own id.
			if (null == oleEventSink) {
				oleEventSink = new JOleEventSink(wrapper, this,
						EventGuids.DIID_HTMLAnchorEvents);
			}
			oleEventSink.addListener(eventId, listener);
			return;
		}
		if (htmlAnchorEvents2Map.containsKey(type)) {
			Integer eventId = (Integer) htmlAnchorEvents2Map.get(type);
			if (null == oleEventSink2) {
				oleEventSink2 = new JOleEventSink(wrapper, this,
						EventGuids.DIID_HTMLAnchorEvents2);
			}
			oleEventSink2.addListener(eventId, listener);
			return;
		}
		// Reached only when neither table has the type, such as "load"; the exception carries an
		// empty message rather than the type name.
		throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR,
				"");
	}

	public synchronized void removeEventListener(String type,
			EventListener listener, boolean useCapture) {
		// Synchronized together with addEventListener, so creating and disposing a sink cannot
		// interleave with another add or remove on this element.
		checkThreadAccess();
		if (htmlAnchorEventsMap.containsKey(type)) {
			// No sink means nothing was registered through it, or it was already disposed, so the
			// call returns quietly instead of throwing.
			if (null == oleEventSink) {
				// already removed
				return;
			}
			Integer eventId = (Integer) htmlAnchorEventsMap.get(type);
			oleEventSink.removeListener(eventId, listener);
			// Disposing once the sink reports empty lets a later add start with a new sink; for
			// example, after adding "click" and "keyup" and then removing both, the field returns
			// to null.
			if (oleEventSink.isEmpty()) {
				oleEventSink.dispose();
				oleEventSink = null;
			}
			return;
		}
		// Handled like the first branch, but for the DIID_HTMLAnchorEvents2 sink and table.
		if (htmlAnchorEvents2Map.containsKey(type)) {
			if (null == oleEventSink2) {
				// already removed
				return;
			}
			Integer eventId = (Integer) htmlAnchorEvents2Map.get(type);
			oleEventSink2.removeListener(eventId, listener);
			if (oleEventSink2.isEmpty()) {
				oleEventSink2.dispose();
				oleEventSink2 = null;
			}
			return;
		}
		// An unknown type is rejected here even when listeners exist, matching the rule used when
		// adding.
		throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR,
				"");
	}

	/**
	 * Never returns false: it either returns true after the sink dispatches or throws
	 * JEventException. It is not synchronized, unlike the add and remove methods.
	 */
	public boolean dispatchEvent(Event event) throws EventException {
		checkThreadAccess();
		String type = event.getType();
		if (htmlAnchorEventsMap.containsKey(type)) {
			// Dispatching a known type before any listener was added through this sink fails; for
			// example, "click" with oleEventSink still null throws with "click" as the message.
			if (null == oleEventSink) {
				throw new JEventException(
						EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
			}
			Integer eventId = (Integer) htmlAnchorEventsMap.get(type);
			// The sink's boolean result decides the outcome: true is passed back to the caller,
			// and false becomes an exception naming the type.
			if (oleEventSink.dispatchEvent(eventId, event)) {
				return true;
			} else {
				throw new JEventException(
						EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
			}
		}
		// Dispatch falls back to the second sink only for types missing from the first table, with
		// the same null-sink and false-result rules.
		if (htmlAnchorEvents2Map.containsKey(type)) {
			if (null == oleEventSink2) {
				throw new JEventException(
						EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
			}
			Integer eventId = (Integer) htmlAnchorEvents2Map.get(type);
			if (oleEventSink2.dispatchEvent(eventId, event)) {
				return true;
			} else {
				throw new JEventException(
						EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
			}
		}
		// Unlike the two branches above, an unknown type produces an exception with an empty
		// message, not the type name.
		throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR,
				"");
	}

	/**
	 * Package-private, so instances are built inside this package from an existing wrapper; the
	 * superclass keeps the wrapper, which is later passed to each event sink.
	 */
	JHTMLAnchorElement(IUnknownWrapper wrapper) {
		super(wrapper);
	}

	/**
	 * Asks the wrapped IUnknown for IHTMLAnchorElement on each call; the caller owns the returned
	 * reference and must Release it.
	 */
	private IHTMLAnchorElement getHTMLAnchorElement() {
		int[] out = new int[1];
		// The interface pointer is written into out[0] only when the query succeeds; any result
		// other than S_OK leaves it unused.
		if (getIUnknown().QueryInterface(IHTMLAnchorElement.IIDIHTMLAnchorElement,
				out) == COM.S_OK) {
			return new IHTMLAnchorElement(out[0]);
		}
		// Returns null on any failed query; the accessors that call this use the result without a
		// null check.
		return null;
	}

	/**
	 * Same pattern as getHTMLAnchorElement, but for IHTMLAnchorElement2, which the charset,
	 * coords, hreflang, shape and type accessors use.
	 */
	private IHTMLAnchorElement2 getHTMLAnchorElement2() {
		int[] out = new int[1];
		if (getIUnknown().QueryInterface(
				IHTMLAnchorElement2.IIDIHTMLAnchorElement2, out) == COM.S_OK) {
			return new IHTMLAnchorElement2(out[0]);
		}
		return null;
	}

	/**
	 * String getters share one pattern: query the interface, read a BSTR into a one-element array,
	 * release the interface, then convert and free the BSTR only on success.
	 */
	public String getAccessKey() {
		checkThreadAccess();
		IHTMLAnchorElement htmlAnchorElement = getHTMLAnchorElement();
		int[] bstrOut = new int[1];
		int accessKey = htmlAnchorElement.getAccessKey(bstrOut);
		// The interface is released before the string is converted; the returned BSTR belongs to
		// the caller and is freed separately below.
		htmlAnchorElement.Release();
		// Both checks are needed: a failed HRESULT returns null, and an S_OK with a null BSTR also
		// returns null rather than an empty string.
		if (accessKey == COM.S_OK && COMex.NULL != bstrOut[0]) {
			String value = COMex.StringFromBSTR(bstrOut[0]);
			// Freed right after conversion, because the Java String no longer depends on the BSTR
			// memory.
			COM.SysFreeString(bstrOut[0]);
			return value;
		}
		return null;
	}

	/**
	 * String setters allocate a BSTR from the value, pass it to the COM setter, release the
	 * interface, then free the BSTR; the setter's HRESULT is not checked, so a failed set returns
	 * silently.
	 */
	public void setAccessKey(String value) {
		checkThreadAccess();
		IHTMLAnchorElement htmlAnchorElement = getHTMLAnchorElement();
		int bstr = COMex.BSTRFromString(value);
		htmlAnchorElement.setAccessKey(bstr);
		htmlAnchorElement.Release();
		COM.SysFreeString(bstr);
	}

	/**
	 * Read through IHTMLAnchorElement2 rather than IHTMLAnchorElement, with the same
	 * null-on-failure rule as the other getters.
	 */
	public String getCharset() {
		checkThreadAccess();
		IHTMLAnchorElement2 htmlAnchorElement2 = getHTMLAnchorElement2();
		int[] bstrOut = new int[1];
		int charset = htmlAnchorElement2.getCharset(bstrOut);
		htmlAnchorElement2.Release();
		if (charset == COM.S_OK && COMex.NULL != bstrOut[0]) {
			String value = COMex.StringFromBSTR(bstrOut[0]);
			COM.SysFreeString(bstrOut[0]);
			return value;
		}
		return null;
	}

	/**
	 * Written through IHTMLAnchorElement2; the BSTR is freed after the call, in the same order as
	 * the IHTMLAnchorElement setters.
	 */
	public void setCharset(String value) {
		checkThreadAccess();
		IHTMLAnchorElement2 htmlAnchorElement2 = getHTMLAnchorElement2();
		int bstr = COMex.BSTRFromString(value);
		htmlAnchorElement2.setCharset(bstr);
		htmlAnchorElement2.Release();
		COM.SysFreeString(bstr);
	}

	/**
	 * Obtained from IHTMLAnchorElement2; returns the COM string as is, without parsing it into
	 * numbers.
	 */
	public String getCoords() {
		checkThreadAccess();
		IHTMLAnchorElement2 htmlAnchorElement2 = getHTMLAnchorElement2();
		int[] bstrOut = new int[1];
		int coords = htmlAnchorElement2.getCoords(bstrOut);
		htmlAnchorElement2.Release();
		if (coords == COM.S_OK && COMex.NULL != bstrOut[0]) {
			String value = COMex.StringFromBSTR(bstrOut[0]);
			COM.SysFreeString(bstrOut[0]);
			return value;
		}
		return null;
	}

	public void setCoords(String value) {
		checkThreadAccess();
		IHTMLAnchorElement2 htmlAnchorElement2 = getHTMLAnchorElement2();
		int bstr = COMex.BSTRFromString(value);
		htmlAnchorElement2.setCoords(bstr);
		htmlAnchorElement2.Release();
		COM.SysFreeString(bstr);
	}

	/**
	 * Reads the hash property through IHTMLAnchorElement and returns null on failure, like the
	 * other getters.
	 */
	public String getHash() {
		checkThreadAccess();
		IHTMLAnchorElement htmlAnchorElement = getHTMLAnchorElement();
		int[] bstrOut = new int[1];
		int hash = htmlAnchorElement.getHash(bstrOut);
		htmlAnchorElement.Release();
		if (hash == COM.S_OK && COMex.NULL != bstrOut[0]) {
			String value = COMex.StringFromBSTR(bstrOut[0]);
			COM.SysFreeString(bstrOut[0]);
			return value;
		}
		return null;
	}

	public void setHash(String value) {
		checkThreadAccess();
		IHTMLAnchorElement htmlAnchorElement = getHTMLAnchorElement();
		int bstr = COMex.BSTRFromString(value);
		htmlAnchorElement.setHash(bstr);
		htmlAnchorElement.Release();
		COM.SysFreeString(bstr);
	}

	/**
	 * getHost and getHostName call separate COM properties (getHost versus getHostname), so their
	 * results can differ.
	 */
	public String getHost() {
		checkThreadAccess();
		IHTMLAnchorElement htmlAnchorElement = getHTMLAnchorElement();
		int[] bstrOut = new int[1];
		int host = htmlAnchorElement.getHost(bstrOut);
		htmlAnchorElement.Release();
		if (host == COM.S_OK && COMex.NULL != bstrOut[0]) {
			String value = COMex.StringFromBSTR(bstrOut[0]);
			COM.SysFreeString(bstrOut[0]);
			return value;
		}
		return null;
	}

	/**
	 * The setter's HRESULT is not examined here either.
	 */
	public void setHost(String value) {
		checkThreadAccess();
		IHTMLAnchorElement htmlAnchorElement = getHTMLAnchorElement();
		int bstr = COMex.BSTRFromString(value);
		htmlAnchorElement.setHost(bstr);
		htmlAnchorElement.Release();
		COM.SysFreeString(bstr);
	}

	public String getHostName() {
		checkThreadAccess();
		IHTMLAnchorElement htmlAnchorElement = getHTMLAnchorElement();
		int[] bstrOut = new int[1];
		int hostname = htmlAnchorElement.getHostname(bstrOut);
		htmlAnchorElement.Release();
		if (hostname == COM.S_OK && COMex.NULL != bstrOut[0]) {
			String value = COMex.StringFromBSTR(bstrOut[0]);
			COM.SysFreeString(bstrOut[0]);
			return value;
		}
		return null;
	}

	public void setHostName(String value) {
		checkThreadAccess();
		IHTMLAnchorElement htmlAnchorElement = getHTMLAnchorElement();
		int bstr = COMex.BSTRFromString(value);
		htmlAnchorElement.setHostname(bstr);
		htmlAnchorElement.Release();
		COM.SysFreeString(bstr);
	}

	/**
	 * Returns exactly what the COM property reports, converted from BSTR, with no further
	 * processing in Java.
	 */
	public String getHref() {
		checkThreadAccess();
		IHTMLAnchorElement htmlAnchorElement = getHTMLAnchorElement();
		int[] bstrOut = new int[1];
		int href = htmlAnchorElement.getHref(bstrOut);
		htmlAnchorElement.Release();
		if (href == COM.S_OK && COMex.NULL != bstrOut[0]) {
			String value = COMex.StringFromBSTR(bstrOut[0]);
			COM.SysFreeString(bstrOut[0]);
			return value;
		}
		return null;
	}

	public void setHref(String value) {
		checkThreadAccess();
		IHTMLAnchorElement htmlAnchorElement = getHTMLAnchorElement();
		int bstr = COMex.BSTRFromString(value);
		htmlAnchorElement.setHref(bstr);
		htmlAnchorElement.Release();
		COM.SysFreeString(bstr);
	}

	/**
	 * Backed by the COM methods property; it has a matching setter below, unlike getMimeType.
	 */
	public String getMethods() {
		checkThreadAccess();
		IHTMLAnchorElement htmlAnchorElement = getHTMLAnchorElement();
		int[] bstrOut = new int[1];
		int methods = htmlAnchorElement.getMethods(bstrOut);
		htmlAnchorElement.Release();
		if (methods == COM.S_OK && COMex.NULL != bstrOut[0]) {
			String value = COMex.StringFromBSTR(bstrOut[0]);
			COM.SysFreeString(bstrOut[0]);
			return value;
		}
		return null;
	}

	public void setMethods(String value) {
		checkThreadAccess();
		IHTMLAnchorElement htmlAnchorElement = getHTMLAnchorElement();
		int bstr = COMex.BSTRFromString(value);
		htmlAnchorElement.setMethods(bstr);
		htmlAnchorElement.Release();
		COM.SysFreeString(bstr);
	}

	/**
	 * Read-only here: there is no matching setter, so this value can only be read.
	 */
	public String getMimeType() {
		checkThreadAccess();
		IHTMLAnchorElement htmlAnchorElement = getHTMLAnchorElement();
		int[] bstrOut = new int[1];
		int mimeType = htmlAnchorElement.getMimeType(bstrOut);
		htmlAnchorElement.Release();
		if (mimeType == COM.S_OK && COMex.NULL != bstrOut[0]) {
			String value = COMex.StringFromBSTR(bstrOut[0]);
			COM.SysFreeString(bstrOut[0]);
			return value;
		}
		return null;
	}

	/**
	 * Read-only like getMimeType; the value comes from the COM nameProp property, which is
	 * separate from the name attribute read by getName.
	 */
	public String getNameProp() {
		checkThreadAccess();
		IHTMLAnchorElement htmlAnchorElement = getHTMLAnchorElement();
		int[] bstrOut = new int[1];
		int nameProp = htmlAnchorElement.getNameProp(bstrOut);
		htmlAnchorElement.Release();
		if (nameProp == COM.S_OK && COMex.NULL != bstrOut[0]) {
			String value = COMex.StringFromBSTR(bstrOut[0]);
			COM.SysFreeString(bstrOut[0]);
			return value;
		}
		return null;
	}

	/**
	 * Uses IHTMLAnchorElement2, following the same pattern as getCharset.
	 */
	public String getHreflang() {
		checkThreadAccess();
		IHTMLAnchorElement2 htmlAnchorElement2 = getHTMLAnchorElement2();
		int[] bstrOut = new int[1];
		int hreflang = htmlAnchorElement2.getHreflang(bstrOut);
		htmlAnchorElement2.Release();
		if (hreflang == COM.S_OK && COMex.NULL != bstrOut[0]) {
			String value = COMex.StringFromBSTR(bstrOut[0]);
			COM.SysFreeString(bstrOut[0]);
			return value;
		}
		return null;
	}

	public void setHreflang(String value) {
		checkThreadAccess();
		IHTMLAnchorElement2 htmlAnchorElement2 = getHTMLAnchorElement2();
		int bstr = COMex.BSTRFromString(value);
		htmlAnchorElement2.setHreflang(bstr);
		htmlAnchorElement2.Release();
		COM.SysFreeString(bstr);
	}

	/**
	 * Reads the name attribute through IHTMLAnchorElement; compare getNameProp, which reads a
	 * different COM property.
	 */
	public String getName() {
		checkThreadAccess();
		IHTMLAnchorElement htmlAnchorElement = getHTMLAnchorElement();
		int[] bstrOut = new int[1];
		int name = htmlAnchorElement.getName(bstrOut);
		htmlAnchorElement.Release();
		if (name == COM.S_OK && COMex.NULL != bstrOut[0]) {
			String value = COMex.StringFromBSTR(bstrOut[0]);
			COM.SysFreeString(bstrOut[0]);
			return value;
		}
		return null;
	}

	public void setName(String value) {
		checkThreadAccess();
		IHTMLAnchorElement htmlAnchorElement = getHTMLAnchorElement();
		int bstr = COMex.BSTRFromString(value);
		htmlAnchorElement.setName(bstr);
		htmlAnchorElement.Release();
		COM.SysFreeString(bstr);
	}

	/**
	 * getPathName and setPathName map to the COM pathname property spelled with a lowercase n.
	 */
	public String getPathName() {
		checkThreadAccess();
		IHTMLAnchorElement htmlAnchorElement = getHTMLAnchorElement();
		int[] bstrOut = new int[1];
		int pathname = htmlAnchorElement.getPathname(bstrOut);
		htmlAnchorElement.Release();
		if (pathname == COM.S_OK && COMex.NULL != bstrOut[0]) {
			String value = COMex.StringFromBSTR(bstrOut[0]);
			COM.SysFreeString(bstrOut[0]);
			return value;
		}
		return null;
	}

	public void setPathName(String value) {
		checkThreadAccess();
		IHTMLAnchorElement htmlAnchorElement = getHTMLAnchorElement();
		int bstr = COMex.BSTRFromString(value);
		htmlAnchorElement.setPathname(bstr);
		htmlAnchorElement.Release();
		COM.SysFreeString(bstr);
	}

	/**
	 * The port is returned as the COM string, not an int, so callers must parse it themselves.
	 */
	public String getPort() {
		checkThreadAccess();
		IHTMLAnchorElement htmlAnchorElement = getHTMLAnchorElement();
		int[] bstrOut = new int[1];
		int port = htmlAnchorElement.getPort(bstrOut);
		htmlAnchorElement.Release();
		if (port == COM.S_OK && COMex.NULL != bstrOut[0]) {
			String value = COMex.StringFromBSTR(bstrOut[0]);
			COM.SysFreeString(bstrOut[0]);
			return value;
		}
		return null;
	}

	public void setPort(String value) {
		checkThreadAccess();
		IHTMLAnchorElement htmlAnchorElement = getHTMLAnchorElement();
		int bstr = COMex.BSTRFromString(value);
		htmlAnchorElement.setPort(bstr);
		htmlAnchorElement.Release();
		COM.SysFreeString(bstr);
	}

	/**
	 * getProtocol and getProtocolLong read two different COM properties, and only getProtocol has
	 * a setter.
	 */
	public String getProtocol() {
		checkThreadAccess();
		IHTMLAnchorElement htmlAnchorElement = getHTMLAnchorElement();
		int[] bstrOut = new int[1];
		int protocol = htmlAnchorElement.getProtocol(bstrOut);
		htmlAnchorElement.Release();
		if (protocol == COM.S_OK && COMex.NULL != bstrOut[0]) {
			String value = COMex.StringFromBSTR(bstrOut[0]);
			COM.SysFreeString(bstrOut[0]);
			return value;
		}
		return null;
	}

	public void setProtocol(String value) {
		checkThreadAccess();
		IHTMLAnchorElement htmlAnchorElement = getHTMLAnchorElement();
		int bstr = COMex.BSTRFromString(value);
		htmlAnchorElement.setProtocol(bstr);
		htmlAnchorElement.Release();
		COM.SysFreeString(bstr);
	}

	/**
	 * Read-only; no setter exists for the long protocol form.
	 */
	public String getProtocolLong() {
		checkThreadAccess();
		IHTMLAnchorElement htmlAnchorElement = getHTMLAnchorElement();
		int[] bstrOut = new int[1];
		int protocolLong = htmlAnchorElement.getProtocolLong(bstrOut);
		htmlAnchorElement.Release();
		if (protocolLong == COM.S_OK && COMex.NULL != bstrOut[0]) {
			String value = COMex.StringFromBSTR(bstrOut[0]);
			COM.SysFreeString(bstrOut[0]);
			return value;
		}
		return null;
	}

	/**
	 * Reads rel through IHTMLAnchorElement with the same failure rules as the other string
	 * getters.
	 */
	public String getRel() {
		checkThreadAccess();
		IHTMLAnchorElement htmlAnchorElement = getHTMLAnchorElement();
		int[] bstrOut = new int[1];
		int rel = htmlAnchorElement.getRel(bstrOut);
		htmlAnchorElement.Release();
		if (rel == COM.S_OK && COMex.NULL != bstrOut[0]) {
			String value = COMex.StringFromBSTR(bstrOut[0]);
			COM.SysFreeString(bstrOut[0]);
			return value;
		}
		return null;
	}

	public void setRel(String value) {
		checkThreadAccess();
		IHTMLAnchorElement htmlAnchorElement = getHTMLAnchorElement();
		int bstr = COMex.BSTRFromString(value);
		htmlAnchorElement.setRel(bstr);
		htmlAnchorElement.Release();
		COM.SysFreeString(bstr);
	}

	/**
	 * Mirrors getRel for the rev property.
	 */
	public String getRev() {
		checkThreadAccess();
		IHTMLAnchorElement htmlAnchorElement = getHTMLAnchorElement();
		int[] bstrOut = new int[1];
		int rev = htmlAnchorElement.getRev(bstrOut);
		htmlAnchorElement.Release();
		if (rev == COM.S_OK && COMex.NULL != bstrOut[0]) {
			String value = COMex.StringFromBSTR(bstrOut[0]);
			COM.SysFreeString(bstrOut[0]);
			return value;
		}
		return null;
	}

	public void setRev(String value) {
		checkThreadAccess();
		IHTMLAnchorElement htmlAnchorElement = getHTMLAnchorElement();
		int bstr = COMex.BSTRFromString(value);
		htmlAnchorElement.setRev(bstr);
		htmlAnchorElement.Release();
		COM.SysFreeString(bstr);
	}

	/**
	 * Reads the search property and returns null when the COM call fails or yields a null BSTR.
	 */
	public String getSearch() {
		checkThreadAccess();
		IHTMLAnchorElement htmlAnchorElement = getHTMLAnchorElement();
		int[] bstrOut = new int[1];
		int search = htmlAnchorElement.getSearch(bstrOut);
		htmlAnchorElement.Release();
		if (search == COM.S_OK && COMex.NULL != bstrOut[0]) {
			String value = COMex.StringFromBSTR(bstrOut[0]);
			COM.SysFreeString(bstrOut[0]);
			return value;
		}
		return null;
	}

	public void setSearch(String value) {
		checkThreadAccess();
		IHTMLAnchorElement htmlAnchorElement = getHTMLAnchorElement();
		int bstr = COMex.BSTRFromString(value);
		htmlAnchorElement.setSearch(bstr);
		htmlAnchorElement.Release();
		COM.SysFreeString(bstr);
	}

	/**
	 * Obtained through IHTMLAnchorElement2 like coords; the shape string is returned without
	 * checking its value.
	 */
	public String getShape() {
		checkThreadAccess();
		IHTMLAnchorElement2 htmlAnchorElement2 = getHTMLAnchorElement2();
		int[] bstrOut = new int[1];
		int shape = htmlAnchorElement2.getShape(bstrOut);
		htmlAnchorElement2.Release();
		if (shape == COM.S_OK && COMex.NULL != bstrOut[0]) {
			String value = COMex.StringFromBSTR(bstrOut[0]);
			COM.SysFreeString(bstrOut[0]);
			return value;
		}
		return null;
	}

	public void setShape(String value) {
		checkThreadAccess();
		IHTMLAnchorElement2 htmlAnchorElement2 = getHTMLAnchorElement2();
		int bstr = COMex.BSTRFromString(value);
		htmlAnchorElement2.setShape(bstr);
		htmlAnchorElement2.Release();
		COM.SysFreeString(bstr);
	}

	/**
	 * The COM property is a 16-bit short; a failed read returns 0 instead of null, so the caller
	 * cannot tell a failure from an actual index of 0.
	 */
	public int getTabIndex() {
		checkThreadAccess();
		IHTMLAnchorElement htmlAnchorElement = getHTMLAnchorElement();
		short[] tabIndexOut = new short[1];
		int tabIndex = htmlAnchorElement.getTabIndex(tabIndexOut);
		htmlAnchorElement.Release();
		if (tabIndex != COM.S_OK) {
			return 0;
		}
		// The short widens to int with its sign kept, so a stored -1 comes back as -1.
		return tabIndexOut[0];
	}

	public void setTabIndex(int tabIndex) {
		checkThreadAccess();
		IHTMLAnchorElement htmlAnchorElement = getHTMLAnchorElement();
		// Narrowing to short keeps only the low 16 bits: 40000 becomes -25536 (40000 - 65536), and
		// 70000 becomes 4464.
		htmlAnchorElement.setTabIndex((short) tabIndex);
		htmlAnchorElement.Release();
	}

	/**
	 * Reads the target through IHTMLAnchorElement, following the shared getter pattern.
	 */
	public String getTarget() {
		checkThreadAccess();
		IHTMLAnchorElement htmlAnchorElement = getHTMLAnchorElement();
		int[] bstrOut = new int[1];
		int target = htmlAnchorElement.getTarget(bstrOut);
		htmlAnchorElement.Release();
		if (target == COM.S_OK && COMex.NULL != bstrOut[0]) {
			String value = COMex.StringFromBSTR(bstrOut[0]);
			COM.SysFreeString(bstrOut[0]);
			return value;
		}
		return null;
	}

	public void setTarget(String value) {
		checkThreadAccess();
		IHTMLAnchorElement htmlAnchorElement = getHTMLAnchorElement();
		int bstr = COMex.BSTRFromString(value);
		htmlAnchorElement.setTarget(bstr);
		htmlAnchorElement.Release();
		COM.SysFreeString(bstr);
	}

	/**
	 * Uses IHTMLAnchorElement2; the local named type holds the HRESULT, not the attribute value.
	 */
	public String getType() {
		checkThreadAccess();
		IHTMLAnchorElement2 htmlAnchorElement2 = getHTMLAnchorElement2();
		int[] bstrOut = new int[1];
		int type = htmlAnchorElement2.getType(bstrOut);
		htmlAnchorElement2.Release();
		if (type == COM.S_OK && COMex.NULL != bstrOut[0]) {
			String value = COMex.StringFromBSTR(bstrOut[0]);
			COM.SysFreeString(bstrOut[0]);
			return value;
		}
		return null;
	}

	public void setType(String value) {
		checkThreadAccess();
		IHTMLAnchorElement2 htmlAnchorElement2 = getHTMLAnchorElement2();
		int bstr = COMex.BSTRFromString(value);
		htmlAnchorElement2.setType(bstr);
		htmlAnchorElement2.Release();
		COM.SysFreeString(bstr);
	}

	/**
	 * Reads urn through IHTMLAnchorElement with the same BSTR ownership rules as the other
	 * getters.
	 */
	public String getUrn() {
		checkThreadAccess();
		IHTMLAnchorElement htmlAnchorElement = getHTMLAnchorElement();
		int[] bstrOut = new int[1];
		int urn = htmlAnchorElement.getUrn(bstrOut);
		htmlAnchorElement.Release();
		if (urn == COM.S_OK && COMex.NULL != bstrOut[0]) {
			String value = COMex.StringFromBSTR(bstrOut[0]);
			COM.SysFreeString(bstrOut[0]);
			return value;
		}
		return null;
	}

	public void setUrn(String value) {
		checkThreadAccess();
		IHTMLAnchorElement htmlAnchorElement = getHTMLAnchorElement();
		int bstr = COMex.BSTRFromString(value);
		htmlAnchorElement.setUrn(bstr);
		htmlAnchorElement.Release();
		COM.SysFreeString(bstr);
	}

	/**
	 * Forwards to the COM blur method without checking its HRESULT, then releases the interface.
	 */
	public void blur() {
		checkThreadAccess();
		IHTMLAnchorElement htmlAnchorElement = getHTMLAnchorElement();
		htmlAnchorElement.blur();
		htmlAnchorElement.Release();
	}

	/**
	 * Forwards to the COM focus method the same way, so any failure there is silently ignored.
	 */
	public void focus() {
		checkThreadAccess();
		IHTMLAnchorElement htmlAnchorElement = getHTMLAnchorElement();
		htmlAnchorElement.focus();
		htmlAnchorElement.Release();
	}
}
