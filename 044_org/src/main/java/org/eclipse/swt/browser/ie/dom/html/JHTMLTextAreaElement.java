/*
 * Wraps a browser text-area COM object as a W3C DOM HTMLTextAreaElement. Property getters and
 * setters query IHTMLTextAreaElement from the wrapped IUnknown, make one call, release the
 * interface, and convert BSTR strings, VARIANT_BOOL flags and VARIANTs to and from Java values.
 * Event registration looks up the DOM event type in four static tables that map type names to
 * integer ids. Each table feeds one of four JOleEventSink fields. Each sink is created on the
 * first listener for its table and disposed when its last listener is removed. No interface
 * pointer is kept between property calls; the only per-instance state is the inherited wrapper and
 * the four sink fields.
 */
package org.eclipse.swt.browser.ie.dom.html;

import java.util.Hashtable;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.events.JEventException;
import org.eclipse.swt.browser.ie.internal.EventGuids;
import org.eclipse.swt.browser.ie.internal.JOleEventSink;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IHTMLTextAreaElement;
import org.eclipse.swt.internal.ole.win32.IUnknown;
import org.eclipse.swt.internal.ole.win32.VARIANT;
import org.eclipse.swt.ole.win32.Variant2;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventException;
import org.w3c.dom.events.EventListener;
import org.w3c.dom.html.HTMLFormElement;
import org.w3c.dom.html.HTMLTextAreaElement;

/**
 * Final subclass of JHTMLControlElement; the inherited wrapper field and getIUnknown() supply the
 * COM object that every member here works on.
 */
public final class JHTMLTextAreaElement extends JHTMLControlElement
		implements HTMLTextAreaElement {
	/**
	 * Maps a DOM event type name to the integer id handed to the first sink; keys are exact
	 * lowercase strings without an "on" prefix, so a lookup of "Click" finds nothing. The map is
	 * static, so all instances share it, and it is only written in the static initializer.
	 */
	private static Hashtable htmlInputTextElementEventsMap = 
		new Hashtable();
	/**
	 * Type-to-id table for the second sink, bound to the DIID_HTMLInputTextElementEvents2
	 * interface id.
	 */
	private static Hashtable htmlInputTextElementEvents2Map = 
		new Hashtable();
	/**
	 * Type-to-id table for the third sink, bound to the DIID_HTMLTextContainerEvents interface id.
	 */
	private static Hashtable htmlTextContainerEventsMap = 
		new Hashtable();
	/**
	 * Type-to-id table for the fourth sink, bound to the DIID_HTMLTextContainerEvents2 interface
	 * id.
	 */
	private static Hashtable htmlTextContainerEvents2Map = 
		new Hashtable();
	/**
	 * Sink for types resolved through htmlInputTextElementEventsMap; null until the first listener
	 * for such a type is added, and reset to null once it holds no listeners.
	 */
	private JOleEventSink oleEventSink;
	/**
	 * The second, third and fourth sinks follow the same lazy lifecycle, each paired with the
	 * table of the same position.
	 */
	private JOleEventSink oleEventSink2;
	private JOleEventSink oleEventSink3;
	private JOleEventSink oleEventSink4;

	static {
		// Runs once when the class loads and fills all four tables. Type names repeat across
		// tables with the same id: "click" maps to -600 in every table. Which names a table holds
		// differs: "load", "error" and "abort" appear only in the first two tables, and
		// "beforeeditfocus" appears only in the first and third.
		htmlInputTextElementEventsMap.put("help", new Integer(-2147418102)); //$NON-NLS-1$
		htmlInputTextElementEventsMap.put("click", new Integer(-600)); //$NON-NLS-1$
		htmlInputTextElementEventsMap.put("dblclick", new Integer(-601)); //$NON-NLS-1$
		htmlInputTextElementEventsMap.put("keypress", new Integer(-603)); //$NON-NLS-1$
		htmlInputTextElementEventsMap.put("keydown", new Integer(-602)); //$NON-NLS-1$
		htmlInputTextElementEventsMap.put("keyup", new Integer(-604)); //$NON-NLS-1$
		htmlInputTextElementEventsMap.put("mouseout", new Integer(-2147418103)); //$NON-NLS-1$
		htmlInputTextElementEventsMap.put("mouseover", new Integer(-2147418104)); //$NON-NLS-1$
		htmlInputTextElementEventsMap.put("mousemove", new Integer(-606)); //$NON-NLS-1$
		htmlInputTextElementEventsMap.put("mousedown", new Integer(-605)); //$NON-NLS-1$
		htmlInputTextElementEventsMap.put("mouseup", new Integer(-607)); //$NON-NLS-1$
		htmlInputTextElementEventsMap.put("selectstart", new Integer(-2147418100)); //$NON-NLS-1$
		htmlInputTextElementEventsMap.put("filterchange", new Integer(-2147418095)); //$NON-NLS-1$
		htmlInputTextElementEventsMap.put("dragstart", new Integer(-2147418101)); //$NON-NLS-1$
		htmlInputTextElementEventsMap.put("beforeupdate", new Integer(-2147418108)); //$NON-NLS-1$
		htmlInputTextElementEventsMap.put("afterupdate", new Integer(-2147418107)); //$NON-NLS-1$
		htmlInputTextElementEventsMap.put("errorupdate", new Integer(-2147418099)); //$NON-NLS-1$
		htmlInputTextElementEventsMap.put("rowexit", new Integer(-2147418106)); //$NON-NLS-1$
		htmlInputTextElementEventsMap.put("rowenter", new Integer(-2147418105)); //$NON-NLS-1$
		htmlInputTextElementEventsMap.put("datasetchanged", new Integer(-2147418098)); //$NON-NLS-1$
		htmlInputTextElementEventsMap.put("dataavailable", new Integer(-2147418097)); //$NON-NLS-1$
		htmlInputTextElementEventsMap.put("datasetcomplete", new Integer(-2147418096)); //$NON-NLS-1$
		htmlInputTextElementEventsMap.put("losecapture", new Integer(-2147418094)); //$NON-NLS-1$
		htmlInputTextElementEventsMap.put("propertychange", new Integer(-2147418093)); //$NON-NLS-1$
		htmlInputTextElementEventsMap.put("scroll", new Integer(1014)); //$NON-NLS-1$
		htmlInputTextElementEventsMap.put("focus", new Integer(-2147418111)); //$NON-NLS-1$
		htmlInputTextElementEventsMap.put("blur", new Integer(-2147418112)); //$NON-NLS-1$
		htmlInputTextElementEventsMap.put("resize", new Integer(1016)); //$NON-NLS-1$
		htmlInputTextElementEventsMap.put("drag", new Integer(-2147418092)); //$NON-NLS-1$
		htmlInputTextElementEventsMap.put("dragend", new Integer(-2147418091)); //$NON-NLS-1$
		htmlInputTextElementEventsMap.put("dragenter", new Integer(-2147418090)); //$NON-NLS-1$
		htmlInputTextElementEventsMap.put("dragover", new Integer(-2147418089)); //$NON-NLS-1$
		htmlInputTextElementEventsMap.put("dragleave", new Integer(-2147418088)); //$NON-NLS-1$
		htmlInputTextElementEventsMap.put("drop", new Integer(-2147418087)); //$NON-NLS-1$
		htmlInputTextElementEventsMap.put("beforecut", new Integer(-2147418083)); //$NON-NLS-1$
		htmlInputTextElementEventsMap.put("cut", new Integer(-2147418086)); //$NON-NLS-1$
		htmlInputTextElementEventsMap.put("beforecopy", new Integer(-2147418082)); //$NON-NLS-1$
		htmlInputTextElementEventsMap.put("copy", new Integer(-2147418085)); //$NON-NLS-1$
		htmlInputTextElementEventsMap.put("beforepaste", new Integer(-2147418081)); //$NON-NLS-1$
		htmlInputTextElementEventsMap.put("paste", new Integer(-2147418084)); //$NON-NLS-1$
		htmlInputTextElementEventsMap.put("contextmenu", new Integer(1023)); //$NON-NLS-1$
		htmlInputTextElementEventsMap.put("rowsdelete", new Integer(-2147418080)); //$NON-NLS-1$
		htmlInputTextElementEventsMap.put("rowsinserted", new Integer(-2147418079)); //$NON-NLS-1$
		htmlInputTextElementEventsMap.put("cellchange", new Integer(-2147418078)); //$NON-NLS-1$
		htmlInputTextElementEventsMap.put("readystatechange", new Integer(-609)); //$NON-NLS-1$
		htmlInputTextElementEventsMap.put("beforeeditfocus", new Integer(1027)); //$NON-NLS-1$
		htmlInputTextElementEventsMap.put("change", new Integer(1001)); //$NON-NLS-1$
		htmlInputTextElementEventsMap.put("select", new Integer(1006)); //$NON-NLS-1$
		htmlInputTextElementEventsMap.put("load", new Integer(1003)); //$NON-NLS-1$
		htmlInputTextElementEventsMap.put("error", new Integer(1002)); //$NON-NLS-1$
		htmlInputTextElementEventsMap.put("abort", new Integer(1000)); //$NON-NLS-1$
		
		// Same names and ids as the first table, except that "beforeeditfocus" is absent.
		htmlInputTextElementEvents2Map.put("help", new Integer(-2147418102)); //$NON-NLS-1$
		htmlInputTextElementEvents2Map.put("click", new Integer(-600)); //$NON-NLS-1$
		htmlInputTextElementEvents2Map.put("dblclick", new Integer(-601)); //$NON-NLS-1$
		htmlInputTextElementEvents2Map.put("keypress", new Integer(-603)); //$NON-NLS-1$
		htmlInputTextElementEvents2Map.put("keydown", new Integer(-602)); //$NON-NLS-1$
		htmlInputTextElementEvents2Map.put("keyup", new Integer(-604)); //$NON-NLS-1$
		htmlInputTextElementEvents2Map.put("mouseout", new Integer(-2147418103)); //$NON-NLS-1$
		htmlInputTextElementEvents2Map.put("mouseover", new Integer(-2147418104)); //$NON-NLS-1$
		htmlInputTextElementEvents2Map.put("mousemove", new Integer(-606)); //$NON-NLS-1$
		htmlInputTextElementEvents2Map.put("mousedown", new Integer(-605)); //$NON-NLS-1$
		htmlInputTextElementEvents2Map.put("mouseup", new Integer(-607)); //$NON-NLS-1$
		htmlInputTextElementEvents2Map.put("selectstart", new Integer(-2147418100)); //$NON-NLS-1$
		htmlInputTextElementEvents2Map.put("filterchange", new Integer(-2147418095)); //$NON-NLS-1$
		htmlInputTextElementEvents2Map.put("dragstart", new Integer(-2147418101)); //$NON-NLS-1$
		htmlInputTextElementEvents2Map.put("beforeupdate", new Integer(-2147418108)); //$NON-NLS-1$
		htmlInputTextElementEvents2Map.put("afterupdate", new Integer(-2147418107)); //$NON-NLS-1$
		htmlInputTextElementEvents2Map.put("errorupdate", new Integer(-2147418099)); //$NON-NLS-1$
		htmlInputTextElementEvents2Map.put("rowexit", new Integer(-2147418106)); //$NON-NLS-1$
		htmlInputTextElementEvents2Map.put("rowenter", new Integer(-2147418105)); //$NON-NLS-1$
		htmlInputTextElementEvents2Map.put("datasetchanged", new Integer(-2147418098)); //$NON-NLS-1$
		htmlInputTextElementEvents2Map.put("dataavailable", new Integer(-2147418097)); //$NON-NLS-1$
		htmlInputTextElementEvents2Map.put("datasetcomplete", new Integer(-2147418096)); //$NON-NLS-1$
		htmlInputTextElementEvents2Map.put("losecapture", new Integer(-2147418094)); //$NON-NLS-1$
		htmlInputTextElementEvents2Map.put("propertychange", new Integer(-2147418093)); //$NON-NLS-1$
		htmlInputTextElementEvents2Map.put("scroll", new Integer(1014)); //$NON-NLS-1$
		htmlInputTextElementEvents2Map.put("focus", new Integer(-2147418111)); //$NON-NLS-1$
		htmlInputTextElementEvents2Map.put("blur", new Integer(-2147418112)); //$NON-NLS-1$
		htmlInputTextElementEvents2Map.put("resize", new Integer(1016)); //$NON-NLS-1$
		htmlInputTextElementEvents2Map.put("drag", new Integer(-2147418092)); //$NON-NLS-1$
		htmlInputTextElementEvents2Map.put("dragend", new Integer(-2147418091)); //$NON-NLS-1$
		htmlInputTextElementEvents2Map.put("dragenter", new Integer(-2147418090)); //$NON-NLS-1$
		htmlInputTextElementEvents2Map.put("dragover", new Integer(-2147418089)); //$NON-NLS-1$
		htmlInputTextElementEvents2Map.put("dragleave", new Integer(-2147418088)); //$NON-NLS-1$
		htmlInputTextElementEvents2Map.put("drop", new Integer(-2147418087)); //$NON-NLS-1$
		htmlInputTextElementEvents2Map.put("beforecut", new Integer(-2147418083)); //$NON-NLS-1$
		htmlInputTextElementEvents2Map.put("cut", new Integer(-2147418086)); //$NON-NLS-1$
		htmlInputTextElementEvents2Map.put("beforecopy", new Integer(-2147418082)); //$NON-NLS-1$
		htmlInputTextElementEvents2Map.put("copy", new Integer(-2147418085)); //$NON-NLS-1$
		htmlInputTextElementEvents2Map.put("beforepaste", new Integer(-2147418081)); //$NON-NLS-1$
		htmlInputTextElementEvents2Map.put("paste", new Integer(-2147418084)); //$NON-NLS-1$
		htmlInputTextElementEvents2Map.put("contextmenu", new Integer(1023)); //$NON-NLS-1$
		htmlInputTextElementEvents2Map.put("rowsdelete", new Integer(-2147418080)); //$NON-NLS-1$
		htmlInputTextElementEvents2Map.put("rowsinserted", new Integer(-2147418079)); //$NON-NLS-1$
		htmlInputTextElementEvents2Map.put("cellchange", new Integer(-2147418078)); //$NON-NLS-1$
		htmlInputTextElementEvents2Map.put("readystatechange", new Integer(-609)); //$NON-NLS-1$
		htmlInputTextElementEvents2Map.put("change", new Integer(1001)); //$NON-NLS-1$
		htmlInputTextElementEvents2Map.put("select", new Integer(1006)); //$NON-NLS-1$
		htmlInputTextElementEvents2Map.put("load", new Integer(1003)); //$NON-NLS-1$
		htmlInputTextElementEvents2Map.put("error", new Integer(1002)); //$NON-NLS-1$
		htmlInputTextElementEvents2Map.put("abort", new Integer(1000)); //$NON-NLS-1$
		
		// Same names and ids as the first table, except that "load", "error" and "abort" are
		// absent.
		htmlTextContainerEventsMap.put("help", new Integer(-2147418102)); //$NON-NLS-1$
		htmlTextContainerEventsMap.put("click", new Integer(-600)); //$NON-NLS-1$
		htmlTextContainerEventsMap.put("dblclick", new Integer(-601)); //$NON-NLS-1$
		htmlTextContainerEventsMap.put("keypress", new Integer(-603)); //$NON-NLS-1$
		htmlTextContainerEventsMap.put("keydown", new Integer(-602)); //$NON-NLS-1$
		htmlTextContainerEventsMap.put("keyup", new Integer(-604)); //$NON-NLS-1$
		htmlTextContainerEventsMap.put("mouseout", new Integer(-2147418103)); //$NON-NLS-1$
		htmlTextContainerEventsMap.put("mouseover", new Integer(-2147418104)); //$NON-NLS-1$
		htmlTextContainerEventsMap.put("mousemove", new Integer(-606)); //$NON-NLS-1$
		htmlTextContainerEventsMap.put("mousedown", new Integer(-605)); //$NON-NLS-1$
		htmlTextContainerEventsMap.put("mouseup", new Integer(-607)); //$NON-NLS-1$
		htmlTextContainerEventsMap.put("selectstart", new Integer(-2147418100)); //$NON-NLS-1$
		htmlTextContainerEventsMap.put("filterchange", new Integer(-2147418095)); //$NON-NLS-1$
		htmlTextContainerEventsMap.put("dragstart", new Integer(-2147418101)); //$NON-NLS-1$
		htmlTextContainerEventsMap.put("beforeupdate", new Integer(-2147418108)); //$NON-NLS-1$
		htmlTextContainerEventsMap.put("afterupdate", new Integer(-2147418107)); //$NON-NLS-1$
		htmlTextContainerEventsMap.put("errorupdate", new Integer(-2147418099)); //$NON-NLS-1$
		htmlTextContainerEventsMap.put("rowexit", new Integer(-2147418106)); //$NON-NLS-1$
		htmlTextContainerEventsMap.put("rowenter", new Integer(-2147418105)); //$NON-NLS-1$
		htmlTextContainerEventsMap.put("datasetchanged", new Integer(-2147418098)); //$NON-NLS-1$
		htmlTextContainerEventsMap.put("dataavailable", new Integer(-2147418097)); //$NON-NLS-1$
		htmlTextContainerEventsMap.put("datasetcomplete", new Integer(-2147418096)); //$NON-NLS-1$
		htmlTextContainerEventsMap.put("losecapture", new Integer(-2147418094)); //$NON-NLS-1$
		htmlTextContainerEventsMap.put("propertychange", new Integer(-2147418093)); //$NON-NLS-1$
		htmlTextContainerEventsMap.put("scroll", new Integer(1014)); //$NON-NLS-1$
		htmlTextContainerEventsMap.put("focus", new Integer(-2147418111)); //$NON-NLS-1$
		htmlTextContainerEventsMap.put("blur", new Integer(-2147418112)); //$NON-NLS-1$
		htmlTextContainerEventsMap.put("resize", new Integer(1016)); //$NON-NLS-1$
		htmlTextContainerEventsMap.put("drag", new Integer(-2147418092)); //$NON-NLS-1$
		htmlTextContainerEventsMap.put("dragend", new Integer(-2147418091)); //$NON-NLS-1$
		htmlTextContainerEventsMap.put("dragenter", new Integer(-2147418090)); //$NON-NLS-1$
		htmlTextContainerEventsMap.put("dragover", new Integer(-2147418089)); //$NON-NLS-1$
		htmlTextContainerEventsMap.put("dragleave", new Integer(-2147418088)); //$NON-NLS-1$
		htmlTextContainerEventsMap.put("drop", new Integer(-2147418087)); //$NON-NLS-1$
		htmlTextContainerEventsMap.put("beforecut", new Integer(-2147418083)); //$NON-NLS-1$
		htmlTextContainerEventsMap.put("cut", new Integer(-2147418086)); //$NON-NLS-1$
		htmlTextContainerEventsMap.put("beforecopy", new Integer(-2147418082)); //$NON-NLS-1$
		htmlTextContainerEventsMap.put("copy", new Integer(-2147418085)); //$NON-NLS-1$
		htmlTextContainerEventsMap.put("beforepaste", new Integer(-2147418081)); //$NON-NLS-1$
		htmlTextContainerEventsMap.put("paste", new Integer(-2147418084)); //$NON-NLS-1$
		htmlTextContainerEventsMap.put("contextmenu", new Integer(1023)); //$NON-NLS-1$
		htmlTextContainerEventsMap.put("rowsdelete", new Integer(-2147418080)); //$NON-NLS-1$
		htmlTextContainerEventsMap.put("rowsinserted", new Integer(-2147418079)); //$NON-NLS-1$
		htmlTextContainerEventsMap.put("cellchange", new Integer(-2147418078)); //$NON-NLS-1$
		htmlTextContainerEventsMap.put("readystatechange", new Integer(-609)); //$NON-NLS-1$
		htmlTextContainerEventsMap.put("beforeeditfocus", new Integer(1027)); //$NON-NLS-1$
		htmlTextContainerEventsMap.put("change", new Integer(1001)); //$NON-NLS-1$
		htmlTextContainerEventsMap.put("select", new Integer(1006)); //$NON-NLS-1$
		
		// Same names and ids as the third table, except that "beforeeditfocus" is absent.
		htmlTextContainerEvents2Map.put("help", new Integer(-2147418102)); //$NON-NLS-1$
		htmlTextContainerEvents2Map.put("click", new Integer(-600)); //$NON-NLS-1$
		htmlTextContainerEvents2Map.put("dblclick", new Integer(-601)); //$NON-NLS-1$
		htmlTextContainerEvents2Map.put("keypress", new Integer(-603)); //$NON-NLS-1$
		htmlTextContainerEvents2Map.put("keydown", new Integer(-602)); //$NON-NLS-1$
		htmlTextContainerEvents2Map.put("keyup", new Integer(-604)); //$NON-NLS-1$
		htmlTextContainerEvents2Map.put("mouseout", new Integer(-2147418103)); //$NON-NLS-1$
		htmlTextContainerEvents2Map.put("mouseover", new Integer(-2147418104)); //$NON-NLS-1$
		htmlTextContainerEvents2Map.put("mousemove", new Integer(-606)); //$NON-NLS-1$
		htmlTextContainerEvents2Map.put("mousedown", new Integer(-605)); //$NON-NLS-1$
		htmlTextContainerEvents2Map.put("mouseup", new Integer(-607)); //$NON-NLS-1$
		htmlTextContainerEvents2Map.put("selectstart", new Integer(-2147418100)); //$NON-NLS-1$
		htmlTextContainerEvents2Map.put("filterchange", new Integer(-2147418095)); //$NON-NLS-1$
		htmlTextContainerEvents2Map.put("dragstart", new Integer(-2147418101)); //$NON-NLS-1$
		htmlTextContainerEvents2Map.put("beforeupdate", new Integer(-2147418108)); //$NON-NLS-1$
		htmlTextContainerEvents2Map.put("afterupdate", new Integer(-2147418107)); //$NON-NLS-1$
		htmlTextContainerEvents2Map.put("errorupdate", new Integer(-2147418099)); //$NON-NLS-1$
		htmlTextContainerEvents2Map.put("rowexit", new Integer(-2147418106)); //$NON-NLS-1$
		htmlTextContainerEvents2Map.put("rowenter", new Integer(-2147418105)); //$NON-NLS-1$
		htmlTextContainerEvents2Map.put("datasetchanged", new Integer(-2147418098)); //$NON-NLS-1$
		htmlTextContainerEvents2Map.put("dataavailable", new Integer(-2147418097)); //$NON-NLS-1$
		htmlTextContainerEvents2Map.put("datasetcomplete", new Integer(-2147418096)); //$NON-NLS-1$
		htmlTextContainerEvents2Map.put("losecapture", new Integer(-2147418094)); //$NON-NLS-1$
		htmlTextContainerEvents2Map.put("propertychange", new Integer(-2147418093)); //$NON-NLS-1$
		htmlTextContainerEvents2Map.put("scroll", new Integer(1014)); //$NON-NLS-1$
		htmlTextContainerEvents2Map.put("focus", new Integer(-2147418111)); //$NON-NLS-1$
		htmlTextContainerEvents2Map.put("blur", new Integer(-2147418112)); //$NON-NLS-1$
		htmlTextContainerEvents2Map.put("resize", new Integer(1016)); //$NON-NLS-1$
		htmlTextContainerEvents2Map.put("drag", new Integer(-2147418092)); //$NON-NLS-1$
		htmlTextContainerEvents2Map.put("dragend", new Integer(-2147418091)); //$NON-NLS-1$
		htmlTextContainerEvents2Map.put("dragenter", new Integer(-2147418090)); //$NON-NLS-1$
		htmlTextContainerEvents2Map.put("dragover", new Integer(-2147418089)); //$NON-NLS-1$
		htmlTextContainerEvents2Map.put("dragleave", new Integer(-2147418088)); //$NON-NLS-1$
		htmlTextContainerEvents2Map.put("drop", new Integer(-2147418087)); //$NON-NLS-1$
		htmlTextContainerEvents2Map.put("beforecut", new Integer(-2147418083)); //$NON-NLS-1$
		htmlTextContainerEvents2Map.put("cut", new Integer(-2147418086)); //$NON-NLS-1$
		htmlTextContainerEvents2Map.put("beforecopy", new Integer(-2147418082)); //$NON-NLS-1$
		htmlTextContainerEvents2Map.put("copy", new Integer(-2147418085)); //$NON-NLS-1$
		htmlTextContainerEvents2Map.put("beforepaste", new Integer(-2147418081)); //$NON-NLS-1$
		htmlTextContainerEvents2Map.put("paste", new Integer(-2147418084)); //$NON-NLS-1$
		htmlTextContainerEvents2Map.put("contextmenu", new Integer(1023)); //$NON-NLS-1$
		htmlTextContainerEvents2Map.put("rowsdelete", new Integer(-2147418080)); //$NON-NLS-1$
		htmlTextContainerEvents2Map.put("rowsinserted", new Integer(-2147418079)); //$NON-NLS-1$
		htmlTextContainerEvents2Map.put("cellchange", new Integer(-2147418078)); //$NON-NLS-1$
		htmlTextContainerEvents2Map.put("readystatechange", new Integer(-609)); //$NON-NLS-1$
		htmlTextContainerEvents2Map.put("change", new Integer(1001)); //$NON-NLS-1$
		htmlTextContainerEvents2Map.put("select", new Integer(1006)); //$NON-NLS-1$
	}

	/**
	 * Registers a listener by resolving its type to a table, creating that table's sink if needed,
	 * and handing the sink the id and listener. useCapture is accepted to match the DOM signature;
	 * it does not affect the branch chosen. Synchronized on this instance, so concurrent add and
	 * remove calls cannot both see a null sink and create two.
	 */
	public synchronized void addEventListener(String type, 
			EventListener listener, boolean useCapture) {
		checkThreadAccess();
		// A null listener returns before any lookup, so a null listener with an unknown type
		// returns quietly instead of throwing.
		if (null == listener) {
			return;
		}
		// Tables are checked in a fixed order, and the first table holding the type decides the
		// sink. For example "click", present in all four tables, always goes to oleEventSink with
		// id -600. Reordering these branches changes which sink and interface id receive a type.
		if (htmlInputTextElementEventsMap.containsKey(type)) {
			Integer eventId = (Integer) htmlInputTextElementEventsMap
					.get(type);
			// Lazy creation: the sink receives the wrapper, this element and the interface id of
			// the first table. Later listeners in the same group reuse this sink.
			if (null == oleEventSink) {
				oleEventSink = new JOleEventSink(wrapper, this,
						EventGuids.DIID_HTMLInputTextElementEvents);
			}
			oleEventSink.addListener(eventId, listener);
		} else if (htmlInputTextElementEvents2Map.containsKey(type)) {
			Integer eventId = (Integer) htmlInputTextElementEvents2Map
					.get(type);
			// Same lazy creation for the second group, bound to the second interface id.
			if (null == oleEventSink2) {
				oleEventSink2 = new JOleEventSink(wrapper, this,
						EventGuids.DIID_HTMLInputTextElementEvents2);
			}
			oleEventSink2.addListener(eventId, listener);
		} else if (htmlTextContainerEventsMap.containsKey(type)) {
			Integer eventId = (Integer) htmlTextContainerEventsMap
					.get(type);
			// Same lazy creation for the third group, bound to the third interface id.
			if (null == oleEventSink3) {
				oleEventSink3 = new JOleEventSink(wrapper, this,
						EventGuids.DIID_HTMLTextContainerEvents);
			}
			oleEventSink3.addListener(eventId, listener);
		} else if (htmlTextContainerEvents2Map.containsKey(type)) {
			Integer eventId = (Integer) htmlTextContainerEvents2Map
					.get(type);
			// Same lazy creation for the fourth group, bound to the fourth interface id.
			if (null == oleEventSink4) {
				oleEventSink4 = new JOleEventSink(wrapper, this,
						EventGuids.DIID_HTMLTextContainerEvents2);
			}
			oleEventSink4.addListener(eventId, listener);
		} else {
			// A type found in no table, including a miscased name like "Click", throws
			// UNSPECIFIED_EVENT_TYPE_ERR with an empty message, and no sink is created.
			throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR,
					""); //$NON-NLS-1$
		}
	}

	/**
	 * Removes a listener using the same table order as addEventListener, so a type always resolves
	 * to the sink it was added to. When a sink holds no more listeners it is disposed and its
	 * field cleared.
	 */
	public synchronized void removeEventListener(String type,
			EventListener listener, boolean useCapture) {
		checkThreadAccess();
		if (htmlInputTextElementEventsMap.containsKey(type)) {
			// No sink means nothing was registered in this group, so removal is a silent no-op
			// rather than an error.
			if (null == oleEventSink) {
				return;
			}
			Integer eventId = (Integer) htmlInputTextElementEventsMap
					.get(type);
			oleEventSink.removeListener(eventId, listener);
			// Dispose comes before nulling the field, so the native sink is released while it is
			// still reachable. The next addEventListener for this group then builds a fresh sink.
			if (oleEventSink.isEmpty()) {
				oleEventSink.dispose();
				oleEventSink = null;
			}
		} else if (htmlInputTextElementEvents2Map.containsKey(type)) {
			// Same silent return when the second group has no sink.
			if (null == oleEventSink2) {
				return;
			}
			Integer eventId = (Integer) htmlInputTextElementEvents2Map
					.get(type);
			oleEventSink2.removeListener(eventId, listener);
			// Second sink released and cleared once it holds no listeners.
			if (oleEventSink2.isEmpty()) {
				oleEventSink2.dispose();
				oleEventSink2 = null;
			}
		} else if (htmlTextContainerEventsMap.containsKey(type)) {
			// Same silent return when the third group has no sink.
			if (null == oleEventSink3) {
				return;
			}
			Integer eventId = (Integer) htmlTextContainerEventsMap
					.get(type);
			oleEventSink3.removeListener(eventId, listener);
			// Third sink released and cleared once it holds no listeners.
			if (oleEventSink3.isEmpty()) {
				oleEventSink3.dispose();
				oleEventSink3 = null;
			}
		} else if (htmlTextContainerEvents2Map.containsKey(type)) {
			// Same silent return when the fourth group has no sink.
			if (null == oleEventSink4) {
				return;
			}
			Integer eventId = (Integer) htmlTextContainerEvents2Map
					.get(type);
			oleEventSink4.removeListener(eventId, listener);
			// Fourth sink released and cleared once it holds no listeners.
			if (oleEventSink4.isEmpty()) {
				oleEventSink4.dispose();
				oleEventSink4 = null;
			}
		} else {
			// Unknown types throw here as in addEventListener, even though nothing could have been
			// registered for them.
			throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR,
					""); //$NON-NLS-1$
		}
	}

	/**
	 * Sends a DOM event through the sink for its type's group, using the same table order as
	 * registration. It returns true on every path that does not throw, so callers learn of failure
	 * only through JEventException. It is not synchronized, unlike add and remove.
	 */
	public boolean dispatchEvent(Event event) throws EventException {
		checkThreadAccess();
		// Hashtable.containsKey throws NullPointerException for a null key, so an event whose
		// getType() is null fails on the first lookup below.
		String type = event.getType();
		if (htmlInputTextElementEventsMap.containsKey(type)) {
			// Dispatching a known type for which no listener was ever added throws, and the
			// message carries the type, unlike the empty message used for unknown types.
			if (null == oleEventSink) {
				throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR,
					type);
			}
			Integer eventId = (Integer) htmlInputTextElementEventsMap
					.get(type);
			// The sink's false result is turned into the same exception, so a true return always
			// means the sink accepted the event.
			if (!oleEventSink.dispatchEvent(eventId, event)) {
				throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR,
					type);
			}
			return true;
		} else if (htmlInputTextElementEvents2Map.containsKey(type)) {
			// Same two checks for the second group: missing sink or refused dispatch throws with
			// the type as message.
			if (null == oleEventSink2) {
				throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR,
					type);
			}
			Integer eventId = (Integer) htmlInputTextElementEvents2Map
					.get(type);
			if (!oleEventSink2.dispatchEvent(eventId, event)) {
				throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR,
					type);
			}
			return true;
		} else if (htmlTextContainerEventsMap.containsKey(type)) {
			// Same two checks for the third group.
			if (null == oleEventSink3) {
				throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR,
					type);
			}
			Integer eventId = (Integer) htmlTextContainerEventsMap
					.get(type);
			if (!oleEventSink3.dispatchEvent(eventId, event)) {
				throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR,
					type);
			}
			return true;
		} else if (htmlTextContainerEvents2Map.containsKey(type)) {
			// Same two checks for the fourth group.
			if (null == oleEventSink4) {
				throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR,
					type);
			}
			Integer eventId = (Integer) htmlTextContainerEvents2Map
					.get(type);
			if (!oleEventSink4.dispatchEvent(eventId, event)) {
				throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR,
					type);
			}
			return true;
		} else {
			// Unknown type: empty-message exception, matching add and remove.
			throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR,
					""); //$NON-NLS-1$
		}
	}

	/**
	 * Package-private, so instances come from factory code in this package; only the wrapper is
	 * stored, and no sinks exist until a listener is added.
	 */
	JHTMLTextAreaElement(IUnknownWrapper wrapper) {
		super(wrapper);
	}

	/**
	 * Queries the wrapped IUnknown for IHTMLTextAreaElement and writes the returned pointer into a
	 * one-element array. On S_OK the new wrapper owns that reference and the caller must Release
	 * it; on any other result it returns null.
	 */
	private IHTMLTextAreaElement getHTMLTextAreaElement() {
		int[] results = new int[1];
		if (getIUnknown().QueryInterface(IHTMLTextAreaElement.IIDIHTMLTextAreaElement, results) == COM.S_OK) {
			return new IHTMLTextAreaElement(results[0]);
		}
		return null;
	}

	/**
	 * Returns the owning form as a JHTMLFormElement, or null when the call fails or reports a zero
	 * pointer.
	 */
	public HTMLFormElement getForm() {
		checkThreadAccess();
		IHTMLTextAreaElement htmlTextAreaElement = getHTMLTextAreaElement();
		int[] results = new int[1];
		int result = htmlTextAreaElement.getForm(results);
		// Released right after the call and before the result test, so the queried interface is
		// freed on both the success and failure paths.
		htmlTextAreaElement.Release();
		if (result != COM.S_OK || 0 == results[0]) {
			return null;
		}
		// The new IUnknownWrapper takes this element's wrapper as its parent plus the returned
		// pointer, so the form shares the same wrapper chain.
		return new JHTMLFormElement(new IUnknownWrapper(wrapper,
				new IUnknown(results[0])));
	}

	/**
	 * Reads the default text; a failing call or a null BSTR both map to Java null.
	 */
	public String getDefaultValue() {
		checkThreadAccess();
		IHTMLTextAreaElement htmlTextAreaElement = getHTMLTextAreaElement();
		int[] results = new int[1];
		int result = htmlTextAreaElement.getDefaultValue(results);
		htmlTextAreaElement.Release();
		if (result != COM.S_OK || 0 == results[0]) {
			return null;
		}
		// The BSTR is copied into a Java String and then freed, so the returned String stays valid
		// after the native buffer is gone.
		String value = COMex.StringFromBSTR(results[0]);
		COM.SysFreeString(results[0]);
		return value;
	}

	/**
	 * Converts the Java string to a newly allocated BSTR, passes it, releases the interface, then
	 * frees the BSTR. The BSTR must outlive the call, so the free comes last.
	 */
	public void setDefaultValue(String defaultValue) {
		checkThreadAccess();
		IHTMLTextAreaElement htmlTextAreaElement = getHTMLTextAreaElement();
		int bstr = COMex.BSTRFromString(defaultValue);
		htmlTextAreaElement.setDefaultValue(bstr);
		htmlTextAreaElement.Release();
		COM.SysFreeString(bstr);
	}

	/**
	 * Returns the column count reported by the element; a failing call yields 0, which cannot be
	 * told apart from a stored 0.
	 */
	public int getCols() {
		checkThreadAccess();
		IHTMLTextAreaElement htmlTextAreaElement = getHTMLTextAreaElement();
		int[] results = new int[1];
		int result = htmlTextAreaElement.getCols(results);
		htmlTextAreaElement.Release();
		if (result != COM.S_OK) {
			return 0;
		}
		return results[0];
	}

	/**
	 * The int is passed through unchanged; no range check is made here.
	 */
	public void setCols(int cols) {
		checkThreadAccess();
		IHTMLTextAreaElement htmlTextAreaElement = getHTMLTextAreaElement();
		htmlTextAreaElement.setCols(cols);
		htmlTextAreaElement.Release();
	}

	/**
	 * Wraps the returned range object in a JHTMLTxtRange sharing this element's wrapper chain;
	 * null when the call fails or yields a zero pointer.
	 */
	public JHTMLTxtRange createTextRange() {
		checkThreadAccess();
		IHTMLTextAreaElement htmlTextAreaElement = getHTMLTextAreaElement();
		int[] results = new int[1];
		int result = htmlTextAreaElement.createTextRange(results);
		htmlTextAreaElement.Release();
		if (result != COM.S_OK || 0 == results[0]) {
			return null;
		}
		return new JHTMLTxtRange(new IUnknownWrapper(wrapper, new IUnknown(
				results[0])));
	}

	/**
	 * Any nonzero flag counts as true, so VARIANT_TRUE (-1) gives true; a failing call gives
	 * false, the same as an enabled element.
	 */
	public boolean getDisabled() {
		checkThreadAccess();
		IHTMLTextAreaElement htmlTextAreaElement = getHTMLTextAreaElement();
		int[] results = new int[1];
		int result = htmlTextAreaElement.getDisabled(results);
		htmlTextAreaElement.Release();
		if (result != COM.S_OK) {
			return false;
		}
		return (results [0] != 0);
	}

	/**
	 * Maps the Java boolean to VARIANT_TRUE or VARIANT_FALSE before the call, and releases the
	 * interface afterwards.
	 */
	public void setDisabled(boolean disabled) {
		checkThreadAccess();
		IHTMLTextAreaElement htmlTextAreaElement = getHTMLTextAreaElement();
		htmlTextAreaElement.setDisabled(disabled ? COM.VARIANT_TRUE : COM.VARIANT_FALSE);
		htmlTextAreaElement.Release();
	}

	/**
	 * Reads the name attribute with the same BSTR copy-then-free pattern; null on failure or a
	 * null BSTR.
	 */
	public String getName() {
		checkThreadAccess();
		IHTMLTextAreaElement htmlTextAreaElement = getHTMLTextAreaElement();
		int[] results = new int[1];
		int result = htmlTextAreaElement.getName(results);
		htmlTextAreaElement.Release();
		if (result != COM.S_OK || 0 == results[0]) {
			return null;
		}
		String value = COMex.StringFromBSTR(results[0]);
		COM.SysFreeString(results[0]);
		return value;
	}

	/**
	 * The BSTR built from name is freed only after the call and the interface release.
	 */
	public void setName(String name) {
		checkThreadAccess();
		IHTMLTextAreaElement htmlTextAreaElement = getHTMLTextAreaElement();
		int bstr = COMex.BSTRFromString(name);
		htmlTextAreaElement.setName(bstr);
		htmlTextAreaElement.Release();
		COM.SysFreeString(bstr);
	}

	/**
	 * Nonzero means read-only; a failing call reports false, the same as an editable element.
	 */
	public boolean getReadOnly() {
		checkThreadAccess();
		IHTMLTextAreaElement htmlTextAreaElement = getHTMLTextAreaElement();
		int[] results = new int[1];
		int result = htmlTextAreaElement.getReadOnly(results);
		htmlTextAreaElement.Release();
		if (result != COM.S_OK) {
			return false;
		}
		return (results [0] != 0);
	}

	/**
	 * Maps the flag to VARIANT_TRUE or VARIANT_FALSE, as setDisabled does.
	 */
	public void setReadOnly(boolean readOnly) {
		checkThreadAccess();
		IHTMLTextAreaElement htmlTextAreaElement = getHTMLTextAreaElement();
		htmlTextAreaElement.setReadOnly(readOnly ? COM.VARIANT_TRUE : COM.VARIANT_FALSE);
		htmlTextAreaElement.Release();
	}

	/**
	 * Row count from the element; a failing call yields 0, just as getCols does.
	 */
	public int getRows() {
		checkThreadAccess();
		IHTMLTextAreaElement htmlTextAreaElement = getHTMLTextAreaElement();
		int[] results = new int[1];
		int result = htmlTextAreaElement.getRows(results);
		htmlTextAreaElement.Release();
		if (result != COM.S_OK) {
			return 0;
		}
		return results[0];
	}

	/**
	 * Passes rows straight through to the element and releases the interface.
	 */
	public void setRows(int rows) {
		checkThreadAccess();
		IHTMLTextAreaElement htmlTextAreaElement = getHTMLTextAreaElement();
		htmlTextAreaElement.setRows(rows);
		htmlTextAreaElement.Release();
	}

	/**
	 * Reads the status property into a temporary native VARIANT and returns it as a Variant2, or
	 * null on failure.
	 */
	public Variant2 getStatus() {
		checkThreadAccess();
		IHTMLTextAreaElement htmlTextAreaElement = getHTMLTextAreaElement();
		VARIANT status = new VARIANT();
		// pData serves as the out buffer; the element writes the value into it.
		int result = htmlTextAreaElement.getStatus(status.pData);
		htmlTextAreaElement.Release();
		if (result != COM.S_OK) {
			// The temporary VARIANT is disposed on the failure path too, so no native memory is
			// left behind.
			status.dispose();
			return null;
		}
		// setData takes the contents from pData before the temporary is disposed; the order of
		// these three lines matters.
		Variant2 variant = new Variant2();
		variant.setData(status.pData);
		status.dispose();
		return variant;
	}

	/**
	 * Builds a native VARIANT from the given Variant2, passes it, and disposes it after the
	 * interface is released.
	 */
	public void setStatus(Variant2 status) {
		checkThreadAccess();
		IHTMLTextAreaElement htmlTextAreaElement = getHTMLTextAreaElement();
		VARIANT variant = new VARIANT(status);
		htmlTextAreaElement.setStatus(variant);
		htmlTextAreaElement.Release();
		variant.dispose();
	}

	/**
	 * Reads the element's type string with the BSTR copy-then-free pattern; this class has no
	 * setter for it.
	 */
	public String getType() {
		checkThreadAccess();
		IHTMLTextAreaElement htmlTextAreaElement = getHTMLTextAreaElement();
		int[] results = new int[1];
		int result = htmlTextAreaElement.getType(results);
		htmlTextAreaElement.Release();
		if (result != COM.S_OK || 0 == results[0]) {
			return null;
		}
		String type = COMex.StringFromBSTR(results[0]);
		COM.SysFreeString(results[0]);
		return type;
	}

	/**
	 * Reads the current text; null on failure or a null BSTR, so callers must handle null.
	 */
	public String getValue() {
		checkThreadAccess();
		IHTMLTextAreaElement htmlTextAreaElement = getHTMLTextAreaElement();
		int[] results = new int[1];
		int result = htmlTextAreaElement.getValue(results);
		htmlTextAreaElement.Release();
		if (result != COM.S_OK || 0 == results[0]) {
			return null;
		}
		String value = COMex.StringFromBSTR(results[0]);
		COM.SysFreeString(results[0]);
		return value;
	}

	/**
	 * Writes the current text through a temporary BSTR that is freed after the call.
	 */
	public void setValue(String value) {
		checkThreadAccess();
		IHTMLTextAreaElement htmlTextAreaElement = getHTMLTextAreaElement();
		int bstr = COMex.BSTRFromString(value);
		htmlTextAreaElement.setValue(bstr);
		htmlTextAreaElement.Release();
		COM.SysFreeString(bstr);
	}

	/**
	 * Reads the wrap setting as a string; null on failure or a null BSTR.
	 */
	public String getWrap() {
		checkThreadAccess();
		IHTMLTextAreaElement htmlTextAreaElement = getHTMLTextAreaElement();
		int[] results = new int[1];
		int result = htmlTextAreaElement.getWrap(results);
		htmlTextAreaElement.Release();
		if (result != COM.S_OK || 0 == results[0]) {
			return null;
		}
		String value = COMex.StringFromBSTR(results[0]);
		COM.SysFreeString(results[0]);
		return value;
	}

	/**
	 * Passes the wrap string as a temporary BSTR and frees it after the interface release.
	 */
	public void setWrap(String wrap) {
		checkThreadAccess();
		IHTMLTextAreaElement htmlTextAreaElement = getHTMLTextAreaElement();
		int bstr = COMex.BSTRFromString(wrap);
		htmlTextAreaElement.setWrap(bstr);
		htmlTextAreaElement.Release();
		COM.SysFreeString(bstr);
	}

	/**
	 * Asks the element to select its contents; the call's result is not examined and nothing is
	 * returned.
	 */
	public void select() {
		checkThreadAccess();
		IHTMLTextAreaElement htmlTextAreaElement = getHTMLTextAreaElement();
		htmlTextAreaElement.select();
		htmlTextAreaElement.Release();
	}

}
