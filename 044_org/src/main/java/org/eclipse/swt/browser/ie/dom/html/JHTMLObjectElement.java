/*
 * Exposes a native COM object-element as a W3C DOM HTMLObjectElement, turning each DOM getter and
 * setter into one call on a COM interface. Every accessor first runs checkThreadAccess. It then
 * queries the wrapped IUnknown for one of three IHTMLObjectElement interfaces, makes the call and
 * releases that interface. Finally it converts the returned BSTR, VARIANT or integer, freeing any
 * native string or variant it was handed. Event listeners are routed by event name to one of two
 * lazily created JOleEventSink instances, and a sink is disposed once its last listener is
 * removed.
 */
package org.eclipse.swt.browser.ie.dom.html;

import java.util.Hashtable;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.JDOMException;
import org.eclipse.swt.browser.ie.dom.events.JEventException;
import org.eclipse.swt.browser.ie.internal.EventGuids;
import org.eclipse.swt.browser.ie.internal.JOleEventSink;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IDispatch;
import org.eclipse.swt.internal.ole.win32.IHTMLObjectElement;
import org.eclipse.swt.internal.ole.win32.IHTMLObjectElement2;
import org.eclipse.swt.internal.ole.win32.IHTMLObjectElement3;
import org.eclipse.swt.internal.ole.win32.IUnknown;
import org.eclipse.swt.internal.ole.win32.VARIANT;
import org.eclipse.swt.ole.win32.Variant2;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventException;
import org.w3c.dom.events.EventListener;
import org.w3c.dom.html.HTMLFormElement;
import org.w3c.dom.html.HTMLObjectElement;

/**
 * HTMLObjectElement wrapper.
 */
public class JHTMLObjectElement extends JHTMLControlElement implements HTMLObjectElement {
	/**
	 * Static lookup from DOM event name to a DISPID, shared by all instances; the first table
	 * drives the sink bound to DIID_HTMLObjectElementEvents and the second the sink bound to
	 * DIID_HTMLObjectElementEvents2.
	 */
	private static Hashtable htmlObjectElementEventsMap = new Hashtable();
	private static Hashtable htmlObjectElementEvents2Map = new Hashtable();
	/**
	 * Per-element sink for the first event table; stays null until the first matching listener is
	 * added and returns to null when its last listener is removed.
	 */
	private JOleEventSink oleEventSink;
	private JOleEventSink oleEventSink2;

	// event name -> DISPID
	static {
		// Thirteen names are registered here, and the second table below receives the same
		// thirteen names with the same ids, so a lookup of any of these names succeeds in both
		// tables.
		htmlObjectElementEventsMap.put("beforeupdate", new Integer(-2147418108));
		htmlObjectElementEventsMap.put("afterupdate", new Integer(-2147418107));
		htmlObjectElementEventsMap.put("errorupdate", new Integer(-2147418099));
		htmlObjectElementEventsMap.put("rowexit", new Integer(-2147418106));
		htmlObjectElementEventsMap.put("rowenter", new Integer(-2147418105));
		htmlObjectElementEventsMap.put("datasetchanged", new Integer(-2147418098));
		htmlObjectElementEventsMap.put("dataavailable", new Integer(-2147418097));
		htmlObjectElementEventsMap.put("datasetcomplete", new Integer(-2147418096));
		htmlObjectElementEventsMap.put("error", new Integer(-2147418093));
		htmlObjectElementEventsMap.put("rowsdelete", new Integer(-2147418080));
		htmlObjectElementEventsMap.put("rowsinserted", new Integer(-2147418079));
		htmlObjectElementEventsMap.put("cellchange", new Integer(-2147418078));
		htmlObjectElementEventsMap.put("readystatechange", new Integer(-2147418092));
		htmlObjectElementEvents2Map.put("beforeupdate", new Integer(-2147418108));
		htmlObjectElementEvents2Map.put("afterupdate", new Integer(-2147418107));
		htmlObjectElementEvents2Map.put("errorupdate", new Integer(-2147418099));
		htmlObjectElementEvents2Map.put("rowexit", new Integer(-2147418106));
		htmlObjectElementEvents2Map.put("rowenter", new Integer(-2147418105));
		htmlObjectElementEvents2Map.put("datasetchanged", new Integer(-2147418098));
		htmlObjectElementEvents2Map.put("dataavailable", new Integer(-2147418097));
		htmlObjectElementEvents2Map.put("datasetcomplete", new Integer(-2147418096));
		htmlObjectElementEvents2Map.put("error", new Integer(-2147418093));
		htmlObjectElementEvents2Map.put("rowsdelete", new Integer(-2147418080));
		htmlObjectElementEvents2Map.put("rowsinserted", new Integer(-2147418079));
		htmlObjectElementEvents2Map.put("cellchange", new Integer(-2147418078));
		htmlObjectElementEvents2Map.put("readystatechange", new Integer(-2147418092));
	}

	/* @see HTMLObjectElement */
	public synchronized void addEventListener(String type, EventListener listener, boolean useCapture) {
		// Both event tables are searched in order, first table then second, so a name present in
		// the first is always registered on oleEventSink.
		checkThreadAccess();
		// A null listener is ignored without error, and no sink is created for it.
		if (null==listener) return;
		if (htmlObjectElementEventsMap.containsKey(type)) {
			Integer eventId = (Integer) htmlObjectElementEventsMap.get(type);
			// The sink is created on first use, so elements that never get a listener never hold
			// one.
			if (null==oleEventSink) oleEventSink = new JOleEventSink(wrapper, this, EventGuids.DIID_HTMLObjectElementEvents);
			oleEventSink.addListener(eventId,listener);
			return;
		}
		if (htmlObjectElementEvents2Map.containsKey(type)) {
			Integer eventId = (Integer) htmlObjectElementEvents2Map.get(type);
			if (null==oleEventSink2) oleEventSink2 = new JOleEventSink(wrapper, this, EventGuids.DIID_HTMLObjectElementEvents2);
			oleEventSink2.addListener(eventId,listener);
			return;
		}
		// Any name absent from both tables is rejected with UNSPECIFIED_EVENT_TYPE_ERR and an
		// empty message.
		throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR,"");
	}

	/* @see HTMLObjectElement */
	public synchronized void removeEventListener(String type, EventListener listener, boolean useCapture) {
		checkThreadAccess();
		if (htmlObjectElementEventsMap.containsKey(type)) {
			// Removing from a sink that was never created is a no-op rather than an error.
			if (null==oleEventSink) return;
			Integer eventId = (Integer) htmlObjectElementEventsMap.get(type);
			oleEventSink.removeListener(eventId,listener);
			// Once the sink holds no listeners it is disposed and cleared, so a later
			// addEventListener for the same table builds a fresh sink.
			if (oleEventSink.isEmpty()) {
				oleEventSink.dispose();
				oleEventSink = null;
			}
			return;
		}
		if (htmlObjectElementEvents2Map.containsKey(type)) {
			if (null==oleEventSink2) return;
			Integer eventId = (Integer) htmlObjectElementEvents2Map.get(type);
			oleEventSink2.removeListener(eventId,listener);
			if (oleEventSink2.isEmpty()) {
				oleEventSink2.dispose();
				oleEventSink2 = null;
			}
			return;
		}
		throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR,"");
	}

	/* @see HTMLObjectElement */
	public boolean dispatchEvent(Event evt) throws EventException {
		checkThreadAccess();
		// Dispatch requires a listener to have been registered for the event's table; otherwise
		// there is no sink to forward to.
		String type = evt.getType();
		if (htmlObjectElementEventsMap.containsKey(type)) {
			// A known name with no live sink is reported as UNSPECIFIED_EVENT_TYPE_ERR carrying
			// the type, unlike the unknown-name case at the end, which has an empty message.
			if (null==oleEventSink) throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR,type);
			Integer eventId = (Integer) htmlObjectElementEventsMap.get(type);
			// A false return from the sink is also turned into UNSPECIFIED_EVENT_TYPE_ERR, so a
			// normal return from this method is always true.
			if (!oleEventSink.dispatchEvent(eventId, evt)) throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR,type);
			return true;
		}
		if (htmlObjectElementEvents2Map.containsKey(type)) {
			if (null==oleEventSink2) throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR,type);
			Integer eventId = (Integer) htmlObjectElementEvents2Map.get(type);
			if (!oleEventSink2.dispatchEvent(eventId, evt)) throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR,type);
			return true;
		}
		throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR,"");
	}

	/**
	 * Package-private, so instances are built from an existing IUnknownWrapper inside this
	 * package; the parent chain keeps the wrapper used by every accessor below.
	 */
	JHTMLObjectElement(IUnknownWrapper wrapper) {
		super(wrapper);
	}
	private IHTMLObjectElement getHTMLObjectElement() {
		int[] result = new int[1];
		// QueryInterface hands back a new interface pointer only on S_OK; each caller must Release
		// the returned object. On any other result this returns null.
		if (getIUnknown().QueryInterface(IHTMLObjectElement.IIDIHTMLObjectElement, result) == COM.S_OK) return new IHTMLObjectElement(result[0]);
		return null;
	}

	private IHTMLObjectElement2 getHTMLObjectElement2() {
		int[] result = new int[1];
		// The second interface is used here only for the data property.
		if (getIUnknown().QueryInterface(IHTMLObjectElement2.IIDIHTMLObjectElement2, result) == COM.S_OK) return new IHTMLObjectElement2(result[0]);
		return null;
	}

	private IHTMLObjectElement3 getHTMLObjectElement3() {
		int[] result = new int[1];
		// The third interface carries alt, archive, border, declare, standby and useMap; every
		// other property goes through the first.
		if (getIUnknown().QueryInterface(IHTMLObjectElement3.IIDIHTMLObjectElement3, result) == COM.S_OK) return new IHTMLObjectElement3(result[0]);
		return null;
	}

	/* @see HTMLObjectElement */
	public HTMLFormElement getForm() {
		checkThreadAccess();
		IHTMLObjectElement domObject = getHTMLObjectElement();
		int[] valuePtr = new int[1];
		// The out pointer starts at 0, so a zero left after the call means the element has no
		// form.
		int result = domObject.getForm(valuePtr);
		// The interface is released straight after the call, before the result is examined,
		// because the returned value does not depend on it; this keeps every return path free of a
		// leaked reference.
		domObject.Release();
		// The form is wrapped with the current wrapper as its parent, so it shares this element's
		// context.
		if (result==COM.S_OK && 0!=valuePtr[0]) return new JHTMLFormElement(new IUnknownWrapper(wrapper, new IUnknown(valuePtr[0])));
		return null;
	}

	/* @see HTMLObjectElement */
	public String getClassID() {
		checkThreadAccess();
		IHTMLObjectElement domObject = getHTMLObjectElement();
		int[] valuePtr = new int[1];
		int result = domObject.getClassid(valuePtr);
		domObject.Release();
		// Both a failing HRESULT and a null BSTR map to a Java null, so callers cannot tell an
		// absent value from a failed call.
		if (result==COM.S_OK && 0!=valuePtr[0]) {
			String value = COMex.StringFromBSTR(valuePtr[0]);
			// The BSTR returned through the out parameter is owned by the caller under COM rules,
			// so it is freed once copied into a Java String.
			COM.SysFreeString(valuePtr[0]);
			return value;
    	}
		return null;
	}

	/* @see HTMLObjectElement */
	public String getCode() {
		checkThreadAccess();
		IHTMLObjectElement domObject = getHTMLObjectElement();
		int[] valuePtr = new int[1];
		int result = domObject.getCode(valuePtr);
		domObject.Release();
		if (result==COM.S_OK && 0!=valuePtr[0]) {
			String value = COMex.StringFromBSTR(valuePtr[0]);
			COM.SysFreeString(valuePtr[0]);
			return value;
    	}
		return null;
	}

	/* @see HTMLObjectElement */
	public void setCode(String value) {
		checkThreadAccess();
		IHTMLObjectElement domObject = getHTMLObjectElement();
		// Setters allocate a BSTR from the Java string, pass it in, and free it afterwards, since
		// an in-parameter BSTR stays owned by the caller.
		int bstrPtr = COMex.BSTRFromString(value);
		domObject.setCode(bstrPtr);
		domObject.Release();
		// The string is freed only after Release, so it remains valid for the whole call.
		COM.SysFreeString(bstrPtr);
	}

	/* @see HTMLObjectElement */
	public String getAlt() {
		checkThreadAccess();
		// alt is read through the third interface rather than the first.
		IHTMLObjectElement3 domObject = getHTMLObjectElement3();
		int[] valuePtr = new int[1];
		int result = domObject.getAlt(valuePtr);
		domObject.Release();
		if (result==COM.S_OK && 0!=valuePtr[0]) {
			String value = COMex.StringFromBSTR(valuePtr[0]);
			COM.SysFreeString(valuePtr[0]);
			return value;
    	}
		return null;
	}

	/* @see HTMLObjectElement */
	public void setAlt(String value) {
		checkThreadAccess();
		IHTMLObjectElement3 domObject = getHTMLObjectElement3();
		int bstrPtr = COMex.BSTRFromString(value);
		domObject.setAlt(bstrPtr);
		domObject.Release();
		COM.SysFreeString(bstrPtr);
	}

	/* @see HTMLObjectElement */
	public String getAlign() {
		checkThreadAccess();
		IHTMLObjectElement domObject = getHTMLObjectElement();
		int[] valuePtr = new int[1];
		int result = domObject.getAlign(valuePtr);
		domObject.Release();
		if (result==COM.S_OK && 0!=valuePtr[0]) {
			String value = COMex.StringFromBSTR(valuePtr[0]);
			COM.SysFreeString(valuePtr[0]);
			return value;
    	}
		return null;
	}

	/* @see HTMLObjectElement */
	public void setAlign(String value) {
		checkThreadAccess();
		IHTMLObjectElement domObject = getHTMLObjectElement();
		int bstrPtr = COMex.BSTRFromString(value);
		domObject.setAlign(bstrPtr);
		domObject.Release();
		COM.SysFreeString(bstrPtr);
	}

	/* @see HTMLObjectElement */
	public void setAltHTML(String value) {
		checkThreadAccess();
		IHTMLObjectElement domObject = getHTMLObjectElement();
		int bstrPtr = COMex.BSTRFromString(value);
		// Only a setter is defined here; the value is written through setAltHtml on the first
		// interface.
		domObject.setAltHtml(bstrPtr);
		domObject.Release();
		COM.SysFreeString(bstrPtr);
	}

	/* @see HTMLObjectElement */
	public String getArchive() {
		checkThreadAccess();
		IHTMLObjectElement3 domObject = getHTMLObjectElement3();
		int[] valuePtr = new int[1];
		int result = domObject.getArchive(valuePtr);
		domObject.Release();
		if (result==COM.S_OK && 0!=valuePtr[0]) {
			String value = COMex.StringFromBSTR(valuePtr[0]);
			COM.SysFreeString(valuePtr[0]);
			return value;
    	}
		return null;
	}

	/* @see HTMLObjectElement */
	public void setArchive(String value) {
		checkThreadAccess();
		IHTMLObjectElement3 domObject = getHTMLObjectElement3();
		int bstrPtr = COMex.BSTRFromString(value);
		domObject.setArchive(bstrPtr);
		domObject.Release();
		COM.SysFreeString(bstrPtr);
	}

	/* @see HTMLObjectElement */
	public String getBaseHref() {
		checkThreadAccess();
		IHTMLObjectElement domObject = getHTMLObjectElement();
		int[] valuePtr = new int[1];
		int result = domObject.getBaseHref(valuePtr);
		domObject.Release();
		if (result==COM.S_OK && 0!=valuePtr[0]) {
			String value = COMex.StringFromBSTR(valuePtr[0]);
			COM.SysFreeString(valuePtr[0]);
			return value;
    	}
		return null;
	}

	/* @see HTMLObjectElement */
	public String getBorder() {
		checkThreadAccess();
		IHTMLObjectElement3 domObject = getHTMLObjectElement3();
		// The border comes back as a VARIANT written into variantValue's native buffer, which must
		// be disposed on every path out.
		VARIANT variantValue = new VARIANT();
		int result = domObject.getBorder(variantValue.pData);
		domObject.Release();
		if (result != COM.S_OK) {
			variantValue.dispose();
			return null;
		}
		// Variant2 reads the native data to expose its type and value without taking over the
		// buffer, so variantValue is still disposed below.
		Variant2 value = new Variant2();
		value.setData(variantValue.pData);
		// An empty VARIANT means no border attribute and yields null rather than an empty string.
		if (value.getType() == COM.VT_EMPTY) {
			variantValue.dispose();
			return null;
		}
		// The border is returned through getString, whatever the VARIANT's stored type.
		String object = value.getString();
		variantValue.dispose();
		return object;
	}

	/* @see HTMLObjectElement */
	public void setBorder(String value) {
		checkThreadAccess();
		IHTMLObjectElement3 domObject = getHTMLObjectElement3();
		// The border is sent as a string VARIANT, so no numeric parsing happens here, unlike
		// setWidth and setHeight.
		VARIANT variantValue = new VARIANT(value);
		domObject.setBorder(variantValue);
		domObject.Release();
		variantValue.dispose();
	}

	/* @see HTMLObjectElement */
	public String getCodeBase() {
		checkThreadAccess();
		IHTMLObjectElement domObject = getHTMLObjectElement();
		int[] valuePtr = new int[1];
		int result = domObject.getCodeBase(valuePtr);
		domObject.Release();
		if (result==COM.S_OK && 0!=valuePtr[0]) {
			String value = COMex.StringFromBSTR(valuePtr[0]);
			COM.SysFreeString(valuePtr[0]);
			return value;
    	}
		return null;
	}

	/* @see HTMLObjectElement */
	public void setCodeBase(String value) {
		checkThreadAccess();
		IHTMLObjectElement domObject = getHTMLObjectElement();
		int bstrPtr = COMex.BSTRFromString(value);
		domObject.setCodeBase(bstrPtr);
		domObject.Release();
		COM.SysFreeString(bstrPtr);
	}

	/* @see HTMLObjectElement */
	public String getCodeType() {
		checkThreadAccess();
		IHTMLObjectElement domObject = getHTMLObjectElement();
		int[] valuePtr = new int[1];
		int result = domObject.getCodeType(valuePtr);
		domObject.Release();
		if (result==COM.S_OK && 0!=valuePtr[0]) {
			String value = COMex.StringFromBSTR(valuePtr[0]);
			COM.SysFreeString(valuePtr[0]);
			return value;
    	}
		return null;
	}

	/* @see HTMLObjectElement */
	public void setCodeType(String value) {
		checkThreadAccess();
		IHTMLObjectElement domObject = getHTMLObjectElement();
		int bstrPtr = COMex.BSTRFromString(value);
		domObject.setCodeType(bstrPtr);
		domObject.Release();
		COM.SysFreeString(bstrPtr);
	}

	/* @see HTMLObjectElement */
	public String getData() {
		checkThreadAccess();
		// data lives on the second interface, so this query is independent of the ones the other
		// accessors make.
		IHTMLObjectElement2 domObject = getHTMLObjectElement2();
		int[] valuePtr = new int[1];
		int result = domObject.getData(valuePtr);
		domObject.Release();
		if (result==COM.S_OK && 0!=valuePtr[0]) {
			String value = COMex.StringFromBSTR(valuePtr[0]);
			COM.SysFreeString(valuePtr[0]);
			return value;
    	}
		return null;
	}

	/* @see HTMLObjectElement */
	public void setData(String value) {
		checkThreadAccess();
		IHTMLObjectElement2 domObject = getHTMLObjectElement2();
		int bstrPtr = COMex.BSTRFromString(value);
		domObject.setData(bstrPtr);
		domObject.Release();
		COM.SysFreeString(bstrPtr);
	}

	/* @see HTMLObjectElement */
	public boolean getDeclare() {
		checkThreadAccess();
		IHTMLObjectElement3 domObject = getHTMLObjectElement3();
		int[] valuePtr = new int[1];
		int result = domObject.getDeclare(valuePtr);
		domObject.Release();
		// A failed call reads as false, the same as an undeclared object.
		if (result!=COM.S_OK) return false;
		// Any nonzero value counts as true, which covers VARIANT_TRUE (-1) as well as 1.
		return 0!=valuePtr[0];
	}

	/* @see HTMLObjectElement */
	public void setDeclare(boolean value) {
		checkThreadAccess();
		IHTMLObjectElement3 domObject = getHTMLObjectElement3();
		// The boolean is mapped to the COM VARIANT_TRUE/VARIANT_FALSE constants rather than 1/0.
		domObject.setDeclare(value ? COM.VARIANT_TRUE : COM.VARIANT_FALSE);
		domObject.Release();
	}

	/* @see HTMLObjectElement */
	public String getHspace() {
		checkThreadAccess();
		IHTMLObjectElement domObject = getHTMLObjectElement();
		int[] valuePtr = new int[1];
		int result = domObject.getHspace(valuePtr);
		domObject.Release();
		if (result!=COM.S_OK) return null;
		// hspace is returned as a decimal string of the native integer, e.g. 8 gives "8"; a failed
		// call gives null.
		return Integer.toString(valuePtr[0]);
	}

	/* @see HTMLObjectElement */
	public void setHspace(String value) {
		checkThreadAccess();
		// The string is parsed before the interface is queried, so an input such as "abc" or null
		// throws NumberFormatException without acquiring a COM reference.
		Integer argIn = new Integer(value);
		IHTMLObjectElement domObject = getHTMLObjectElement();
		domObject.setHspace(argIn);
		domObject.Release();
	}

	/* @see HTMLObjectElement */
	public String getName() {
		checkThreadAccess();
		IHTMLObjectElement domObject = getHTMLObjectElement();
		int[] valuePtr = new int[1];
		int result = domObject.getName(valuePtr);
		domObject.Release();
		if (result==COM.S_OK && 0!=valuePtr[0]) {
			String value = COMex.StringFromBSTR(valuePtr[0]);
			COM.SysFreeString(valuePtr[0]);
			return value;
    	}
		return null;
	}

	/* @see HTMLObjectElement */
	public void setName(String value) {
		checkThreadAccess();
		IHTMLObjectElement domObject = getHTMLObjectElement();
		int bstrPtr = COMex.BSTRFromString(value);
		domObject.setName(bstrPtr);
		domObject.Release();
		COM.SysFreeString(bstrPtr);
	}

	/* @see HTMLObjectElement */
	public IDispatch getObject() {
		checkThreadAccess();
		IHTMLObjectElement domObject = getHTMLObjectElement();
		int[] valuePtr = new int[1];
		int result = domObject.getObject(valuePtr);
		domObject.Release();
		// The object's own dispatch interface is returned directly as an IDispatch, without a DOM
		// wrapper.
		if (result==COM.S_OK && 0!=valuePtr[0]) return new IDispatch(valuePtr[0]);
		return null;
	}

	/* @see HTMLObjectElement */
	public String getReadyState() {
		checkThreadAccess();
		IHTMLObjectElement domObject = getHTMLObjectElement();
		int[] valuePtr = new int[1];
		int result = domObject.getReadyState(valuePtr);
		domObject.Release();
		if (result!=COM.S_OK) return null;
		// readyState is read as a number and returned as its decimal string, e.g. 4 gives "4".
		return Integer.toString(valuePtr[0]);
	}

	/* @see HTMLObjectElement */
	public String getStandby() {
		checkThreadAccess();
		IHTMLObjectElement3 domObject = getHTMLObjectElement3();
		int[] valuePtr = new int[1];
		int result = domObject.getStandby(valuePtr);
		domObject.Release();
		if (result==COM.S_OK && 0!=valuePtr[0]) {
			String value = COMex.StringFromBSTR(valuePtr[0]);
			COM.SysFreeString(valuePtr[0]);
			return value;
    	}
		return null;
	}

	/* @see HTMLObjectElement */
	public void setStandby(String value) {
		checkThreadAccess();
		IHTMLObjectElement3 domObject = getHTMLObjectElement3();
		int bstrPtr = COMex.BSTRFromString(value);
		domObject.setStandby(bstrPtr);
		domObject.Release();
		COM.SysFreeString(bstrPtr);
	}

	/* @see HTMLObjectElement */
	public String getType() {
		checkThreadAccess();
		IHTMLObjectElement domObject = getHTMLObjectElement();
		int[] valuePtr = new int[1];
		int result = domObject.getType(valuePtr);
		domObject.Release();
		if (result==COM.S_OK && 0!=valuePtr[0]) {
			String value = COMex.StringFromBSTR(valuePtr[0]);
			COM.SysFreeString(valuePtr[0]);
			return value;
    	}
		return null;
	}

	/* @see HTMLObjectElement */
	public void setType(String value) {
		checkThreadAccess();
		IHTMLObjectElement domObject = getHTMLObjectElement();
		int bstrPtr = COMex.BSTRFromString(value);
		domObject.setType(bstrPtr);
		domObject.Release();
		COM.SysFreeString(bstrPtr);
	}

	/* @see HTMLObjectElement */
	public String getUseMap() {
		checkThreadAccess();
		IHTMLObjectElement3 domObject = getHTMLObjectElement3();
		int[] valuePtr = new int[1];
		int result = domObject.getUseMap(valuePtr);
		domObject.Release();
		if (result==COM.S_OK && 0!=valuePtr[0]) {
			String value = COMex.StringFromBSTR(valuePtr[0]);
			COM.SysFreeString(valuePtr[0]);
			return value;
    	}
		return null;
	}

	/* @see HTMLObjectElement */
	public void setUseMap(String value) {
		checkThreadAccess();
		IHTMLObjectElement3 domObject = getHTMLObjectElement3();
		int bstrPtr = COMex.BSTRFromString(value);
		domObject.setUseMap(bstrPtr);
		domObject.Release();
		COM.SysFreeString(bstrPtr);
	}

	/* @see HTMLObjectElement */
	public String getVspace() {
		checkThreadAccess();
		IHTMLObjectElement domObject = getHTMLObjectElement();
		int[] valuePtr = new int[1];
		int result = domObject.getVspace(valuePtr);
		domObject.Release();
		if (result!=COM.S_OK) return null;
		return Integer.toString(valuePtr[0]);
	}

	/* @see HTMLObjectElement */
	public void setVspace(String value) {
		checkThreadAccess();
		// Same parse-first order as setHspace: a non-numeric value fails before any native call.
		Integer argIn = new Integer(value);
		IHTMLObjectElement domObject = getHTMLObjectElement();
		domObject.setVspace(argIn);
		domObject.Release();
	}

	/* @see HTMLObjectElement */
	public String getWidth() {
		checkThreadAccess();
		IHTMLObjectElement domObject = getHTMLObjectElement();
		VARIANT variantValue = new VARIANT();
		// width is fetched as a VARIANT, so an unset attribute can be told apart from a zero
		// width.
		int result = domObject.getWidth(variantValue.pData);
		domObject.Release();
		if (result!=COM.S_OK) {
			variantValue.dispose();
			return null;
		}
		Variant2 value = new Variant2();
		value.setData(variantValue.pData);
		// An empty VARIANT maps to null; anything else is read as an int, so a stored 120 comes
		// back as "120".
		if (value.getType()==COM.VT_EMPTY) {
			variantValue.dispose();
			return null;
		}
		String returnValue = Integer.toString(value.getInt());
		variantValue.dispose();
		return returnValue;
	}

	/* @see HTMLObjectElement */
	public void setWidth(String value) {
		checkThreadAccess();
		// The text must be a plain integer; "120" becomes the integer VARIANT 120, while a value
		// like "50%" throws NumberFormatException before the interface is queried.
		Integer argIn = new Integer(value);
		IHTMLObjectElement domObject = getHTMLObjectElement();
		VARIANT variantValue = new VARIANT(argIn.intValue());
		domObject.setWidth(variantValue);
		domObject.Release();
		variantValue.dispose();
	}

	/* @see HTMLObjectElement */
	public String getHeight() {
		checkThreadAccess();
		IHTMLObjectElement domObject = getHTMLObjectElement();
		VARIANT variantValue = new VARIANT();
		// height follows the same VARIANT read as getWidth: failure or an empty VARIANT gives
		// null, otherwise the int is returned as a decimal string.
		int result = domObject.getHeight(variantValue.pData);
		domObject.Release();
		if (result!=COM.S_OK) {
			variantValue.dispose();
			return null;
		}
		Variant2 value = new Variant2();
		value.setData(variantValue.pData);
		if (value.getType()==COM.VT_EMPTY) {
			variantValue.dispose();
			return null;
		}
		String returnValue = Integer.toString(value.getInt());
		variantValue.dispose();
		return returnValue;
	}

	/* @see HTMLObjectElement */
	public void setHeight(String value) {
		checkThreadAccess();
		// As in setWidth, only a plain integer string is accepted, and parsing happens before the
		// query.
		Integer argIn = new Integer(value);
		IHTMLObjectElement domObject = getHTMLObjectElement();
		VARIANT variantValue = new VARIANT(argIn.intValue());
		domObject.setHeight(variantValue);
		domObject.Release();
		variantValue.dispose();
	}

	/* @see HTMLObjectElement */
	public Document getContentDocument() {
		checkThreadAccess();
		// The content document is not available through this wrapper; every call ends in a
		// DOMException with NOT_SUPPORTED_ERR after the thread check.
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented"); //$NON-NLS-1$
	}

}
