/*
 * Exposes a COM image element from the browser's document behind the W3C HTMLImageElement
 * interface, forwarding each attribute read or write to IHTMLImgElement or IHTMLImgElement2, which
 * it obtains by QueryInterface on the wrapped IUnknown. Every public method first calls
 * checkThreadAccess, then acquires a fresh interface pointer, makes one property call, releases
 * the pointer, and converts the BSTR, VARIANT or integer result into a Java value, with null,
 * false or 0 standing for a failed call. Event listeners go through two static name-to-id tables
 * to one of two lazily created JOleEventSink objects, one for each event interface GUID. The two
 * sinks are per-instance state shared by addEventListener, removeEventListener and dispatchEvent,
 * and each sink is disposed once a removal leaves it empty.
 */
package org.eclipse.swt.browser.ie.dom.html;

import java.util.Hashtable;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.events.JEventException;
import org.eclipse.swt.browser.ie.internal.EventGuids;
import org.eclipse.swt.browser.ie.internal.JOleEventSink;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IHTMLImgElement;
import org.eclipse.swt.internal.ole.win32.IHTMLImgElement2;
import org.eclipse.swt.internal.ole.win32.VARIANT;
import org.eclipse.swt.ole.win32.Variant2;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventException;
import org.w3c.dom.events.EventListener;
import org.w3c.dom.html.HTMLImageElement;

/**
 * Final, and constructed only by code in this package through the package-private constructor
 * further down.
 */
public final class JHTMLImageElement extends JHTMLControlElement implements HTMLImageElement {

	// event name -> DISPID for the HTMLImgEvents sink
	private static Hashtable htmlImgEventsMap = new Hashtable();
	// event name -> DISPID for the HTMLImgEvents2 sink
	private static Hashtable htmlImgEvents2Map = new Hashtable();

	static {
		// The static block fills both tables once, at class load, before any instance can register
		// a listener; each id is handed unchanged to the sink's addListener, removeListener and
		// dispatchEvent. Hashtable lookups are case-sensitive and the keys have no "on" prefix, so
		// "click" matches but "Click" or "onclick" does not.
		htmlImgEventsMap.put("help", new Integer(-2147418102));
		htmlImgEventsMap.put("click", new Integer(-600));
		htmlImgEventsMap.put("dblclick", new Integer(-601));
		htmlImgEventsMap.put("keypress", new Integer(-603));
		htmlImgEventsMap.put("keydown", new Integer(-602));
		htmlImgEventsMap.put("keyup", new Integer(-604));
		htmlImgEventsMap.put("mouseout", new Integer(-2147418103));
		htmlImgEventsMap.put("mouseover", new Integer(-2147418104));
		htmlImgEventsMap.put("mousemove", new Integer(-606));
		htmlImgEventsMap.put("mousedown", new Integer(-605));
		htmlImgEventsMap.put("mouseup", new Integer(-607));
		htmlImgEventsMap.put("selectstart", new Integer(-2147418100));
		htmlImgEventsMap.put("filterchange", new Integer(-2147418095));
		htmlImgEventsMap.put("dragstart", new Integer(-2147418101));
		htmlImgEventsMap.put("beforeupdate", new Integer(-2147418108));
		htmlImgEventsMap.put("afterupdate", new Integer(-2147418107));
		htmlImgEventsMap.put("errorupdate", new Integer(-2147418099));
		htmlImgEventsMap.put("rowexit", new Integer(-2147418106));
		htmlImgEventsMap.put("rowenter", new Integer(-2147418105));
		htmlImgEventsMap.put("datasetchanged", new Integer(-2147418098));
		htmlImgEventsMap.put("dataavailable", new Integer(-2147418097));
		htmlImgEventsMap.put("datasetcomplete", new Integer(-2147418096));
		htmlImgEventsMap.put("losecapture", new Integer(-2147418094));
		htmlImgEventsMap.put("propertychange", new Integer(-2147418093));
		htmlImgEventsMap.put("scroll", new Integer(1014));
		htmlImgEventsMap.put("focus", new Integer(-2147418111));
		htmlImgEventsMap.put("blur", new Integer(-2147418112));
		htmlImgEventsMap.put("resize", new Integer(1016));
		htmlImgEventsMap.put("drag", new Integer(-2147418092));
		htmlImgEventsMap.put("dragend", new Integer(-2147418091));
		htmlImgEventsMap.put("dragenter", new Integer(-2147418090));
		htmlImgEventsMap.put("dragover", new Integer(-2147418089));
		htmlImgEventsMap.put("dragleave", new Integer(-2147418088));
		htmlImgEventsMap.put("drop", new Integer(-2147418087));
		htmlImgEventsMap.put("beforecut", new Integer(-2147418083));
		htmlImgEventsMap.put("cut", new Integer(-2147418086));
		htmlImgEventsMap.put("beforecopy", new Integer(-2147418082));
		htmlImgEventsMap.put("copy", new Integer(-2147418085));
		htmlImgEventsMap.put("beforepaste", new Integer(-2147418081));
		htmlImgEventsMap.put("paste", new Integer(-2147418084));
		htmlImgEventsMap.put("contextmenu", new Integer(1023));
		htmlImgEventsMap.put("rowsdelete", new Integer(-2147418080));
		htmlImgEventsMap.put("rowsinserted", new Integer(-2147418079));
		htmlImgEventsMap.put("cellchange", new Integer(-2147418078));
		htmlImgEventsMap.put("readystatechange",new Integer(-609));
		htmlImgEventsMap.put("beforeeditfocus",new Integer(1027));
		htmlImgEventsMap.put("load", new Integer(1003));
		htmlImgEventsMap.put("error", new Integer(1002));
		htmlImgEventsMap.put("abort", new Integer(1000));


		// The second table repeats the first except that it has no "beforeeditfocus" entry; since
		// every caller checks htmlImgEventsMap first, a name present in both tables is always
		// routed to the first sink.
		htmlImgEvents2Map.put("help", new Integer(-2147418102));
		htmlImgEvents2Map.put("click", new Integer(-600));
		htmlImgEvents2Map.put("dblclick", new Integer(-601));
		htmlImgEvents2Map.put("keypress", new Integer(-603));
		htmlImgEvents2Map.put("keydown", new Integer(-602));
		htmlImgEvents2Map.put("keyup", new Integer(-604));
		htmlImgEvents2Map.put("mouseout", new Integer(-2147418103));
		htmlImgEvents2Map.put("mouseover", new Integer(-2147418104));
		htmlImgEvents2Map.put("mousemove", new Integer(-606));
		htmlImgEvents2Map.put("mousedown", new Integer(-605));
		htmlImgEvents2Map.put("mouseup", new Integer(-607));
		htmlImgEvents2Map.put("selectstart", new Integer(-2147418100));
		htmlImgEvents2Map.put("filterchange", new Integer(-2147418095));
		htmlImgEvents2Map.put("dragstart", new Integer(-2147418101));
		htmlImgEvents2Map.put("beforeupdate", new Integer(-2147418108));
		htmlImgEvents2Map.put("afterupdate", new Integer(-2147418107));
		htmlImgEvents2Map.put("errorupdate", new Integer(-2147418099));
		htmlImgEvents2Map.put("rowexit", new Integer(-2147418106));
		htmlImgEvents2Map.put("rowenter", new Integer(-2147418105));
		htmlImgEvents2Map.put("datasetchanged", new Integer(-2147418098));
		htmlImgEvents2Map.put("dataavailable", new Integer(-2147418097));
		htmlImgEvents2Map.put("datasetcomplete", new Integer(-2147418096));
		htmlImgEvents2Map.put("losecapture", new Integer(-2147418094));
		htmlImgEvents2Map.put("propertychange", new Integer(-2147418093));
		htmlImgEvents2Map.put("scroll", new Integer(1014));
		htmlImgEvents2Map.put("focus", new Integer(-2147418111));
		htmlImgEvents2Map.put("blur", new Integer(-2147418112));
		htmlImgEvents2Map.put("resize", new Integer(1016));
		htmlImgEvents2Map.put("drag", new Integer(-2147418092));
		htmlImgEvents2Map.put("dragend", new Integer(-2147418091));
		htmlImgEvents2Map.put("dragenter", new Integer(-2147418090));
		htmlImgEvents2Map.put("dragover", new Integer(-2147418089));
		htmlImgEvents2Map.put("dragleave", new Integer(-2147418088));
		htmlImgEvents2Map.put("drop", new Integer(-2147418087));
		htmlImgEvents2Map.put("beforecut", new Integer(-2147418083));
		htmlImgEvents2Map.put("cut", new Integer(-2147418086));
		htmlImgEvents2Map.put("beforecopy", new Integer(-2147418082));
		htmlImgEvents2Map.put("copy", new Integer(-2147418085));
		htmlImgEvents2Map.put("beforepaste", new Integer(-2147418081));
		htmlImgEvents2Map.put("paste", new Integer(-2147418084));
		htmlImgEvents2Map.put("contextmenu", new Integer(1023));
		htmlImgEvents2Map.put("rowsdelete", new Integer(-2147418080));
		htmlImgEvents2Map.put("rowsinserted", new Integer(-2147418079));
		htmlImgEvents2Map.put("cellchange", new Integer(-2147418078));
		htmlImgEvents2Map.put("readystatechange",new Integer(-609));
		htmlImgEvents2Map.put("load", new Integer(1003));
		htmlImgEvents2Map.put("error", new Integer(1002));
		htmlImgEvents2Map.put("abort", new Integer(1000));
	}

	/**
	 * Created on the first non-null listener for a name in htmlImgEventsMap, and disposed and set
	 * back to null when a removal leaves it empty; null means no listener of that group is
	 * registered.
	 */
	private JOleEventSink oleEventSink;
	/**
	 * Same lifecycle as oleEventSink, for names that are looked up in htmlImgEvents2Map.
	 */
	private JOleEventSink oleEventSink2;

	/**
	 * Looks the type up in the first table and then in the second, creates the matching sink if
	 * needed, and registers the listener under the numeric id. Synchronizing on this keeps two
	 * concurrent callers from both seeing a null sink and creating two sinks.
	 */
	public synchronized void addEventListener(String type, EventListener listener, boolean useCapture) {
		checkThreadAccess();
		// A null listener returns before the type is checked, so a null listener with an unknown
		// type raises no error and creates no sink.
		if (null == listener) { return; }
		if (htmlImgEventsMap.containsKey(type)) {
			Integer integer  = (Integer) htmlImgEventsMap.get(type);
			// The sink is built from the wrapper, this element and the event-interface GUID, and
			// then holds listeners for every name in its table, keyed by id.
			if (null == oleEventSink) {
				oleEventSink = new JOleEventSink(wrapper, this, EventGuids.DIID_HTMLImgEvents);
			}
			oleEventSink.addListener(integer, listener);

		} else if (htmlImgEvents2Map.containsKey(type)) {
			Integer integer  = (Integer) htmlImgEvents2Map.get(type);
			if (null == oleEventSink2) {
				oleEventSink2 = new JOleEventSink(wrapper, this, EventGuids.DIID_HTMLImgEvents2);
			}
			oleEventSink2.addListener(integer, listener);
		} else {
			// Type names found in neither table are rejected with JEventException carrying code 0
			// and an empty message.
			throw new JEventException((short) 0, "");
		}
	}

	/**
	 * Mirrors addEventListener: the type selects the table and the sink, and the listener is
	 * removed under that id. A sink left empty is disposed and cleared, so the next
	 * addEventListener builds a new one.
	 */
	public synchronized void removeEventListener(String type, EventListener listener, boolean useCapture) {
		checkThreadAccess();
		if (htmlImgEventsMap.containsKey(type)) {
			// Without a sink nothing was ever registered for this group, so the removal returns
			// quietly instead of throwing.
			if (null == oleEventSink) return;

			Integer integer  = (Integer) htmlImgEventsMap.get(type);
			oleEventSink.removeListener(integer, listener);
			// Disposing and nulling here keeps a non-null sink tied to at least one listener,
			// which matches how dispatchEvent treats a null sink as having nothing to dispatch to.
			if (oleEventSink.isEmpty()) {
				oleEventSink.dispose();
				oleEventSink = null;
			}

		} else if (htmlImgEvents2Map.containsKey(type)) {
			if (null == oleEventSink2) return;

			Integer integer  = (Integer) htmlImgEvents2Map.get(type);
			oleEventSink2.removeListener(integer, listener);
			if (oleEventSink2.isEmpty()) {
				oleEventSink2.dispose();
				oleEventSink2 = null;
			}
		} else {
			// Unknown names fail here in the same way as in addEventListener.
			throw new JEventException((short) 0, "");
		}
	}

	/**
	 * Dispatches through the sink for the event's type and returns true on success. Otherwise it
	 * throws JEventException: the message is the type when the name is known but there is no sink
	 * or the sink reports failure, and empty when the name is unknown. For example, dispatching
	 * "click" while no listener of the first table's group is registered throws with the message
	 * "click".
	 */
	public boolean dispatchEvent(Event event) throws EventException {
		checkThreadAccess();
		String type = event.getType();
		if (htmlImgEventsMap.containsKey(type)) {
			if (null == oleEventSink)
				throw new JEventException((short) 0, type);
			Integer i = (Integer)htmlImgEventsMap.get(type);
			if (!oleEventSink.dispatchEvent(i, event))
				throw new JEventException((short) 0, type);
			return true;

		} else if (htmlImgEvents2Map.containsKey(type)) {
			if (null == oleEventSink2)
				throw new JEventException((short) 0, type);
			Integer i = (Integer)htmlImgEvents2Map.get(type);
			if (!oleEventSink2.dispatchEvent(i, event))
				throw new JEventException((short) 0, type);
			return true;

		} else {
			throw new JEventException((short) 0, "");
		}
	}

	/**
	 * Package-private; the caller supplies the wrapper from which the event sinks are later built.
	 */
	JHTMLImageElement(IUnknownWrapper wrapper) {
		super(wrapper);
	}

	/**
	 * Queries the wrapped object for IHTMLImgElement. On S_OK the new wrapper holds a reference
	 * that the caller must Release; any other result gives null.
	 */
	private IHTMLImgElement getHTMLImgElement() {
		int[] ppvObject = new int[1];
		int result = getIUnknown().QueryInterface(IHTMLImgElement.IIDIHTMLImgElement, ppvObject);
		return result == COM.S_OK ? new IHTMLImgElement(ppvObject[0]) : null;
	}

	/**
	 * Same query for IHTMLImgElement2, which only the long-description accessors use.
	 */
	private IHTMLImgElement2 getHTMLImgElement2() {
		int[] ppvObject = new int[1];
		int result = getIUnknown().QueryInterface(IHTMLImgElement2.IIDIHTMLImgElement2, ppvObject);
		return result == COM.S_OK ? new IHTMLImgElement2(ppvObject[0]) : null;
	}

	/**
	 * Calls the property getter and releases the interface at once, because the returned BSTR does
	 * not depend on it. The BSTR is then copied into a Java String and freed. Null comes back when
	 * the call fails or yields a null BSTR, so an absent value and a failed call look the same to
	 * callers.
	 */
	public String getLowSrc() {
		checkThreadAccess();
		IHTMLImgElement img = getHTMLImgElement();
		int[] pbstr = new int[1];
		int rc = img.getLowsrc(pbstr);
		img.Release();

		String lowSrc = null;
		// Both tests are needed: a successful call can still return a zero BSTR pointer, and that
		// pointer must not be converted or freed.
		if (rc == COM.S_OK && 0 != pbstr[0]) {
			lowSrc = COMex.StringFromBSTR(pbstr[0]);
			COM.SysFreeString(pbstr[0]);
		}

		return lowSrc;
	}

	/**
	 * Allocates a BSTR from the Java string, passes it to the setter, and frees it afterwards; the
	 * caller keeps ownership of an input BSTR, so dropping SysFreeString would leak one string per
	 * call.
	 */
	public void setLowSrc(String lowSrc) {
		checkThreadAccess();
		IHTMLImgElement img = getHTMLImgElement();
		int bstrLowSrc = COMex.BSTRFromString(lowSrc);
		img.setLowsrc(bstrLowSrc);
        img.Release();
        COM.SysFreeString(bstrLowSrc);
	}

	/**
	 * Same BSTR getter sequence as getLowSrc, reading the name attribute.
	 */
	public String getName() {
		checkThreadAccess();
		IHTMLImgElement img = getHTMLImgElement();
		int[] pbstr = new int[1];
		int rc = img.getName(pbstr);
		img.Release();

		String name = null;
		if (rc == COM.S_OK && 0 != pbstr[0]) {
			name = COMex.StringFromBSTR(pbstr[0]);
			COM.SysFreeString(pbstr[0]);
		}

		return name;
	}

	public void setName(String name) {
		checkThreadAccess();
		IHTMLImgElement img = getHTMLImgElement();
		int bstrName = COMex.BSTRFromString(name);
		img.setName(bstrName);
        img.Release();
        COM.SysFreeString(bstrName);
	}

	/**
	 * Read-only; there is no matching setter.
	 */
	public String getNameProp() {
		checkThreadAccess();
		IHTMLImgElement img = getHTMLImgElement();
		int[] pbstr = new int[1];
		int rc = img.getNameProp(pbstr);
		img.Release();

		String nameProp = null;
		if (rc == COM.S_OK && 0 != pbstr[0]) {
			nameProp = COMex.StringFromBSTR(pbstr[0]);
			COM.SysFreeString(pbstr[0]);
		}

		return nameProp;
	}

	public String getProtocol() {
		checkThreadAccess();
		IHTMLImgElement img = getHTMLImgElement();
		int[] pbstr = new int[1];
		int rc = img.getProtocol(pbstr);
		img.Release();

		String protocol = null;
		if (rc == COM.S_OK && 0 != pbstr[0]) {
			protocol = COMex.StringFromBSTR(pbstr[0]);
			COM.SysFreeString(pbstr[0]);
		}

		return protocol;
	}

	/**
	 * Same BSTR getter sequence; the value is returned exactly as the element reports it.
	 */
	public String getStart() {
		checkThreadAccess();
		IHTMLImgElement img = getHTMLImgElement();
		int[] pbstr = new int[1];
		int rc = img.getStart(pbstr);
		img.Release();

		String start = null;
		if (rc == COM.S_OK && 0 != pbstr[0]) {
			start = COMex.StringFromBSTR(pbstr[0]);
			COM.SysFreeString(pbstr[0]);
		}

		return start;
	}

	/**
	 * Same allocate, call, release and free order as setLowSrc.
	 */
	public void setStart(String start) {
		checkThreadAccess();
		IHTMLImgElement img = getHTMLImgElement();
		int bstrStart = COMex.BSTRFromString(start);
		img.setStart(bstrStart);
        img.Release();
        COM.SysFreeString(bstrStart);
	}

	public String getAlign() {
		checkThreadAccess();
		IHTMLImgElement img = getHTMLImgElement();
		int[] pbstr = new int[1];
		int rc = img.getAlign(pbstr);
		img.Release();

		String align = null;
		if (rc == COM.S_OK && 0 != pbstr[0]) {
			align = COMex.StringFromBSTR(pbstr[0]);
			COM.SysFreeString(pbstr[0]);
		}

		return align;
	}

	public void setAlign(String align) {
		checkThreadAccess();
		IHTMLImgElement img = getHTMLImgElement();
		int bstrAlign = COMex.BSTRFromString(align);
		img.setAlign(bstrAlign);
        img.Release();
        COM.SysFreeString(bstrAlign);
	}

	public String getAlt() {
		checkThreadAccess();
		IHTMLImgElement img = getHTMLImgElement();
		int[] pbstr = new int[1];
		int rc = img.getAlt(pbstr);
		img.Release();

		String alt = null;
		if (rc == COM.S_OK && 0 != pbstr[0]) {
			alt = COMex.StringFromBSTR(pbstr[0]);
			COM.SysFreeString(pbstr[0]);
		}

		return alt;
	}

	public void setAlt(String alt) {
		checkThreadAccess();
		IHTMLImgElement img = getHTMLImgElement();
		int bstrAlt = COMex.BSTRFromString(alt);
		img.setAlt(bstrAlt);
        img.Release();
        COM.SysFreeString(bstrAlt);
	}

	/**
	 * The border comes back as a VARIANT written into variant.pData. It is copied into a Variant2
	 * and converted with getString, and the native VARIANT is disposed on both paths so that its
	 * memory is freed. A failed call returns null.
	 */
	public String getBorder() {
		checkThreadAccess();
		IHTMLImgElement img = getHTMLImgElement();
		VARIANT variant = new VARIANT();
		int rc = img.getBorder(variant.pData);
	    img.Release();

		String border = null;
	    if (rc != COM.S_OK) {
	    	variant.dispose();

	    } else {
	    	Variant2 temp = new Variant2();
	    	temp.setData(variant.pData);
	    	border = temp.getString();
	    	variant.dispose();
	    }

	    return border;
	}

	/**
	 * Wraps the string in a VARIANT for the setter and disposes it only after the call has
	 * completed and the interface has been released.
	 */
	public void setBorder(String border) {
		checkThreadAccess();
		IHTMLImgElement img = getHTMLImgElement();
		VARIANT variant = new VARIANT(border);
		img.setBorder(variant);
        img.Release();
        variant.dispose();
	}

	/**
	 * Returns true only when the call succeeds and the flag is non-zero: S_OK with -1 gives true,
	 * while S_OK with 0, or any failed call, gives false.
	 */
	public boolean isComplete() {
		checkThreadAccess();
		IHTMLImgElement img = getHTMLImgElement();
		int[] pfComplete = new int[1];
		int rc = img.getComplete(pfComplete);
		img.Release();
		return !(rc != COM.S_OK || pfComplete[0] == 0);
	}

	/**
	 * The integer property is rendered in decimal, so 5 becomes "5"; a failed call gives null.
	 */
	public String getHspace() {
		checkThreadAccess();
		IHTMLImgElement img = getHTMLImgElement();
		int[] p = new int[1];
		int rc = img.getHspace(p);
		img.Release();
		return rc != COM.S_OK ? null : Integer.toString(p[0]);
	}

	public void setHspace(String hspace) {
		checkThreadAccess();
		// Parsing happens before the interface is acquired, so an input such as "5px" throws
		// NumberFormatException without leaving a COM reference unreleased.
		int value = Integer.parseInt(hspace);
		IHTMLImgElement img = getHTMLImgElement();
		img.setHspace(value);
        img.Release();
	}

	/**
	 * Same success-and-non-zero rule as isComplete: a failed call reads as false.
	 */
	public boolean getIsMap() {
		checkThreadAccess();
		IHTMLImgElement img = getHTMLImgElement();
		int[] p = new int[1];
		int rc = img.getIsMap(p);
		img.Release();
		return !(rc != COM.S_OK || p[0] == 0);
	}

	public void setIsMap(boolean isMap) {
		checkThreadAccess();
		IHTMLImgElement img = getHTMLImgElement();
		// VARIANT_BOOL: -1 is true, 0 is false
		img.setIsMap(isMap ? COM.VARIANT_TRUE : COM.VARIANT_FALSE);
        img.Release();
	}


	/**
	 * Same BSTR getter sequence as getLowSrc.
	 */
	public String getDynSrc() {
		checkThreadAccess();
		IHTMLImgElement img = getHTMLImgElement();
		int[] pbstr = new int[1];
		int rc = img.getDynsrc(pbstr);
		img.Release();

		String dynSrc = null;
		if (rc == COM.S_OK && 0 != pbstr[0]) {
			dynSrc = COMex.StringFromBSTR(pbstr[0]);
			COM.SysFreeString(pbstr[0]);
		}

		return dynSrc;
	}

	public void setDynSrc(String dynSrc) {
		checkThreadAccess();
		IHTMLImgElement img = getHTMLImgElement();
		int bstrDynSrc = COMex.BSTRFromString(dynSrc);
		img.setDynsrc(bstrDynSrc);
        img.Release();
        COM.SysFreeString(bstrDynSrc);
	}

	/**
	 * The date and size strings are returned exactly as the element formats them; nothing here
	 * parses them into Java types.
	 */
	public String getFileCreatedDate() {
		checkThreadAccess();
		IHTMLImgElement img = getHTMLImgElement();
		int[] pbstr = new int[1];
		int rc = img.getFileCreatedDate(pbstr);
		img.Release();

		String date = null;
		if (rc == COM.S_OK && 0 != pbstr[0]) {
			date = COMex.StringFromBSTR(pbstr[0]);
			COM.SysFreeString(pbstr[0]);
		}

		return date;
	}

	public String getFileModifiedDate() {
		checkThreadAccess();
		IHTMLImgElement img = getHTMLImgElement();
		int[] pbstr = new int[1];
		int rc = img.getFileModifiedDate(pbstr);
		img.Release();

		String date = null;
		if (rc == COM.S_OK && 0 != pbstr[0]) {
			date = COMex.StringFromBSTR(pbstr[0]);
			COM.SysFreeString(pbstr[0]);
		}

		return date;
	}

	/**
	 * Same pattern; the size stays a string and null means the call failed or returned no BSTR.
	 */
	public String getFileSize() {
		checkThreadAccess();
		IHTMLImgElement img = getHTMLImgElement();
		int[] pbstr = new int[1];
		int rc = img.getFileSize(pbstr);
		img.Release();

		String size = null;
		if (rc == COM.S_OK && 0 != pbstr[0]) {
			size = COMex.StringFromBSTR(pbstr[0]);
			COM.SysFreeString(pbstr[0]);
		}

		return size;
	}

	public String getFileUpdatedDate() {
		checkThreadAccess();
		IHTMLImgElement img = getHTMLImgElement();
		int[] pbstr = new int[1];
		int rc = img.getFileUpdatedDate(pbstr);
		img.Release();

		String updated = null;
		if (rc == COM.S_OK && 0 != pbstr[0]) {
			updated = COMex.StringFromBSTR(pbstr[0]);
			COM.SysFreeString(pbstr[0]);
		}

		return updated;
	}

	/**
	 * Read-only, with the same BSTR getter sequence.
	 */
	public String getHref() {
		checkThreadAccess();
		IHTMLImgElement img = getHTMLImgElement();
		int[] pbstr = new int[1];
		int rc = img.getHref(pbstr);
		img.Release();

		String href = null;
		if (rc == COM.S_OK && 0 != pbstr[0]) {
			href = COMex.StringFromBSTR(pbstr[0]);
			COM.SysFreeString(pbstr[0]);
		}

		return href;
	}

	/**
	 * Reads the loop count through a VARIANT as getBorder does, but converts it with getInt and
	 * returns 0 when the call fails, so a failure cannot be told apart from a stored 0.
	 */
	public int getLoop() {
		checkThreadAccess();
		IHTMLImgElement img = getHTMLImgElement();
		VARIANT variant = new VARIANT();
		int rc = img.getLoop(variant.pData);
	    img.Release();

		int loop = 0;
	    if (rc != COM.S_OK) {
	    	variant.dispose();
	    } else {
	    	Variant2 temp = new Variant2();
	    	temp.setData(variant.pData);
	    	loop = temp.getInt();
	    	variant.dispose();
	    }

	    return loop;
	}

	/**
	 * Wraps the int in a VARIANT for the setter and disposes that VARIANT after the interface has
	 * been released.
	 */
	public void setLoop(int loop) {
		checkThreadAccess();
		IHTMLImgElement img = getHTMLImgElement();
		VARIANT variant = new VARIANT(loop);
		img.setLoop(variant);
        img.Release();
        variant.dispose();
	}

	/**
	 * Uses IHTMLImgElement2 and is the only getter here that needs the second interface; otherwise
	 * it follows the same BSTR sequence.
	 */
	public String getLongDesc() {
		checkThreadAccess();
		IHTMLImgElement2 img = getHTMLImgElement2();
		int[] pbstr = new int[1];
		int rc = img.getLongDesc(pbstr);
		img.Release();

		String desc = null;
		if (rc == COM.S_OK && 0 != pbstr[0]) {
			desc = COMex.StringFromBSTR(pbstr[0]);
			COM.SysFreeString(pbstr[0]);
		}

		return desc;
	}

	public void setLongDesc(String desc) {
		checkThreadAccess();
		IHTMLImgElement2 img = getHTMLImgElement2();
		int bstrDesc = COMex.BSTRFromString(desc);
		img.setLongDesc(bstrDesc);
        img.Release();
        COM.SysFreeString(bstrDesc);
	}

	/**
	 * Read-only; returns null when the call fails or yields no string.
	 */
	public String getMimeType() {
		checkThreadAccess();
		IHTMLImgElement img = getHTMLImgElement();
		int[] pbstr = new int[1];
		int rc = img.getMimeType(pbstr);
		img.Release();

		String mime = null;
		if (rc == COM.S_OK && 0 != pbstr[0]) {
			mime = COMex.StringFromBSTR(pbstr[0]);
			COM.SysFreeString(pbstr[0]);
		}

		return mime;
	}

	public String getSrc() {
		checkThreadAccess();
		IHTMLImgElement img = getHTMLImgElement();
		int[] pbstr = new int[1];
		int rc = img.getSrc(pbstr);
		img.Release();

		String src = null;
		if (rc == COM.S_OK && 0 != pbstr[0]) {
			src = COMex.StringFromBSTR(pbstr[0]);
			COM.SysFreeString(pbstr[0]);
		}

		return src;
	}

	/**
	 * Same BSTR ownership rule as setLowSrc: the string is freed after the call, not by the
	 * element.
	 */
	public void setSrc(String src) {
		checkThreadAccess();
		IHTMLImgElement img = getHTMLImgElement();
		int bstrSrc = COMex.BSTRFromString(src);
		img.setSrc(bstrSrc);
        img.Release();
        COM.SysFreeString(bstrSrc);
	}

	public String getUseMap() {
		checkThreadAccess();
		IHTMLImgElement img = getHTMLImgElement();
		int[] pbstr = new int[1];
		int rc = img.getUseMap(pbstr);
		img.Release();

		String useMap = null;
		if (rc == COM.S_OK && 0 != pbstr[0]) {
			useMap = COMex.StringFromBSTR(pbstr[0]);
			COM.SysFreeString(pbstr[0]);
		}

		return useMap;
	}

	public void setUseMap(String useMap) {
		checkThreadAccess();
		IHTMLImgElement img = getHTMLImgElement();
		int bstrUseMap = COMex.BSTRFromString(useMap);
		img.setUseMap(bstrUseMap);
        img.Release();
        COM.SysFreeString(bstrUseMap);
	}

	public String getVrml() {
		checkThreadAccess();
		IHTMLImgElement img = getHTMLImgElement();
		int[] pbstr = new int[1];
		int rc = img.getVrml(pbstr);
		img.Release();

		String vrml = null;
		if (rc == COM.S_OK && 0 != pbstr[0]) {
			vrml = COMex.StringFromBSTR(pbstr[0]);
			COM.SysFreeString(pbstr[0]);
		}

		return vrml;
	}

	public void setVrml(String vrml) {
		checkThreadAccess();
		IHTMLImgElement img = getHTMLImgElement();
		int bstrVrml = COMex.BSTRFromString(vrml);
		img.setVrml(bstrVrml);
        img.Release();
        COM.SysFreeString(bstrVrml);
	}

	/**
	 * Same decimal rendering as getHspace, with null on a failed call.
	 */
	public String getVspace() {
		checkThreadAccess();
		IHTMLImgElement img = getHTMLImgElement();
		int[] p = new int[1];
		int rc = img.getVspace(p);
		img.Release();
		return rc != COM.S_OK ? null : Integer.toString(p[0]);
	}

	public void setVspace(String vspace) {
		checkThreadAccess();
		// Parsed before acquiring the interface, for the same reason as in setHspace.
		int value = Integer.parseInt(vspace);
		IHTMLImgElement img = getHTMLImgElement();
		img.setVspace(value);
        img.Release();
	}

	/**
	 * Width and height travel as integers over COM but as decimal strings here, so a width of 120
	 * is returned as "120".
	 */
	public String getWidth() {
		checkThreadAccess();
		IHTMLImgElement img = getHTMLImgElement();
		int[] p = new int[1];
		int rc = img.getWidth(p);
		img.Release();
		return rc != COM.S_OK ? null : Integer.toString(p[0]);
	}

	public void setWidth(String width) {
		checkThreadAccess();
		// Only plain integers are accepted: setWidth("50%") throws NumberFormatException before
		// any COM call is made.
		int value = Integer.parseInt(width);
		IHTMLImgElement img = getHTMLImgElement();
		img.setWidth(value);
        img.Release();
	}

	public String getHeight() {
		checkThreadAccess();
		IHTMLImgElement img = getHTMLImgElement();
		int[] p = new int[1];
		int rc = img.getHeight(p);
		img.Release();
		return rc != COM.S_OK ? null : Integer.toString(p[0]);
	}

	public void setHeight(String height) {
		checkThreadAccess();
		// Same parse-first order as setWidth; "auto" or "" throws before the interface is
		// acquired.
		int value = Integer.parseInt(height);
		IHTMLImgElement img = getHTMLImgElement();
		img.setHeight(value);
        img.Release();
	}

}
