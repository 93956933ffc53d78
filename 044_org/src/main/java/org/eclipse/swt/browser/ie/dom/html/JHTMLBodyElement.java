/*
 * Wraps a native HTML body element, reached through COM, as a W3C DOM HTMLBodyElement. Each
 * property accessor follows the same steps: it checks thread access, queries the element's
 * IUnknown for IHTMLBodyElement, makes one call, releases the interface, and converts the VARIANT,
 * BSTR or boolean result to Java. On a failed call the getters return null, or false for
 * getNoWrap. Event listeners are routed by DOM event type through two static name-to-id tables to
 * one of two lazily created JOleEventSink objects, each bound to one event dispinterface GUID. A
 * sink exists only while it holds listeners, and dispatchEvent uses the same routing but needs the
 * sink to exist already.
 */
package org.eclipse.swt.browser.ie.dom.html;

import java.util.Hashtable;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.events.JEventException;
import org.eclipse.swt.browser.ie.internal.EventGuids;
import org.eclipse.swt.browser.ie.internal.JOleEventSink;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IHTMLBodyElement;
import org.eclipse.swt.internal.ole.win32.IUnknown;
import org.eclipse.swt.internal.ole.win32.VARIANT;
import org.eclipse.swt.ole.win32.Variant2;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventException;
import org.w3c.dom.events.EventListener;
import org.w3c.dom.html.HTMLBodyElement;

/**
 * Relies on the inherited wrapper field and on getIUnknown and checkThreadAccess, all called from
 * the methods below.
 */
public final class JHTMLBodyElement extends JHTMLControlElement
	implements HTMLBodyElement
{
	/**
	 * Static table from DOM event type to Integer id for the first sink. It is shared by all
	 * instances and only read after the static block fills it, and all three event methods consult
	 * it before the second table.
	 */
	private static Hashtable htmlTextContainerEventsMap;
	/**
	 * Used when a type is absent from the first table. Its keys match the first table's, except
	 * that it has no "beforeeditfocus" entry.
	 */
	private static Hashtable htmlTextContainerEvents2Map;
	
	static {
		// DOM event names mapped to the DISPIDs of the HTMLTextContainerEvents dispinterface
		htmlTextContainerEventsMap = new Hashtable();
		// Keys are lowercase DOM type names without an "on" prefix, and Hashtable lookups are
		// case-sensitive, so "Click" or "onclick" would miss both tables and end in
		// UNSPECIFIED_EVENT_TYPE_ERR.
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
		// This key appears only in the first table.
		htmlTextContainerEventsMap.put("beforeeditfocus", new Integer(1027)); //$NON-NLS-1$
		htmlTextContainerEventsMap.put("change", new Integer(1001)); //$NON-NLS-1$
		htmlTextContainerEventsMap.put("select", new Integer(1006)); //$NON-NLS-1$

		// DOM event names mapped to the DISPIDs of the HTMLTextContainerEvents2 dispinterface
		htmlTextContainerEvents2Map = new Hashtable();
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
	 * Sink for DIID_HTMLTextContainerEvents. It is null until the first listener for a first-table
	 * type is added and is set back to null when its last listener is removed.
	 */
	private JOleEventSink oleEventSink;
	/**
	 * Sink for DIID_HTMLTextContainerEvents2, with the same lazy creation and reset-to-null
	 * lifecycle as oleEventSink.
	 */
	private JOleEventSink oleEventSink2;
	
	/**
	 * Synchronized together with removeEventListener, so two threads cannot both see a null sink
	 * and each create one, and a removal cannot dispose a sink while an add is using it.
	 */
	public synchronized void addEventListener(
		String type,
		EventListener listener,
		boolean useCapture)
	{
		checkThreadAccess();
		// A null listener is ignored silently rather than rejected.
		if (null == listener)
			return;
		// Tested before the second table, so a type present in both tables is always registered
		// with oleEventSink.
		if (htmlTextContainerEventsMap.containsKey(type)) {
			Integer eventId = (Integer) htmlTextContainerEventsMap.get(type);
			// The sink is created on first use and bound to this element's wrapper, to this object
			// and to the dispinterface GUID.
			if (null == oleEventSink)
				oleEventSink =
					new JOleEventSink(
						wrapper,
						this,
						EventGuids.DIID_HTMLTextContainerEvents);
			// eventId is the Integer from the table; for example, "click" gives -600.
			oleEventSink.addListener(eventId, listener);
		} else if (htmlTextContainerEvents2Map.containsKey(type)) {
			Integer eventId = (Integer) htmlTextContainerEvents2Map.get(type);
			if (null == oleEventSink2)
				oleEventSink2 =
					new JOleEventSink(
						wrapper,
						this,
						EventGuids.DIID_HTMLTextContainerEvents2);
			oleEventSink2.addListener(eventId, listener);
		} else
			throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, ""); //$NON-NLS-1$
	}
	
	/**
	 * Uses the same routing as addEventListener. A removal for a known type whose sink does not
	 * exist yet returns quietly instead of throwing.
	 */
	public synchronized void removeEventListener(
		String type,
		EventListener listener,
		boolean useCapture)
	{
		checkThreadAccess();
		if (htmlTextContainerEventsMap.containsKey(type)) {
			if (null == oleEventSink)
				return;
			Integer eventId = (Integer) htmlTextContainerEventsMap.get(type);
			oleEventSink.removeListener(eventId, listener);
			// Disposing the empty sink and clearing the field lets the next addEventListener build
			// a fresh one. Without the reset, the field would keep pointing at a disposed sink.
			if (oleEventSink.isEmpty()) {
				oleEventSink.dispose();
				oleEventSink = null;
			}
		} else if (htmlTextContainerEvents2Map.containsKey(type)) {
			if (null == oleEventSink2)
				return;
			Integer eventId = (Integer) htmlTextContainerEvents2Map.get(type);
			oleEventSink2.removeListener(eventId, listener);
			if (oleEventSink2.isEmpty()) {
				oleEventSink2.dispose();
				oleEventSink2 = null;
			}
		} else
			throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, ""); //$NON-NLS-1$
	}
	
	/**
	 * Routes by event.getType(). A known type whose sink is absent, or whose sink's dispatchEvent
	 * returns false, raises UNSPECIFIED_EVENT_TYPE_ERR with the type as its message, while an
	 * unknown type raises it with an empty message. The method returns true whenever it returns
	 * normally.
	 */
	public boolean dispatchEvent(Event event) throws EventException {
		checkThreadAccess();
		String type = event.getType();
		if (htmlTextContainerEventsMap.containsKey(type)) {
			// For example, dispatching a "click" event before any first-table listener was added
			// throws here with the message "click".
			if (null == oleEventSink)
				throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
			Integer eventId = (Integer) htmlTextContainerEventsMap.get(type);
			if (!oleEventSink.dispatchEvent(eventId, event))
				throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
		} else if (htmlTextContainerEvents2Map.containsKey(type)) {
			if (null == oleEventSink2)
				throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
			Integer eventId = (Integer) htmlTextContainerEvents2Map.get(type);
			if (!oleEventSink2.dispatchEvent(eventId, event))
				throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
		} else
			throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, ""); //$NON-NLS-1$
		return true;
	}

	/**
	 * Package-private, so instances are created from within this package. The wrapper is handed to
	 * the superclass and later read back as the wrapper field and through getIUnknown.
	 */
	JHTMLBodyElement(IUnknownWrapper wrapper)
	{
		super(wrapper);
	}

	/**
	 * Asks the element's IUnknown for IHTMLBodyElement and returns a new wrapper for the pointer,
	 * or null otherwise. A successful QueryInterface adds a reference, which is why every accessor
	 * calls Release after its single call.
	 */
	private IHTMLBodyElement getHTMLBodyElement()
	{
		int ppvObject[] = new int[1];
		int hresult = getIUnknown()
				.QueryInterface(IHTMLBodyElement.IIDIHTMLBodyElement, ppvObject);
		// Only S_OK (0) counts as success; S_FALSE or any error code falls through to null.
		if (hresult == 0) {
			return new IHTMLBodyElement(ppvObject[0]);
		}
		return null;
	}

	/**
	 * The out VARIANT's data buffer receives the value, and the interface is released whether or
	 * not the call succeeded. On success, Variant2 reads the buffer as a string before the VARIANT
	 * is disposed; on failure, null is returned.
	 */
	public String getALink() {
		checkThreadAccess();
		IHTMLBodyElement htmlBodyElement = getHTMLBodyElement();
		VARIANT variant = new VARIANT();
		int hresult = htmlBodyElement.getALink(variant.pData);
		// Released before the HRESULT is inspected, so neither branch below can skip the release.
		htmlBodyElement.Release();
		if (hresult != 0) {
			variant.dispose();
			return null;
		} else {
			Variant2 variant2 = new Variant2();
			variant2.setData(variant.pData);
			String s = variant2.getString();
			variant.dispose();
			return s;
		}

	}

	/**
	 * The Java string is boxed in a VARIANT for the call, then the interface is released and the
	 * VARIANT disposed. The HRESULT of the set call is not read.
	 */
	public void setALink(String value) {
		checkThreadAccess();
		IHTMLBodyElement htmlBodyElement = getHTMLBodyElement();
		VARIANT variant = new VARIANT(value);
		htmlBodyElement.setALink(variant);
		htmlBodyElement.Release();
		variant.dispose();
	}

	/**
	 * This property comes back as a BSTR rather than a VARIANT; a failing call and a null BSTR
	 * both yield null.
	 */
	public String getBackground() {
		checkThreadAccess();
		IHTMLBodyElement htmlBodyElement = getHTMLBodyElement();
		int p[] = new int[1];
		int hresult = htmlBodyElement.getBackground(p);
		htmlBodyElement.Release();
		if (hresult != 0 || 0 == p[0])
			return null;
		// The caller owns a BSTR returned through an out parameter, so it is copied into a Java
		// String and then freed with SysFreeString.
		String value = COMex.StringFromBSTR(p[0]);
		COM.SysFreeString(p[0]);
		return value;
	}

	public void setBackground(String value) {
		checkThreadAccess();
		IHTMLBodyElement htmlBodyElement = getHTMLBodyElement();
		// BSTRFromString allocates a BSTR owned here, which is freed after the call and after
		// Release.
		int p = COMex.BSTRFromString(value);
		htmlBodyElement.setBackground(p);
		htmlBodyElement.Release();
		COM.SysFreeString(p);
	}

	/**
	 * Same VARIANT steps as getALink, returning null on any nonzero HRESULT.
	 */
	public String getBgColor() {
		checkThreadAccess();
		IHTMLBodyElement htmlBodyElement = getHTMLBodyElement();
		VARIANT v = new VARIANT();
		int hresult = htmlBodyElement.getBgColor(v.pData);
		htmlBodyElement.Release();
		if (hresult != 0) {
			v.dispose();
			return null;
		} else {
			Variant2 variant2 = new Variant2();
			variant2.setData(v.pData);
			String s = variant2.getString();
			v.dispose();
			return s;
		}
	}

	/**
	 * Same VARIANT setter steps as setALink; the HRESULT is not read.
	 */
	public void setBgColor(String value) {
		checkThreadAccess();
		IHTMLBodyElement htmlBodyElement = getHTMLBodyElement();
		VARIANT v = new VARIANT(value);
		htmlBodyElement.setBgColor(v);
		htmlBodyElement.Release();
		v.dispose();
	}

	/**
	 * A BSTR property handled like getBackground; for example, hresult 0 with p[0] == 0 gives
	 * null, not an empty string.
	 */
	public String getBgProperties() {
		checkThreadAccess();
		IHTMLBodyElement htmlBodyElement = getHTMLBodyElement();
		int p[] = new int[1];
		int hresult = htmlBodyElement.getBgProperties(p);
		htmlBodyElement.Release();
		if (hresult != 0 || 0 == p[0])
			return null;
		String value = COMex.StringFromBSTR(p[0]);
		COM.SysFreeString(p[0]);
		return value;
	}

	/**
	 * Same BSTR ownership as setBackground: allocated here and freed after the call.
	 */
	public void setBgProperties(String value) {
		checkThreadAccess();
		IHTMLBodyElement htmlBodyElement = getHTMLBodyElement();
		int p = COMex.BSTRFromString(value);
		htmlBodyElement.setBgProperties(p);
		htmlBodyElement.Release();
		COM.SysFreeString(p);
	}

	/**
	 * Same VARIANT steps as getALink.
	 */
	public String getTopMargin() {
		checkThreadAccess();
		IHTMLBodyElement htmlBodyElement = getHTMLBodyElement();
		VARIANT v = new VARIANT();
		int hresult = htmlBodyElement.getTopMargin(v.pData);
		htmlBodyElement.Release();
		if (hresult != 0) {
			v.dispose();
			return null;
		} else {
			Variant2 variant2 = new Variant2();
			variant2.setData(v.pData);
			String s = variant2.getString();
			v.dispose();
			return s;
		}
	}

	public void setTopMargin(String value) {
		checkThreadAccess();
		IHTMLBodyElement htmlBodyElement = getHTMLBodyElement();
		VARIANT variant = new VARIANT(value);
		htmlBodyElement.setTopMargin(variant);
		htmlBodyElement.Release();
		variant.dispose();
	}

	/**
	 * Same logic as getTopMargin, except that the failure branch only disposes and then falls
	 * through to the trailing return null.
	 */
	public String getBottomMargin() {
		checkThreadAccess();
		IHTMLBodyElement htmlBodyElement = getHTMLBodyElement();
		VARIANT variant = new VARIANT();
		int hresult = htmlBodyElement.getBottomMargin(variant.pData);
		htmlBodyElement.Release();
		// The VARIANT is disposed on failure too, because it was allocated whether or not the call
		// filled it.
		if (hresult != 0)
			variant.dispose();
		else {
			Variant2 variant2 = new Variant2();
			variant2.setData(variant.pData);
			String s = variant2.getString();
			variant.dispose();
			return s;
		}
		return null;
	}

	public void setBottomMargin(String value) {
		checkThreadAccess();
		IHTMLBodyElement htmlBodyElement = getHTMLBodyElement();
		VARIANT v = new VARIANT(value);
		htmlBodyElement.setBottomMargin(v);
		htmlBodyElement.Release();
		v.dispose();
	}

	/**
	 * Same fall-through shape as getBottomMargin.
	 */
	public String getLeftMargin() {
		checkThreadAccess();
		IHTMLBodyElement htmlBodyElement = getHTMLBodyElement();
		VARIANT variant = new VARIANT();
		int hresult = htmlBodyElement.getLeftMargin(variant.pData);
		htmlBodyElement.Release();
		if (hresult != 0)
			variant.dispose();
		else {
			Variant2 variant2 = new Variant2();
			variant2.setData(variant.pData);
			String s = variant2.getString();
			variant.dispose();
			return s;
		}
		return null;
	}

	public void setLeftMargin(String value) {
		checkThreadAccess();
		IHTMLBodyElement htmlBodyElement = getHTMLBodyElement();
		VARIANT variant = new VARIANT(value);
		htmlBodyElement.setLeftMargin(variant);
		htmlBodyElement.Release();
		variant.dispose();
	}

	/**
	 * Same fall-through shape as getBottomMargin.
	 */
	public String getRightMargin() {
		checkThreadAccess();
		IHTMLBodyElement htmlBodyElement = getHTMLBodyElement();
		VARIANT variant = new VARIANT();
		int hresult = htmlBodyElement.getRightMargin(variant.pData);
		htmlBodyElement.Release();
		if (hresult != 0)
			variant.dispose();
		else {
			Variant2 variant2 = new Variant2();
			variant2.setData(variant.pData);
			String s = variant2.getString();
			variant.dispose();
			return s;
		}
		return null;
	}

	public void setRightMargin(String value) {
		checkThreadAccess();
		IHTMLBodyElement htmlBodyElement = getHTMLBodyElement();
		VARIANT variant = new VARIANT(value);
		htmlBodyElement.setRightMargin(variant);
		htmlBodyElement.Release();
		variant.dispose();
	}

	/**
	 * Returns a new JHTMLTxtRange whose IUnknownWrapper is chained to this element's wrapper. It
	 * returns null when the call fails or yields a null pointer.
	 */
	public JHTMLTxtRange createTextRange() {
		checkThreadAccess();
		IHTMLBodyElement htmlBodyElement = getHTMLBodyElement();
		IUnknown iunknown = null;
		int ppvObject[] = new int[1];
		int hresult = htmlBodyElement.createTextRange(ppvObject);
		// The body interface is released right away. The range pointer in ppvObject is a separate
		// reference; it is not released here but handed to the new IUnknownWrapper.
		htmlBodyElement.Release();
		if (hresult != 0) {
			return null;
		} else {
			if (0 != ppvObject[0]) {
				iunknown = new IUnknown(ppvObject[0]);
				return new JHTMLTxtRange(
					new IUnknownWrapper(wrapper, iunknown));
			}
			return null;
		}
	}

	/**
	 * Same VARIANT steps and fall-through shape as getBottomMargin.
	 */
	public String getLink() {
		checkThreadAccess();
		IHTMLBodyElement htmlBodyElement = getHTMLBodyElement();
		VARIANT variant = new VARIANT();
		int hresult = htmlBodyElement.getLink(variant.pData);
		htmlBodyElement.Release();
		if (hresult != 0)
			variant.dispose();
		else {
			Variant2 variant2 = new Variant2();
			variant2.setData(variant.pData);
			String s = variant2.getString();
			variant.dispose();
			return s;
		}
		return null;
	}

	public void setLink(String value) {
		checkThreadAccess();
		IHTMLBodyElement htmlBodyElement = getHTMLBodyElement();
		VARIANT v = new VARIANT(value);
		htmlBodyElement.setLink(v);
		htmlBodyElement.Release();
		v.dispose();
	}

	/**
	 * Reads a VARIANT_BOOL into p, where any nonzero value counts as true. A failed call also
	 * reads as false, so callers cannot tell a failure from a real false.
	 */
	public boolean getNoWrap() {
		checkThreadAccess();
		IHTMLBodyElement htmlBodyElement = getHTMLBodyElement();
		int p[] = new int[1];
		int hresult = htmlBodyElement.getNoWrap(p);
		htmlBodyElement.Release();
		if (hresult != 0)
			return false;
		return 0 != p[0];
	}

	public void setNoWrap(boolean value) {
		checkThreadAccess();
		IHTMLBodyElement htmlBodyElement = getHTMLBodyElement();
		// COM booleans are VARIANT_TRUE or VARIANT_FALSE rather than 1 or 0, so the Java flag is
		// mapped to those constants.
		int v = value ? COM.VARIANT_TRUE : COM.VARIANT_FALSE;
		htmlBodyElement.setNoWrap(v);
		htmlBodyElement.Release();
	}

	/**
	 * Reads the body's text property through the VARIANT steps, returning null on failure.
	 */
	public String getText() {
		checkThreadAccess();
		IHTMLBodyElement htmlBodyElement = getHTMLBodyElement();
		VARIANT v = new VARIANT();
		int hresult = htmlBodyElement.getText(v.pData);
		htmlBodyElement.Release();
		if (hresult != 0)
			v.dispose();
		else {
			Variant2 variant2 = new Variant2();
			variant2.setData(v.pData);
			String s = variant2.getString();
			v.dispose();
			return s;
		}
		return null;
	}

	public void setText(String value) {
		checkThreadAccess();
		IHTMLBodyElement htmlBodyElement = getHTMLBodyElement();
		VARIANT v = new VARIANT(value);
		htmlBodyElement.setText(v);
		htmlBodyElement.Release();
		v.dispose();
	}

	/**
	 * A BSTR property handled like getBackground, returning null on failure or on a null BSTR.
	 */
	public String getScroll() {
		checkThreadAccess();
		IHTMLBodyElement htmlBodyElement = getHTMLBodyElement();
		int p[] = new int[1];
		int hresult = htmlBodyElement.getScroll(p);
		htmlBodyElement.Release();
		if (hresult != 0 || 0 == p[0])
			return null;
		String value = COMex.StringFromBSTR(p[0]);
		COM.SysFreeString(p[0]);
		return value;
	}

	/**
	 * Same BSTR ownership as setBackground: allocated here and freed after the call.
	 */
	public void setScroll(String value) {
		checkThreadAccess();
		IHTMLBodyElement htmlBodyElement = getHTMLBodyElement();
		int p = COMex.BSTRFromString(value);
		htmlBodyElement.setScroll(p);
		htmlBodyElement.Release();
		COM.SysFreeString(p);
	}

	/**
	 * Same VARIANT steps as getLink, returning null on any nonzero HRESULT.
	 */
	public String getVLink() {
		checkThreadAccess();
		IHTMLBodyElement htmlBodyElement = getHTMLBodyElement();
		VARIANT v = new VARIANT();
		int hresult = htmlBodyElement.getVLink(v.pData);
		htmlBodyElement.Release();
		if (hresult != 0)
			v.dispose();
		else {
			Variant2 variant2 = new Variant2();
			variant2.setData(v.pData);
			String s = variant2.getString();
			v.dispose();
			return s;
		}
		return null;
	}

	/**
	 * A VARIANT setter like setALink; the HRESULT is not read.
	 */
	public void setVLink(String value) {
		checkThreadAccess();
		IHTMLBodyElement htmlBodyElement = getHTMLBodyElement();
		VARIANT v = new VARIANT(value);
		htmlBodyElement.setVLink(v);
		htmlBodyElement.Release();
		v.dispose();
	}
}
