/*
 * Exposes a frameset element of the IE-backed DOM through the W3C HTMLFrameSetElement interface by
 * forwarding each attribute getter and setter to the native IHTMLFrameSetElement COM interface.
 * Every public method first calls checkThreadAccess. Each attribute accessor then gets a fresh
 * interface pointer through QueryInterface, makes one COM call and releases the pointer before it
 * converts the result. For events, the DOM type name is looked up in two static name-to-DISPID
 * tables, and the listener goes to a lazily created sink for the matching OLE event interface.
 * That sink is disposed once its last listener is removed, and dispatch only succeeds while a sink
 * exists.
 */
package org.eclipse.swt.browser.ie.dom.html;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.events.JEventException;
import org.eclipse.swt.browser.ie.internal.JOleEventSink;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IHTMLFrameSetElement;
import org.eclipse.swt.internal.ole.win32.VARIANT;
import org.eclipse.swt.ole.win32.Variant2;
import org.w3c.dom.html.HTMLFrameSetElement;

/**
 * Instances are built only inside this package from an IUnknownWrapper. Native state lives in that
 * wrapper plus the two optional event sinks below.
 */
public final class JHTMLFrameSetElement extends JHTMLControlElement implements HTMLFrameSetElement {
	/**
	 * Shared by all instances and filled once in the static block. It holds every entry of the
	 * second table plus "beforeeditfocus", and it is consulted first, so a type present in both
	 * tables is always routed to oleEventSink.
	 */
	private static java.util.Hashtable htmlControlElementEventsMap = new java.util.Hashtable();
	/**
	 * Same names and DISPIDs as the first table without "beforeeditfocus". It is consulted only
	 * when the first table lacks the type.
	 */
	private static java.util.Hashtable htmlControlElementEvents2Map = new java.util.Hashtable();
	// event type name -> DISPID, one map per OLE event interface
	static {
		htmlControlElementEventsMap.put("help", new Integer(-2147418102));
		htmlControlElementEventsMap.put("click", new Integer(-600));
		htmlControlElementEventsMap.put("dblclick", new Integer(-601));
		htmlControlElementEventsMap.put("keypress", new Integer(-603));
		htmlControlElementEventsMap.put("keydown", new Integer(-602));
		htmlControlElementEventsMap.put("keyup", new Integer(-604));
		htmlControlElementEventsMap.put("mouseout", new Integer(-2147418103));
		htmlControlElementEventsMap.put("mouseover", new Integer(-2147418104));
		htmlControlElementEventsMap.put("mousemove", new Integer(-606));
		htmlControlElementEventsMap.put("mousedown", new Integer(-605));
		htmlControlElementEventsMap.put("mouseup", new Integer(-607));
		htmlControlElementEventsMap.put("selectstart", new Integer(-2147418100));
		htmlControlElementEventsMap.put("filterchange", new Integer(-2147418095));
		htmlControlElementEventsMap.put("dragstart", new Integer(-2147418101));
		htmlControlElementEventsMap.put("beforeupdate", new Integer(-2147418108));
		htmlControlElementEventsMap.put("afterupdate", new Integer(-2147418107));
		htmlControlElementEventsMap.put("errorupdate", new Integer(-2147418099));
		htmlControlElementEventsMap.put("rowexit", new Integer(-2147418106));
		htmlControlElementEventsMap.put("rowenter", new Integer(-2147418105));
		htmlControlElementEventsMap.put("datasetchanged", new Integer(-2147418098));
		htmlControlElementEventsMap.put("dataavailable", new Integer(-2147418097));
		htmlControlElementEventsMap.put("datasetcomplete", new Integer(-2147418096));
		htmlControlElementEventsMap.put("losecapture", new Integer(-2147418094));
		htmlControlElementEventsMap.put("propertychange", new Integer(-2147418093));
		htmlControlElementEventsMap.put("scroll", new Integer(1014));
		htmlControlElementEventsMap.put("focus", new Integer(-2147418111));
		htmlControlElementEventsMap.put("blur", new Integer(-2147418112));
		htmlControlElementEventsMap.put("resize", new Integer(1016));
		htmlControlElementEventsMap.put("drag", new Integer(-2147418092));
		htmlControlElementEventsMap.put("dragend", new Integer(-2147418091));
		htmlControlElementEventsMap.put("dragenter", new Integer(-2147418090));
		htmlControlElementEventsMap.put("dragover", new Integer(-2147418089));
		htmlControlElementEventsMap.put("dragleave", new Integer(-2147418088));
		htmlControlElementEventsMap.put("drop", new Integer(-2147418087));
		htmlControlElementEventsMap.put("beforecut", new Integer(-2147418083));
		htmlControlElementEventsMap.put("cut", new Integer(-2147418086));
		htmlControlElementEventsMap.put("beforecopy", new Integer(-2147418082));
		htmlControlElementEventsMap.put("copy", new Integer(-2147418085));
		htmlControlElementEventsMap.put("beforepaste", new Integer(-2147418081));
		htmlControlElementEventsMap.put("paste", new Integer(-2147418084));
		htmlControlElementEventsMap.put("contextmenu", new Integer(1023));
		htmlControlElementEventsMap.put("rowsdelete", new Integer(-2147418080));
		htmlControlElementEventsMap.put("rowsinserted", new Integer(-2147418079));
		htmlControlElementEventsMap.put("cellchange", new Integer(-2147418078));
		htmlControlElementEventsMap.put("readystatechange", new Integer(-609));
		htmlControlElementEventsMap.put("beforeeditfocus", new Integer(1027));

		htmlControlElementEvents2Map.put("help", new Integer(-2147418102));
		htmlControlElementEvents2Map.put("click", new Integer(-600));
		htmlControlElementEvents2Map.put("dblclick", new Integer(-601));
		htmlControlElementEvents2Map.put("keypress", new Integer(-603));
		htmlControlElementEvents2Map.put("keydown", new Integer(-602));
		htmlControlElementEvents2Map.put("keyup", new Integer(-604));
		htmlControlElementEvents2Map.put("mouseout", new Integer(-2147418103));
		htmlControlElementEvents2Map.put("mouseover", new Integer(-2147418104));
		htmlControlElementEvents2Map.put("mousemove", new Integer(-606));
		htmlControlElementEvents2Map.put("mousedown", new Integer(-605));
		htmlControlElementEvents2Map.put("mouseup", new Integer(-607));
		htmlControlElementEvents2Map.put("selectstart", new Integer(-2147418100));
		htmlControlElementEvents2Map.put("filterchange", new Integer(-2147418095));
		htmlControlElementEvents2Map.put("dragstart", new Integer(-2147418101));
		htmlControlElementEvents2Map.put("beforeupdate", new Integer(-2147418108));
		htmlControlElementEvents2Map.put("afterupdate", new Integer(-2147418107));
		htmlControlElementEvents2Map.put("errorupdate", new Integer(-2147418099));
		htmlControlElementEvents2Map.put("rowexit", new Integer(-2147418106));
		htmlControlElementEvents2Map.put("rowenter", new Integer(-2147418105));
		htmlControlElementEvents2Map.put("datasetchanged", new Integer(-2147418098));
		htmlControlElementEvents2Map.put("dataavailable", new Integer(-2147418097));
		htmlControlElementEvents2Map.put("datasetcomplete", new Integer(-2147418096));
		htmlControlElementEvents2Map.put("losecapture", new Integer(-2147418094));
		htmlControlElementEvents2Map.put("propertychange", new Integer(-2147418093));
		htmlControlElementEvents2Map.put("scroll", new Integer(1014));
		htmlControlElementEvents2Map.put("focus", new Integer(-2147418111));
		htmlControlElementEvents2Map.put("blur", new Integer(-2147418112));
		htmlControlElementEvents2Map.put("resize", new Integer(1016));
		htmlControlElementEvents2Map.put("drag", new Integer(-2147418092));
		htmlControlElementEvents2Map.put("dragend", new Integer(-2147418091));
		htmlControlElementEvents2Map.put("dragenter", new Integer(-2147418090));
		htmlControlElementEvents2Map.put("dragover", new Integer(-2147418089));
		htmlControlElementEvents2Map.put("dragleave", new Integer(-2147418088));
		htmlControlElementEvents2Map.put("drop", new Integer(-2147418087));
		htmlControlElementEvents2Map.put("beforecut", new Integer(-2147418083));
		htmlControlElementEvents2Map.put("cut", new Integer(-2147418086));
		htmlControlElementEvents2Map.put("beforecopy", new Integer(-2147418082));
		htmlControlElementEvents2Map.put("copy", new Integer(-2147418085));
		htmlControlElementEvents2Map.put("beforepaste", new Integer(-2147418081));
		htmlControlElementEvents2Map.put("paste", new Integer(-2147418084));
		htmlControlElementEvents2Map.put("contextmenu", new Integer(1023));
		htmlControlElementEvents2Map.put("rowsdelete", new Integer(-2147418080));
		htmlControlElementEvents2Map.put("rowsinserted", new Integer(-2147418079));
		htmlControlElementEvents2Map.put("cellchange", new Integer(-2147418078));
		htmlControlElementEvents2Map.put("readystatechange", new Integer(-609));
	}

	/**
	 * Sink for DIID_HTMLControlElementEvents. It is null until the first listener for a type from
	 * the first table is added, and it is reset to null after its last listener is removed.
	 */
	private JOleEventSink oleEventSink;

	/**
	 * Sink for DIID_HTMLControlElementEvents2, created and torn down by the same rules as
	 * oleEventSink but keyed by the second table.
	 */
	private JOleEventSink oleEventSink2;

	/**
	 * Registers listener under the DISPID of type; useCapture is not used. A null listener is
	 * dropped silently, and a type found in neither table raises JEventException with code 0 and
	 * an empty message. Being synchronized keeps two threads from both seeing a null sink and
	 * creating two sinks.
	 */
	public synchronized void addEventListener(final String type, final org.w3c.dom.events.EventListener listener, final boolean useCapture) {
		checkThreadAccess();
		if (null == listener) return;

		if (htmlControlElementEventsMap.containsKey(type)) {
			final Integer integer = (Integer) htmlControlElementEventsMap.get(type);
			if (null == oleEventSink) {
				// Created lazily so that no sink exists until a listener arrives. This element is
				// handed to the sink along with the wrapper and the event interface GUID.
				oleEventSink = new JOleEventSink(wrapper, this, org.eclipse.swt.browser.ie.internal.EventGuids.DIID_HTMLControlElementEvents);
			}
			oleEventSink.addListener(integer, listener);
			return;
		}
		if (htmlControlElementEvents2Map.containsKey(type)) {
			final Integer integer = (Integer) htmlControlElementEvents2Map.get(type);
			if (null == oleEventSink2) {
				oleEventSink2 = new JOleEventSink(wrapper, this, org.eclipse.swt.browser.ie.internal.EventGuids.DIID_HTMLControlElementEvents2);
			}
			oleEventSink2.addListener(integer, listener);
			return;
		}

		throw new JEventException((short) 0, "");
	}

	/**
	 * Mirrors addEventListener. An unknown type throws, a known type whose sink was never created
	 * returns quietly, and useCapture is not used.
	 */
	public synchronized void removeEventListener(final String type, final org.w3c.dom.events.EventListener listener, final boolean useCapture) {
		checkThreadAccess();
		if (htmlControlElementEventsMap.containsKey(type)) {
			if (null == oleEventSink) return;
			final Integer integer = (Integer) htmlControlElementEventsMap.get(type);
			oleEventSink.removeListener(integer, listener);
			// Once the last listener is gone the sink is disposed, and the field is nulled so the
			// next addEventListener builds a fresh sink instead of reusing a disposed one.
			if (oleEventSink.isEmpty()) {
				oleEventSink.dispose();
				oleEventSink = null;
			}
			return;
		}
		if (htmlControlElementEvents2Map.containsKey(type)) {
			if (null == oleEventSink2) return;
			final Integer integer = (Integer) htmlControlElementEvents2Map.get(type);
			oleEventSink2.removeListener(integer, listener);
			if (oleEventSink2.isEmpty()) {
				oleEventSink2.dispose();
				oleEventSink2 = null;
			}
			return;
		}

		throw new JEventException((short) 0, "");
	}

	/**
	 * Delivers event through the sink registered for its type and returns true on success. It
	 * throws JEventException carrying the type when that interface has no sink or when the sink
	 * reports failure. For a type in neither table it throws with an empty message.
	 */
	public boolean dispatchEvent(final org.w3c.dom.events.Event event) throws org.w3c.dom.events.EventException {
		checkThreadAccess();
		final String type = event.getType();

		if (htmlControlElementEventsMap.containsKey(type)) {
			// A null sink means no listener is currently registered for any type on this
			// interface, so there is nothing to deliver to.
			if (null == oleEventSink) {
				throw new JEventException((short) 0, type);
			}
			final Integer integer = (Integer) htmlControlElementEventsMap.get(type);
			if (!oleEventSink.dispatchEvent(integer, event)) {
				throw new JEventException((short) 0, type);
			}
			return true;
		}

		if (htmlControlElementEvents2Map.containsKey(type)) {
			if (null == oleEventSink2) {
				throw new JEventException((short) 0, type);
			}
			final Integer integer = (Integer) htmlControlElementEvents2Map.get(type);
			if (!oleEventSink2.dispatchEvent(integer, event)) {
				throw new JEventException((short) 0, type);
			}
			return true;
		}

		throw new JEventException((short) 0, "");
	}

	JHTMLFrameSetElement(final IUnknownWrapper wrapper) {
		super(wrapper);
	}

	/**
	 * Asks the wrapped IUnknown for IHTMLFrameSetElement. On S_OK it returns a new wrapper holding
	 * one reference, which the caller must Release; otherwise it returns null.
	 */
	private IHTMLFrameSetElement getHTMLFrameSetElement() {
		checkThreadAccess();
		int[] ppvObject = new int[1];
		int result = getIUnknown().QueryInterface(IHTMLFrameSetElement.IIDIHTMLFrameSetElement, ppvObject);
		if (result == COM.S_OK) return new IHTMLFrameSetElement(ppvObject[0]);
		return null;
	}

	/**
	 * Returns the cols attribute, or null when the COM call fails or yields a zero BSTR pointer.
	 * The interface is released right after the call and before the result is inspected, so both
	 * return paths have already dropped it.
	 */
	public String getCols() {
		checkThreadAccess();
		IHTMLFrameSetElement htmlFrameSetElement = this.getHTMLFrameSetElement();
		int[] v = new int[1];
		int result = htmlFrameSetElement.getCols(v);
		htmlFrameSetElement.Release();
		if (result != COM.S_OK) return null;
		String retvalue = null;
		if (0 != v[0]) {
			// The BSTR returned by the getter is copied into a Java string and then freed with
			// SysFreeString, so it is not leaked.
			retvalue = COMex.StringFromBSTR(v[0]);
			COM.SysFreeString(v[0]);
		}
		return retvalue;
	}

	/**
	 * Converts value into a newly allocated BSTR, passes it to the native setter and frees it
	 * afterwards. The HRESULT is not checked, so a failed set goes unreported.
	 */
	public void setCols(String value) {
		checkThreadAccess();
		IHTMLFrameSetElement htmlFrameSetElement = this.getHTMLFrameSetElement();
		int bstr = COMex.BSTRFromString(value);
		htmlFrameSetElement.setCols(bstr);
		htmlFrameSetElement.Release();
		COM.SysFreeString(bstr);
	}

	/**
	 * Same sequence as getCols for the rows attribute: null on failure or on a zero pointer, and
	 * the BSTR is freed after copying.
	 */
	public String getRows() {
		checkThreadAccess();
		IHTMLFrameSetElement htmlFrameSetElement = this.getHTMLFrameSetElement();
		int[] v = new int[1];
		int result = htmlFrameSetElement.getRows(v);
		htmlFrameSetElement.Release();
		if (result != COM.S_OK) return null;
		String retvalue = null;
		if (0 != v[0]) {
			retvalue = COMex.StringFromBSTR(v[0]);
			COM.SysFreeString(v[0]);
		}
		return retvalue;
	}

	/**
	 * Same allocate, call and free sequence as setCols, applied to rows.
	 */
	public void setRows(String value) {
		checkThreadAccess();
		IHTMLFrameSetElement htmlFrameSetElement = this.getHTMLFrameSetElement();
		int bstr = COMex.BSTRFromString(value);
		htmlFrameSetElement.setRows(bstr);
		htmlFrameSetElement.Release();
		COM.SysFreeString(bstr);
	}

	/**
	 * The native value is copied into a Variant2 with setData before the VARIANT's memory is
	 * disposed, so the returned object does not depend on it. Returns null when the call fails.
	 */
	public Variant2 getBorderColor() {
		checkThreadAccess();
		IHTMLFrameSetElement htmlFrameSetElement = this.getHTMLFrameSetElement();
		VARIANT v = new VARIANT();
		int result = htmlFrameSetElement.getBorderColor(v.pData);
		htmlFrameSetElement.Release();
		if (result != COM.S_OK) {
			v.dispose();
			return null;
		}
		Variant2 retvalue = new Variant2();
		retvalue.setData(v.pData);
		v.dispose();
		return retvalue;
	}

	/**
	 * Wraps value in a native VARIANT for the duration of the call and disposes it afterwards. The
	 * HRESULT is not checked.
	 */
	public void setBorderColor(Variant2 value) {
		checkThreadAccess();
		IHTMLFrameSetElement htmlFrameSetElement = this.getHTMLFrameSetElement();
		VARIANT v = new VARIANT(value);
		htmlFrameSetElement.setBorderColor(v);
		htmlFrameSetElement.Release();
		v.dispose();
	}

	/**
	 * The native border property comes back as a VARIANT, so it is read into a Variant2 and
	 * converted with getString. Returns null when the COM call fails.
	 */
	public String getBorder() {
		checkThreadAccess();
		IHTMLFrameSetElement htmlFrameSetElement = this.getHTMLFrameSetElement();
		VARIANT v = new VARIANT();
		int result = htmlFrameSetElement.getBorder(v.pData);
		htmlFrameSetElement.Release();
		if (result != COM.S_OK) {
			v.dispose();
			return null;
		}
		Variant2 var = new Variant2();
		var.setData(v.pData);
		String retvalue = var.getString();
		v.dispose();
		return retvalue;
	}

	/**
	 * Sends the string inside a VARIANT to match the VARIANT-typed native setter. The VARIANT is
	 * disposed after the call, and the HRESULT is not checked.
	 */
	public void setBorder(String value) {
		checkThreadAccess();
		IHTMLFrameSetElement htmlFrameSetElement = this.getHTMLFrameSetElement();
		VARIANT v = new VARIANT(value);
		htmlFrameSetElement.setBorder(v);
		htmlFrameSetElement.Release();
		v.dispose();
	}

	/**
	 * Same BSTR read, copy and free sequence as getCols, for frameBorder.
	 */
	public String getFrameBorder() {
		checkThreadAccess();
		IHTMLFrameSetElement htmlFrameSetElement = this.getHTMLFrameSetElement();
		int[] v = new int[1];
		int result = htmlFrameSetElement.getFrameBorder(v);
		htmlFrameSetElement.Release();
		if (result != COM.S_OK) return null;
		String retvalue = null;
		if (0 != v[0]) {
			retvalue = COMex.StringFromBSTR(v[0]);
			COM.SysFreeString(v[0]);
		}
		return retvalue;
	}

	/**
	 * Same BSTR allocate, call and free sequence as setCols, for frameBorder.
	 */
	public void setFrameBorder(String value) {
		checkThreadAccess();
		IHTMLFrameSetElement htmlFrameSetElement = this.getHTMLFrameSetElement();
		int bstr = COMex.BSTRFromString(value);
		htmlFrameSetElement.setFrameBorder(bstr);
		htmlFrameSetElement.Release();
		COM.SysFreeString(bstr);
	}

	/**
	 * Same VARIANT-to-string conversion as getBorder, for frame spacing; null when the call fails.
	 */
	public String getFrameSpacing() {
		checkThreadAccess();
		IHTMLFrameSetElement htmlFrameSetElement = this.getHTMLFrameSetElement();
		VARIANT v = new VARIANT();
		int result = htmlFrameSetElement.getFrameSpacing(v.pData);
		htmlFrameSetElement.Release();
		if (result != COM.S_OK) {
			v.dispose();
			return null;
		}
		Variant2 var = new Variant2();
		var.setData(v.pData);
		String retvalue = var.getString();
		v.dispose();
		return retvalue;
	}

	/**
	 * Same VARIANT wrapping and disposal as setBorder, for frame spacing.
	 */
	public void setFrameSpacing(String value) {
		checkThreadAccess();
		IHTMLFrameSetElement htmlFrameSetElement = this.getHTMLFrameSetElement();
		VARIANT v = new VARIANT(value);
		htmlFrameSetElement.setFrameSpacing(v);
		htmlFrameSetElement.Release();
		v.dispose();
	}

	/**
	 * Reads name through the BSTR sequence; null on failure or on a zero pointer.
	 */
	public String getName() {
		checkThreadAccess();
		IHTMLFrameSetElement htmlFrameSetElement = this.getHTMLFrameSetElement();
		int[] v = new int[1];
		int result = htmlFrameSetElement.getName(v);
		htmlFrameSetElement.Release();
		if (result != COM.S_OK) return null;
		String retvalue = null;
		if (0 != v[0]) {
			retvalue = COMex.StringFromBSTR(v[0]);
			COM.SysFreeString(v[0]);
		}
		return retvalue;
	}

	/**
	 * Same BSTR allocate, call and free sequence as setCols, for name.
	 */
	public void setName(String value) {
		checkThreadAccess();
		IHTMLFrameSetElement htmlFrameSetElement = this.getHTMLFrameSetElement();
		int bstr = COMex.BSTRFromString(value);
		htmlFrameSetElement.setName(bstr);
		htmlFrameSetElement.Release();
		COM.SysFreeString(bstr);
	}
}
