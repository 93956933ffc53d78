/*
 * Exposes an Internet Explorer script element's COM object through the W3C DOM HTMLScriptElement
 * and event-target methods. For events, two static tables turn DOM event names into integer ids.
 * Listeners for a table's events share one JOleEventSink, which is created when the first listener
 * is added and disposed when the last one is removed. Each property accessor follows the same
 * steps: query the element for the needed COM interface, make one call, release the interface,
 * then convert or free the BSTR involved. Every public method calls checkThreadAccess before doing
 * anything else.
 */
package org.eclipse.swt.browser.ie.dom.html;

import java.util.Hashtable;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.events.JEventException;
import org.eclipse.swt.browser.ie.internal.EventGuids;
import org.eclipse.swt.browser.ie.internal.JOleEventSink;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IHTMLScriptElement;
import org.eclipse.swt.internal.ole.win32.IHTMLScriptElement2;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventException;
import org.w3c.dom.events.EventListener;
import org.w3c.dom.html.HTMLScriptElement;

/**
 * Final element type. Event handling is overridden here so that it uses this element's own event
 * tables and sinks; element behaviour not defined here comes from JHTMLElement.
 */
public final class JHTMLScriptElement extends JHTMLElement
		implements HTMLScriptElement {

	/**
	 * Maps a DOM event type string to the integer id passed to oleEventSink, which is bound to
	 * DIID_HTMLScriptEvents. Shared by every instance and filled once, in the static block, when
	 * the class loads. It holds every key of the second map plus "beforeeditfocus".
	 */
	private static Hashtable htmlScriptEventsMap = new Hashtable();
	/**
	 * Maps event type strings to ids for oleEventSink2, which is bound to DIID_HTMLScriptEvents2.
	 * Each event method looks here only after the first map lacks the key.
	 */
	private static Hashtable htmlScriptEvents2Map = new Hashtable();
	static {	
		// Both tables are filled only here and are only read afterwards, so instances can share
		// them without copying.
		htmlScriptEventsMap.put("help", new Integer(-2147418102)); 
		htmlScriptEventsMap.put("click", new Integer(-600)); 
		htmlScriptEventsMap.put("dblclick", new Integer(-601)); 
		htmlScriptEventsMap.put("keypress", new Integer(-603)); 
		htmlScriptEventsMap.put("keydown", new Integer(-602)); 
		htmlScriptEventsMap.put("keyup", new Integer(-604)); 
		htmlScriptEventsMap.put("mouseout", new Integer(-2147418103)); 
		htmlScriptEventsMap.put("mouseover", new Integer(-2147418104)); 
		htmlScriptEventsMap.put("mousemove", new Integer(-606)); 
		htmlScriptEventsMap.put("mousedown", new Integer(-605)); 
		htmlScriptEventsMap.put("mouseup", new Integer(-607)); 
		htmlScriptEventsMap.put("selectstart", new Integer(-2147418100)); 
		htmlScriptEventsMap.put("filterchange", new Integer(-2147418095)); 
		htmlScriptEventsMap.put("dragstart", new Integer(-2147418101)); 
		htmlScriptEventsMap.put("beforeupdate", new Integer(-2147418108)); 
		htmlScriptEventsMap.put("afterupdate", new Integer(-2147418107)); 
		htmlScriptEventsMap.put("errorupdate", new Integer(-2147418099)); 
		htmlScriptEventsMap.put("rowexit", new Integer(-2147418106)); 
		htmlScriptEventsMap.put("rowenter", new Integer(-2147418105)); 
		htmlScriptEventsMap.put("datasetchanged", new Integer(-2147418098)); 
		htmlScriptEventsMap.put("dataavailable", new Integer(-2147418097)); 
		htmlScriptEventsMap.put("datasetcomplete", new Integer(-2147418096)); 
		htmlScriptEventsMap.put("losecapture", new Integer(-2147418094)); 
		htmlScriptEventsMap.put("propertychange", new Integer(-2147418093)); 
		htmlScriptEventsMap.put("scroll", new Integer(1014)); 
		htmlScriptEventsMap.put("focus", new Integer(-2147418111)); 
		htmlScriptEventsMap.put("blur", new Integer(-2147418112)); 
		htmlScriptEventsMap.put("resize", new Integer(1016)); 
		htmlScriptEventsMap.put("drag", new Integer(-2147418092)); 
		htmlScriptEventsMap.put("dragend", new Integer(-2147418091)); 
		htmlScriptEventsMap.put("dragenter", new Integer(-2147418090)); 
		htmlScriptEventsMap.put("dragover", new Integer(-2147418089)); 
		htmlScriptEventsMap.put("dragleave", new Integer(-2147418088)); 
		htmlScriptEventsMap.put("drop", new Integer(-2147418087)); 
		htmlScriptEventsMap.put("beforecut", new Integer(-2147418083)); 
		htmlScriptEventsMap.put("cut", new Integer(-2147418086)); 
		htmlScriptEventsMap.put("beforecopy", new Integer(-2147418082)); 
		htmlScriptEventsMap.put("copy", new Integer(-2147418085)); 
		htmlScriptEventsMap.put("beforepaste", new Integer(-2147418081)); 
		htmlScriptEventsMap.put("paste", new Integer(-2147418084)); 
		htmlScriptEventsMap.put("contextmenu", new Integer(1023)); 
		htmlScriptEventsMap.put("rowsdelete", new Integer(-2147418080)); 
		htmlScriptEventsMap.put("rowsinserted", new Integer(-2147418079)); 
		htmlScriptEventsMap.put("cellchange", new Integer(-2147418078)); 
		htmlScriptEventsMap.put("readystatechange", new Integer(-609)); 
		htmlScriptEventsMap.put("beforeeditfocus", new Integer(1027)); 
		htmlScriptEventsMap.put("error", new Integer(1002)); 
		
		htmlScriptEvents2Map.put("help", new Integer(-2147418102)); 
		htmlScriptEvents2Map.put("click", new Integer(-600)); 
		htmlScriptEvents2Map.put("dblclick", new Integer(-601)); 
		htmlScriptEvents2Map.put("keypress", new Integer(-603)); 
		htmlScriptEvents2Map.put("keydown", new Integer(-602)); 
		htmlScriptEvents2Map.put("keyup", new Integer(-604)); 
		htmlScriptEvents2Map.put("mouseout", new Integer(-2147418103)); 
		htmlScriptEvents2Map.put("mouseover", new Integer(-2147418104)); 
		htmlScriptEvents2Map.put("mousemove", new Integer(-606)); 
		htmlScriptEvents2Map.put("mousedown", new Integer(-605)); 
		htmlScriptEvents2Map.put("mouseup", new Integer(-607)); 
		htmlScriptEvents2Map.put("selectstart", new Integer(-2147418100)); 
		htmlScriptEvents2Map.put("filterchange", new Integer(-2147418095)); 
		htmlScriptEvents2Map.put("dragstart", new Integer(-2147418101)); 
		htmlScriptEvents2Map.put("beforeupdate", new Integer(-2147418108)); 
		htmlScriptEvents2Map.put("afterupdate", new Integer(-2147418107)); 
		htmlScriptEvents2Map.put("errorupdate", new Integer(-2147418099)); 
		htmlScriptEvents2Map.put("rowexit", new Integer(-2147418106)); 
		htmlScriptEvents2Map.put("rowenter", new Integer(-2147418105)); 
		htmlScriptEvents2Map.put("datasetchanged", new Integer(-2147418098)); 
		htmlScriptEvents2Map.put("dataavailable", new Integer(-2147418097)); 
		htmlScriptEvents2Map.put("datasetcomplete", new Integer(-2147418096)); 
		htmlScriptEvents2Map.put("losecapture", new Integer(-2147418094)); 
		htmlScriptEvents2Map.put("propertychange", new Integer(-2147418093)); 
		htmlScriptEvents2Map.put("scroll", new Integer(1014)); 
		htmlScriptEvents2Map.put("focus", new Integer(-2147418111)); 
		htmlScriptEvents2Map.put("blur", new Integer(-2147418112)); 
		htmlScriptEvents2Map.put("resize", new Integer(1016)); 
		htmlScriptEvents2Map.put("drag", new Integer(-2147418092)); 
		htmlScriptEvents2Map.put("dragend", new Integer(-2147418091)); 
		htmlScriptEvents2Map.put("dragenter", new Integer(-2147418090)); 
		htmlScriptEvents2Map.put("dragover", new Integer(-2147418089)); 
		htmlScriptEvents2Map.put("dragleave", new Integer(-2147418088)); 
		htmlScriptEvents2Map.put("drop", new Integer(-2147418087)); 
		htmlScriptEvents2Map.put("beforecut", new Integer(-2147418083)); 
		htmlScriptEvents2Map.put("cut", new Integer(-2147418086)); 
		htmlScriptEvents2Map.put("beforecopy", new Integer(-2147418082)); 
		htmlScriptEvents2Map.put("copy", new Integer(-2147418085)); 
		htmlScriptEvents2Map.put("beforepaste", new Integer(-2147418081)); 
		htmlScriptEvents2Map.put("paste", new Integer(-2147418084)); 
		htmlScriptEvents2Map.put("contextmenu", new Integer(1023)); 
		htmlScriptEvents2Map.put("rowsdelete", new Integer(-2147418080)); 
		htmlScriptEvents2Map.put("rowsinserted", new Integer(-2147418079)); 
		htmlScriptEvents2Map.put("cellchange", new Integer(-2147418078)); 
		htmlScriptEvents2Map.put("readystatechange", new Integer(-609)); 
		htmlScriptEvents2Map.put("error", new Integer(1002)); 
	}
	
	/* Events */
	private JOleEventSink oleEventSink;	private JOleEventSink oleEventSink2;
	
	/**
	 * Registers a listener on the sink for the event's table. A null listener is ignored without
	 * error, and useCapture is not used. Example: adding a "click" listener finds -600 in the
	 * first map, creates oleEventSink on the first such call, then files the listener under -600.
	 * A second "click" listener reuses the same sink.
	 */
	public synchronized void addEventListener(String eventType,
			EventListener listener, boolean useCapture){
		checkThreadAccess();
		if (null == listener) return;
		// The first map is checked first, so a type present in both maps always goes to
		// oleEventSink.
		if (htmlScriptEventsMap.containsKey(eventType)){
			Integer eventId = (Integer)htmlScriptEventsMap.get(eventType);
			// The sink is created lazily and bound to this element's wrapper and to this object,
			// so an element with no listeners holds no sink.
			if (null == oleEventSink) {
				oleEventSink = new JOleEventSink(wrapper, this, EventGuids.DIID_HTMLScriptEvents);
			}
			oleEventSink.addListener(eventId, listener);
		} 
		else if (htmlScriptEvents2Map.containsKey(eventType)) {
			Integer eventId = (Integer)htmlScriptEvents2Map.get(eventType);
			if (null == oleEventSink2) {
				oleEventSink2 = new JOleEventSink(wrapper, this, EventGuids.DIID_HTMLScriptEvents2);
			}
			oleEventSink2.addListener(eventId, listener);
		}
		else {
			// An event name found in neither table is rejected with an empty message.
			throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, "");
		}
	}

	/**
	 * Mirror of addEventListener. It finds the sink by the same table order and disposes the sink
	 * once no listeners remain on it.
	 */
	public synchronized void removeEventListener(String eventType,
			EventListener listener, boolean useCapture){
		checkThreadAccess();
		if (htmlScriptEventsMap.containsKey(eventType)){
			// If no sink exists, no listener was ever added for this table, so the call returns
			// quietly instead of throwing.
			if (null == oleEventSink) return;
			Integer eventId = (Integer)htmlScriptEventsMap.get(eventType);
			oleEventSink.removeListener(eventId, listener);
			// Disposing the sink and setting the field to null means the next addEventListener
			// builds a fresh sink rather than reusing a disposed one.
			if (oleEventSink.isEmpty()){
				oleEventSink.dispose();
				oleEventSink = null;
			}
		} 
		else if (htmlScriptEvents2Map.containsKey(eventType)) {
			if (null == oleEventSink2) return;
			Integer eventId = (Integer)htmlScriptEvents2Map.get(eventType);
			oleEventSink2.removeListener(eventId, listener);
			if (oleEventSink2.isEmpty()){
				oleEventSink2.dispose();
				oleEventSink2 = null;
			}
		}
		else {
			throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, "");
		}
	}

	/**
	 * Sends an event to listeners through the sink for its table. The method returns true on
	 * success and throws in every other case, so callers never see false.
	 */
	public boolean dispatchEvent(Event event) throws EventException {
		checkThreadAccess();
		String type = event.getType();
		if (htmlScriptEventsMap.containsKey(type)) {
			// If no listener was registered for this table, no sink exists to dispatch through,
			// and the event type is reported in the exception.
			if (null == oleEventSink) {
				throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
			}
			Integer eventId = (Integer) htmlScriptEventsMap.get(type);
			// A false result from the sink is turned into an exception carrying the event type.
			if (!oleEventSink.dispatchEvent(eventId, event)) {
				throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
			}
			return true;
		} 
		else if (htmlScriptEvents2Map.containsKey(type)) {
			if (null == oleEventSink2) {
				throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
			}
			Integer eventId = (Integer) htmlScriptEvents2Map.get(type);
			if (!oleEventSink2.dispatchEvent(eventId, event)) {
				throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
			}
			return true;
		}
		else {
			// An unknown type throws with an empty message, unlike the two branches above, which
			// pass the type.
			throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, "");
		}
	}

	/**
	 * Package-private, so only code in this package wraps a COM element as a script element.
	 */
	JHTMLScriptElement(IUnknownWrapper wrapper) {
			super(wrapper);
	}
	
	/**
	 * Asks the underlying object for IHTMLScriptElement. It returns null when QueryInterface does
	 * not give S_OK. On success the returned wrapper owns the reference that QueryInterface added,
	 * so each caller must call Release on it.
	 */
	private IHTMLScriptElement getHTMLScriptElement() {
		int[] ppv = new int[1];
		if (getIUnknown().QueryInterface(IHTMLScriptElement.IIDIHTMLScriptElement, ppv) == COM.S_OK) 
			return new IHTMLScriptElement(ppv[0]);
		return null;
	}
	

	
	/* IHTMLScriptElement */
	public String getText() {
		// Reads the script text as a BSTR. The result is null when the COM call fails or returns a
		// zero pointer.
		checkThreadAccess();
		IHTMLScriptElement iHTMLScriptElement = getHTMLScriptElement();
		int[] p = new int[1];
		int rc = iHTMLScriptElement.getText(p);
		// The interface is released right after the call. The BSTR in p[0] is a separate
		// allocation, so it stays valid for the conversion that follows.
		iHTMLScriptElement.Release();
		String v = null;
		// Both checks are needed: a successful call can still return a zero BSTR, and the value
		// stays null in that case.
		if (rc == COM.S_OK && 0 != p[0]) {
			v = COMex.StringFromBSTR(p[0]);
			// The BSTR was allocated for this caller, so it is freed once it has been copied into
			// a Java String.
			COM.SysFreeString(p[0]);
		}
		return v;
	}
	
	/**
	 * Converts the Java string into a newly allocated BSTR and passes it to the element, then
	 * frees that BSTR itself after the call.
	 */
	public void setText(String text) {
		checkThreadAccess();
		IHTMLScriptElement iHTMLScriptElement = getHTMLScriptElement();
		int p = COMex.BSTRFromString(text);
		iHTMLScriptElement.setText(p);
		iHTMLScriptElement.Release();
		COM.SysFreeString(p);
	}
	
	/**
	 * Same read pattern as getText, applied to the htmlFor property.
	 */
	public String getHtmlFor() {
		checkThreadAccess();
		IHTMLScriptElement iHTMLScriptElement = getHTMLScriptElement();
		int[] p = new int[1];
		int rc = iHTMLScriptElement.getHtmlFor(p);
		iHTMLScriptElement.Release();
		String v = null;
		if (rc == COM.S_OK && 0 != p[0]) {
			v = COMex.StringFromBSTR(p[0]);
			COM.SysFreeString(p[0]);
		}
		return v;
	}
	
	/**
	 * Same write pattern as setText: allocate a BSTR, set it, release the interface, then free the
	 * BSTR.
	 */
	public void setHtmlFor(String htmlFor) {
		checkThreadAccess();
		IHTMLScriptElement iHTMLScriptElement = getHTMLScriptElement();
		int p = COMex.BSTRFromString(htmlFor);
		iHTMLScriptElement.setHtmlFor(p);
		iHTMLScriptElement.Release();
		COM.SysFreeString(p);
	}
	
	/**
	 * Reads the event property using the same query, call, release and free steps as the other
	 * string getters.
	 */
	public String getEvent() {
		checkThreadAccess();
		IHTMLScriptElement iHTMLScriptElement = getHTMLScriptElement();
		int[] p = new int[1];
		int rc = iHTMLScriptElement.getEvent(p);
		iHTMLScriptElement.Release();
		String v = null;
		if (rc == COM.S_OK && 0 != p[0]) {
			v = COMex.StringFromBSTR(p[0]);
			COM.SysFreeString(p[0]);
		}
		return v;
	}
	
	/**
	 * Writes the event property; the BSTR made here is freed by this method after the element has
	 * been updated.
	 */
	public void setEvent(String event) {
		checkThreadAccess();
		IHTMLScriptElement iHTMLScriptElement = getHTMLScriptElement();
		int p = COMex.BSTRFromString(event);
		iHTMLScriptElement.setEvent(p);
		iHTMLScriptElement.Release();
		COM.SysFreeString(p);
	}
	
	/**
	 * Like getHTMLScriptElement, but for IHTMLScriptElement2. It returns null when the interface
	 * is not available, and the caller owns the returned reference.
	 */
	private IHTMLScriptElement2 getHTMLScriptElement2() {
		int[] ppv = new int[1];
		if (getIUnknown().QueryInterface(IHTMLScriptElement2.IIDIHTMLScriptElement2, ppv) == COM.S_OK) 
			return new IHTMLScriptElement2(ppv[0]);
		return null;
	}
	
	/* IHTMLScriptElement2 */
	public String getCharset() {
		// Reads charset through IHTMLScriptElement2, the only interface this element uses for that
		// property.
		checkThreadAccess();
		IHTMLScriptElement2 iHTMLScriptElement2 = getHTMLScriptElement2();
		int[] p = new int[1];
		int rc = iHTMLScriptElement2.getCharset(p);
		iHTMLScriptElement2.Release();
		String v = null;
		if (rc == COM.S_OK && 0 != p[0]) {
			v = COMex.StringFromBSTR(p[0]);
			COM.SysFreeString(p[0]);
		}
		return v;
	}
	
	/**
	 * Writes charset through IHTMLScriptElement2, freeing the BSTR made from the Java string after
	 * the call.
	 */
	public void setCharset(String charset) {
		checkThreadAccess();
		IHTMLScriptElement2 iHTMLScriptElement2 = getHTMLScriptElement2();
		int p = COMex.BSTRFromString(charset);
		iHTMLScriptElement2.setCharset(p);
		iHTMLScriptElement2.Release();
		COM.SysFreeString(p);
	}
	
	/**
	 * The result is false when the COM call fails. Otherwise any nonzero value counts as true, so
	 * a VARIANT_TRUE of -1 maps to true.
	 */
	public boolean getDefer(){
		checkThreadAccess();
		IHTMLScriptElement iHTMLScriptElement = getHTMLScriptElement();
		int[] p = new int[1];
		int rc = iHTMLScriptElement.getDefer(p);
		iHTMLScriptElement.Release();
		if (rc !=  COM.S_OK) return false;
		else return p[0] != 0;
	}
	
	public void setDefer(boolean defer){
		checkThreadAccess();
		IHTMLScriptElement iHTMLScriptElement = getHTMLScriptElement();
		int[] p = new int[1];
		// The Java boolean is converted to the COM boolean constants VARIANT_TRUE or VARIANT_FALSE
		// before the call.
		iHTMLScriptElement.setDefer(defer ? COM.VARIANT_TRUE : COM.VARIANT_FALSE);
		iHTMLScriptElement.Release();
	}
	
	/**
	 * Reads readyState using the same string pattern as the other getters; no setter for it is
	 * defined here.
	 */
	public String getReadyState() {
		checkThreadAccess();
		IHTMLScriptElement iHTMLScriptElement = getHTMLScriptElement();
		int[] p = new int[1];
		int rc = iHTMLScriptElement.getReadyState(p);
		iHTMLScriptElement.Release();
		String v = null;
		if (rc == COM.S_OK && 0 != p[0]) {
			v = COMex.StringFromBSTR(p[0]);
			COM.SysFreeString(p[0]);
		}
		return v;
	}
	
	/**
	 * Reads the src property; returns null when the call fails or yields a zero BSTR.
	 */
	public String getSrc() {
		checkThreadAccess();
		IHTMLScriptElement iHTMLScriptElement = getHTMLScriptElement();
		int[] p = new int[1];
		int rc = iHTMLScriptElement.getSrc(p);
		iHTMLScriptElement.Release();
		String v = null;
		if (rc == COM.S_OK && 0 != p[0]) {
			v = COMex.StringFromBSTR(p[0]);
			COM.SysFreeString(p[0]);
		}
		return v;
	}
	
	/**
	 * Writes src, freeing the temporary BSTR once the element has been updated.
	 */
	public void setSrc(String src) {
		checkThreadAccess();
		IHTMLScriptElement iHTMLScriptElement = getHTMLScriptElement();
		int p = COMex.BSTRFromString(src);
		iHTMLScriptElement.setSrc(p);
		iHTMLScriptElement.Release();
		COM.SysFreeString(p);
	}
	
	/**
	 * Reads the type attribute of the script element. This is a different value from the event
	 * type string used by dispatchEvent.
	 */
	public String getType() {
		checkThreadAccess();
		IHTMLScriptElement iHTMLScriptElement = getHTMLScriptElement();
		int[] p = new int[1];
		int rc = iHTMLScriptElement.getType(p);
		iHTMLScriptElement.Release();
		String v = null;
		if (rc == COM.S_OK && 0 != p[0]) {
			v = COMex.StringFromBSTR(p[0]);
			COM.SysFreeString(p[0]);
		}
		return v;
	}
	
	/**
	 * Writes the type attribute using the same allocate, set, release and free order as the other
	 * string setters.
	 */
	public void setType(String type) {
		checkThreadAccess();
		IHTMLScriptElement iHTMLScriptElement = getHTMLScriptElement();
		int p = COMex.BSTRFromString(type);
		iHTMLScriptElement.setType(p);
		iHTMLScriptElement.Release();
		COM.SysFreeString(p);
	}

}
