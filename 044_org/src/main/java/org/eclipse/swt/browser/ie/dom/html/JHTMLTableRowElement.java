/*
 * Exposes a table row from the browser's COM document as a W3C HTMLTableRowElement. Every property
 * accessor calls checkThreadAccess, queries the wrapped IUnknown for one of three row interfaces,
 * makes one call, releases that interface and converts any BSTR or VARIANT result into a Java
 * value, freeing the native memory. Event registration looks a DOM event name up in two static
 * tables to get a numeric id and hands the listener to one of two lazily created JOleEventSink
 * objects, one per event interface. A sink exists from the first listener added to it until the
 * last one is removed, and dispatchEvent only works while the matching sink exists.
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
import org.eclipse.swt.internal.ole.win32.IHTMLTableRow;
import org.eclipse.swt.internal.ole.win32.IHTMLTableRow2;
import org.eclipse.swt.internal.ole.win32.IHTMLTableRow3;
import org.eclipse.swt.internal.ole.win32.IUnknown;
import org.eclipse.swt.internal.ole.win32.VARIANT;
import org.eclipse.swt.ole.win32.Variant2;
import org.w3c.dom.DOMException;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventException;
import org.w3c.dom.events.EventListener;
import org.w3c.dom.html.HTMLCollection;
import org.w3c.dom.html.HTMLElement;
import org.w3c.dom.html.HTMLTableRowElement;

/**
 * @see org.w3c.dom.html.HTMLTableRowElement
 */
public final class JHTMLTableRowElement extends JHTMLElement implements
		HTMLTableRowElement {
	/**
	 * Name-to-id table that addEventListener, removeEventListener and dispatchEvent check first;
	 * it is filled once in the static block, only read afterwards, and shared by every row
	 * instance.
	 */
	static private Hashtable htmlControlElementEventsMap = new Hashtable();
	/**
	 * Checked only when a name is absent from the first table, so any name present in both tables
	 * is always routed to the first table and its sink.
	 */
	static private Hashtable htmlControlElementEvents2Map = new Hashtable();
	/**
	 * Sink for ids from the first table, bound to DIID_HTMLControlElementEvents; null until a
	 * listener for one of those names is added, and set back to null when its last listener is
	 * removed.
	 */
	private JOleEventSink oleEventSink;

	/**
	 * Sink for ids from the second table, bound to DIID_HTMLControlElementEvents2, with the same
	 * create-on-first-add, drop-on-last-remove lifecycle as oleEventSink.
	 */
	private JOleEventSink oleEventSink2;

	// Maps DOM event names to the DISPIDs of the control element event interfaces.
	static {
		htmlControlElementEventsMap.put("help", new Integer(
				-2147418102));
		htmlControlElementEventsMap.put("click", new Integer(
				-600));
		htmlControlElementEventsMap.put("dblclick", new Integer(
				-601));
		htmlControlElementEventsMap.put("keypress", new Integer(
				-603));
		htmlControlElementEventsMap.put("keydown", new Integer(
				-602));
		htmlControlElementEventsMap.put("keyup", new Integer(
				-604));
		htmlControlElementEventsMap.put("mouseout", new Integer(
				-2147418103));
		htmlControlElementEventsMap.put("mouseover", new Integer(
				-2147418104));
		htmlControlElementEventsMap.put("mousemove", new Integer(
				-606));
		htmlControlElementEventsMap.put("mousedown", new Integer(
				-605));
		htmlControlElementEventsMap.put("mouseup", new Integer(
				-607));
		htmlControlElementEventsMap.put("selectstart", new Integer(
				-2147418100));
		htmlControlElementEventsMap.put("filterchange", new Integer(
				-2147418095));
		htmlControlElementEventsMap.put("dragstart", new Integer(
				-2147418101));
		htmlControlElementEventsMap.put("beforeupdate", new Integer(
				-2147418108));
		htmlControlElementEventsMap.put("afterupdate", new Integer(
				-2147418107));
		htmlControlElementEventsMap.put("errorupdate", new Integer(
				-2147418099));
		htmlControlElementEventsMap.put("rowexit", new Integer(
				-2147418106));
		htmlControlElementEventsMap.put("rowenter", new Integer(
				-2147418105));
		htmlControlElementEventsMap.put("datasetchanged", new Integer(
				-2147418098));
		htmlControlElementEventsMap.put("dataavailable", new Integer(
				-2147418097));
		htmlControlElementEventsMap.put("datasetcomplete", new Integer(
				-2147418096));
		htmlControlElementEventsMap.put("losecapture", new Integer(
				-2147418094));
		htmlControlElementEventsMap.put("propertychange", new Integer(
				-2147418093));
		htmlControlElementEventsMap.put("scroll", new Integer(
				1014));
		htmlControlElementEventsMap.put("focus", new Integer(
				-2147418111));
		htmlControlElementEventsMap.put("blur", new Integer(
				-2147418112));
		htmlControlElementEventsMap.put("resize", new Integer(
				1016));
		htmlControlElementEventsMap.put("drag", new Integer(
				-2147418092));
		htmlControlElementEventsMap.put("dragend", new Integer(
				-2147418091));
		htmlControlElementEventsMap.put("dragenter", new Integer(
				-2147418090));
		htmlControlElementEventsMap.put("dragover", new Integer(
				-2147418089));
		htmlControlElementEventsMap.put("dragleave", new Integer(
				-2147418088));
		htmlControlElementEventsMap.put("drop", new Integer(
				-2147418087));
		htmlControlElementEventsMap.put("beforecut", new Integer(
				-2147418083));
		htmlControlElementEventsMap.put("cut", new Integer(
				-2147418086));
		htmlControlElementEventsMap.put("beforecopy", new Integer(
				-2147418082));
		htmlControlElementEventsMap.put("copy", new Integer(
				-2147418085));
		htmlControlElementEventsMap.put("beforepaste", new Integer(
				-2147418081));
		htmlControlElementEventsMap.put("paste", new Integer(
				-2147418084));
		htmlControlElementEventsMap.put("contextmenu", new Integer(
				1023));
		htmlControlElementEventsMap.put("rowsdelete", new Integer(
				-2147418080));
		htmlControlElementEventsMap.put("rowsinserted", new Integer(
				-2147418079));
		htmlControlElementEventsMap.put("cellchange", new Integer(
				-2147418078));
		htmlControlElementEventsMap.put("readystatechange", new Integer(
				-609));
		htmlControlElementEventsMap.put("beforeeditfocus", new Integer(
				1027));

		htmlControlElementEvents2Map.put("help", new Integer(
				-2147418102));
		htmlControlElementEvents2Map.put("click", new Integer(
				-600));
		htmlControlElementEvents2Map.put("dblclick", new Integer(
				-601));
		htmlControlElementEvents2Map.put("keypress", new Integer(
				-603));
		htmlControlElementEvents2Map.put("keydown", new Integer(
				-602));
		htmlControlElementEvents2Map.put("keyup", new Integer(
				-604));
		htmlControlElementEvents2Map.put("mouseout", new Integer(
				-2147418103));
		htmlControlElementEvents2Map.put("mouseover", new Integer(
				-2147418104));
		htmlControlElementEvents2Map.put("mousemove", new Integer(
				-606));
		htmlControlElementEvents2Map.put("mousedown", new Integer(
				-605));
		htmlControlElementEvents2Map.put("mouseup", new Integer(
				-607));
		htmlControlElementEvents2Map.put("selectstart", new Integer(
				-2147418100));
		htmlControlElementEvents2Map.put("filterchange", new Integer(
				-2147418095));
		htmlControlElementEvents2Map.put("dragstart", new Integer(
				-2147418101));
		htmlControlElementEvents2Map.put("beforeupdate", new Integer(
				-2147418108));
		htmlControlElementEvents2Map.put("afterupdate", new Integer(
				-2147418107));
		htmlControlElementEvents2Map.put("errorupdate", new Integer(
				-2147418099));
		htmlControlElementEvents2Map.put("rowexit", new Integer(
				-2147418106));
		htmlControlElementEvents2Map.put("rowenter", new Integer(
				-2147418105));
		htmlControlElementEvents2Map.put("datasetchanged", new Integer(
				-2147418098));
		htmlControlElementEvents2Map.put("dataavailable", new Integer(
				-2147418097));
		htmlControlElementEvents2Map.put("datasetcomplete", new Integer(
				-2147418096));
		htmlControlElementEvents2Map.put("losecapture", new Integer(
				-2147418094));
		htmlControlElementEvents2Map.put("propertychange", new Integer(
				-2147418093));
		htmlControlElementEvents2Map.put("scroll", new Integer(
				1014));
		htmlControlElementEvents2Map.put("focus", new Integer(
				-2147418111));
		htmlControlElementEvents2Map.put("blur", new Integer(
				-2147418112));
		htmlControlElementEvents2Map.put("resize", new Integer(
				1016));
		htmlControlElementEvents2Map.put("drag", new Integer(
				-2147418092));
		htmlControlElementEvents2Map.put("dragend", new Integer(
				-2147418091));
		htmlControlElementEvents2Map.put("dragenter", new Integer(
				-2147418090));
		htmlControlElementEvents2Map.put("dragover", new Integer(
				-2147418089));
		htmlControlElementEvents2Map.put("dragleave", new Integer(
				-2147418088));
		htmlControlElementEvents2Map.put("drop", new Integer(
				-2147418087));
		htmlControlElementEvents2Map.put("beforecut", new Integer(
				-2147418083));
		htmlControlElementEvents2Map.put("cut", new Integer(
				-2147418086));
		htmlControlElementEvents2Map.put("beforecopy", new Integer(
				-2147418082));
		htmlControlElementEvents2Map.put("copy", new Integer(
				-2147418085));
		htmlControlElementEvents2Map.put("beforepaste", new Integer(
				-2147418081));
		htmlControlElementEvents2Map.put("paste", new Integer(
				-2147418084));
		htmlControlElementEvents2Map.put("contextmenu", new Integer(
				1023));
		htmlControlElementEvents2Map.put("rowsdelete", new Integer(
				-2147418080));
		htmlControlElementEvents2Map.put("rowsinserted", new Integer(
				-2147418079));
		htmlControlElementEvents2Map.put("cellchange", new Integer(
				-2147418078));
		htmlControlElementEvents2Map.put("readystatechange", new Integer(
				-609));
	}

	/**
	 * Synchronized on the row so that lazy sink creation here and the dispose-and-clear step in
	 * removeEventListener cannot interleave on the same element; useCapture is not used.
	 */
	public synchronized void addEventListener(String type,
			EventListener listener, boolean useCapture) {
		checkThreadAccess();
		// A null listener is ignored silently rather than rejected, and no sink is created for it.
		if (null == listener) {
			return;
		}
		if (htmlControlElementEventsMap.containsKey(type)) {
			Integer eventId = (Integer) htmlControlElementEventsMap.get(type);
			// The sink is created on the first listener for this interface and then reused, so
			// every listener for these names on this row shares one sink.
			if (null == oleEventSink) {
				oleEventSink = new JOleEventSink(wrapper, this,
						EventGuids.DIID_HTMLControlElementEvents);
			}
			oleEventSink.addListener(eventId, listener);
		} else {
			if (htmlControlElementEvents2Map.containsKey(type)) {
				Integer eventId = (Integer) htmlControlElementEvents2Map
						.get(type);
				if (null == oleEventSink2) {
					oleEventSink2 = new JOleEventSink(wrapper, this,
							EventGuids.DIID_HTMLControlElementEvents2);
				}
				oleEventSink2.addListener(eventId, listener);
			} else {
				// A name found in neither table is refused with code 0 and an empty message, and
				// nothing is registered.
				throw new JEventException((short) 0, "");
			}
		}
	}

	/**
	 * Uses the same table lookup order as addEventListener; useCapture is ignored and the
	 * listener, even null, is passed straight to the sink.
	 */
	public synchronized void removeEventListener(String type,
			EventListener listener, boolean useCapture) {
		checkThreadAccess();
		if (htmlControlElementEventsMap.containsKey(type)) {
			// With no sink, nothing is registered for this interface, either because no listener
			// was added or because all were removed, so there is nothing to remove.
			if (null == oleEventSink) {
				return;
			}
			Integer eventId = (Integer) htmlControlElementEventsMap.get(type);
			oleEventSink.removeListener(eventId, listener);
			// When the last listener goes, the sink is disposed and the field cleared, so the next
			// addEventListener builds a fresh sink instead of reusing a disposed one.
			if (oleEventSink.isEmpty()) {
				oleEventSink.dispose();
				oleEventSink = null;
			}
		} else {
			if (htmlControlElementEvents2Map.containsKey(type)) {
				if (null == oleEventSink2) {
					return;
				}
				Integer eventId = (Integer) htmlControlElementEvents2Map
						.get(type);
				oleEventSink2.removeListener(eventId, listener);
				if (oleEventSink2.isEmpty()) {
					oleEventSink2.dispose();
					oleEventSink2 = null;
				}
			} else {
				// Unknown names fail the same way as in addEventListener, even when nothing was
				// ever registered.
				throw new JEventException((short) 0, "");
			}
		}
	}

	/**
	 * Either returns true or throws; there is no false result. The event type picks the table and
	 * the sink in the same order as addEventListener.
	 */
	public boolean dispatchEvent(Event event) throws EventException {
		checkThreadAccess();
		String type = event.getType();
		if (htmlControlElementEventsMap.containsKey(type)) {
			// Dispatching, for example, "click" before any listener from the first table was added
			// throws with "click" as the message, because the sink does not exist yet.
			if (null == oleEventSink) {
				throw new JEventException((short) 0,
						type);
			}
			Integer eventId = (Integer) htmlControlElementEventsMap.get(type);
			// A false result from the sink is turned into the same exception, so callers see only
			// success or an exception.
			if (!oleEventSink.dispatchEvent(eventId, event)) {
				throw new JEventException((short) 0,
						type);
			}
		} else {
			if (htmlControlElementEvents2Map.containsKey(type)) {
				if (null == oleEventSink2) {
					throw new JEventException(
							(short) 0, type);
				}
				Integer eventId = (Integer) htmlControlElementEvents2Map
						.get(type);
				if (!oleEventSink2.dispatchEvent(eventId, event)) {
					throw new JEventException(
							(short) 0, type);
				}
			} else {
				throw new JEventException((short) 0, "");
			}
		}
		return true;
	}

	/**
	 * Package-private, so rows are built inside this package around an existing wrapper that
	 * supplies the COM object.
	 */
	JHTMLTableRowElement(IUnknownWrapper wrapper) {
		super(wrapper);
	}

	/**
	 * On S_OK, QueryInterface hands back a reference the caller owns, so each caller releases it
	 * after its single call. The method returns null when the object does not support the
	 * interface.
	 */
	private IHTMLTableRow getHTMLTableRow() {
		checkThreadAccess();
		int[] ppvObject = new int[1];
		int result = getIUnknown().QueryInterface(
				IHTMLTableRow.IIDIHTMLTableRow, ppvObject);
		if (result == COM.S_OK) {
			return new IHTMLTableRow(ppvObject[0]);
		}
		return null;
	}

	/**
	 * Same pattern for the second row interface, which only the height accessors use.
	 */
	private IHTMLTableRow2 getHTMLTableRow2() {
		checkThreadAccess();
		int[] ppvObject = new int[1];
		int result = getIUnknown().QueryInterface(
				IHTMLTableRow2.IIDIHTMLTableRow2, ppvObject);
		if (result == COM.S_OK) {
			return new IHTMLTableRow2(ppvObject[0]);
		}
		return null;
	}

	/**
	 * Same pattern for the third row interface, which only the ch and chOff accessors use.
	 */
	private IHTMLTableRow3 getHTMLTableRow3() {
		checkThreadAccess();
		int[] ppvObject = new int[1];
		int result = getIUnknown().QueryInterface(
				IHTMLTableRow3.IIDIHTMLTableRow3, ppvObject);
		if (result == COM.S_OK) {
			return new IHTMLTableRow3(ppvObject[0]);
		}
		return null;
	}

	/**
	 * A failed call returns 0, the same value as the first row. A row whose index comes back as 3
	 * returns 3, but a failure cannot be told apart from index 0.
	 */
	public int getRowIndex() {
		checkThreadAccess();
		IHTMLTableRow htmlTableRow = getHTMLTableRow();
		int[] prow = new int[1];
		int result = htmlTableRow.getRowIndex(prow);
		// The interface is released before the result check because the out value is a plain int
		// that no longer needs it, and this order also keeps the failure path from leaking the
		// reference.
		htmlTableRow.Release();
		if (result != COM.S_OK) {
			return 0;
		}
		return prow[0];
	}

	public void setRowIndex(int rowIndex) {
		// Ignored.
	}

	/**
	 * Index within the row's own section rather than the whole table; like getRowIndex it returns
	 * 0 on failure.
	 */
	public int getSectionRowIndex() {
		checkThreadAccess();
		IHTMLTableRow htmlTableRow = getHTMLTableRow();
		int[] psectionrow = new int[1];
		int result = htmlTableRow.getSectionRowIndex(psectionrow);
		htmlTableRow.Release();
		if (result != COM.S_OK) {
			return 0;
		}
		return psectionrow[0];
	}

	public void setSectionRowIndex(int sectionRowIndex) {
		// Ignored.
	}

	/**
	 * Returns null if the call fails or yields a null pointer. Otherwise the returned pointer is
	 * wrapped in a new IUnknownWrapper chained to this element's wrapper, and unlike insertCell
	 * this method does not release it.
	 */
	public HTMLCollection getCells() {
		checkThreadAccess();
		IHTMLTableRow htmlTableRow = getHTMLTableRow();
		int[] ppDisp = new int[1];
		int result = htmlTableRow.getCells(ppDisp);
		htmlTableRow.Release();
		if (result != COM.S_OK || 0 == ppDisp[0]) {
			return null;
		}
		return new JHTMLElementCollection(new IUnknownWrapper(wrapper, new IUnknown(ppDisp[0])));
	}

	public void setCells(HTMLCollection cells) {
		// Ignored.
	}

	/**
	 * The returned BSTR belongs to the caller. It is converted to a Java String first and only
	 * then freed with SysFreeString, since freeing first would read released memory. A failed call
	 * or a null BSTR gives null.
	 */
	public String getAlign() {
		checkThreadAccess();
		IHTMLTableRow htmlTableRow = getHTMLTableRow();
		int[] pbstr = new int[1];
		int result = htmlTableRow.getAlign(pbstr);
		htmlTableRow.Release();
		if (result != COM.S_OK || 0 == pbstr[0]) {
			return null;
		}
		String str = COMex.StringFromBSTR(pbstr[0]);
		COM.SysFreeString(pbstr[0]);
		return str;
	}

	/**
	 * The BSTR is allocated here and freed after the call; under COM's rules for input parameters
	 * the callee only reads it, and the caller keeps ownership.
	 */
	public void setAlign(String align) {
		checkThreadAccess();
		IHTMLTableRow htmlTableRow = getHTMLTableRow();
		int bstrAlign = COMex.BSTRFromString(align);
		htmlTableRow.setAlign(bstrAlign);
		htmlTableRow.Release();
		COM.SysFreeString(bstrAlign);
	}

	/**
	 * The colour comes back as a VARIANT rather than a BSTR and is read as a string through
	 * Variant2. The VARIANT is disposed on both the failure and success paths so its native
	 * storage is freed either way.
	 */
	public String getBgColor() {
		checkThreadAccess();
		IHTMLTableRow htmlTableRow = getHTMLTableRow();
		VARIANT pvarbgColor = new VARIANT();
		int result = htmlTableRow.getBgColor(pvarbgColor.pData);
		htmlTableRow.Release();
		if (result != COM.S_OK) {
			pvarbgColor.dispose();
			return null;
		}
		Variant2 variant = new Variant2();
		variant.setData(pvarbgColor.pData);
		String res = variant.getString();
		pvarbgColor.dispose();
		return res;
	}

	/**
	 * The string is wrapped in a temporary VARIANT that is disposed once the call returns.
	 */
	public void setBgColor(String bgColor) {
		checkThreadAccess();
		IHTMLTableRow htmlTableRow = getHTMLTableRow();
		VARIANT varbgColor = new VARIANT(bgColor);
		htmlTableRow.setBgColor(varbgColor);
		htmlTableRow.Release();
		varbgColor.dispose();
	}

	/**
	 * Follows the same VARIANT read, string conversion and dispose steps as getBgColor, and
	 * returns null on failure.
	 */
	public String getBorderColor() {
		checkThreadAccess();
		IHTMLTableRow htmlTableRow = getHTMLTableRow();
		VARIANT pvarborderColor = new VARIANT();
		int result = htmlTableRow.getBorderColor(pvarborderColor.pData);
		htmlTableRow.Release();
		if (result != COM.S_OK) {
			pvarborderColor.dispose();
			return null;
		}
		Variant2 variant = new Variant2();
		variant.setData(pvarborderColor.pData);
		String res = variant.getString();
		pvarborderColor.dispose();
		return res;
	}

	public void setBorderColor(String borderColor) {
		checkThreadAccess();
		IHTMLTableRow htmlTableRow = getHTMLTableRow();
		VARIANT varborderColor = new VARIANT(borderColor);
		htmlTableRow.setBorderColor(varborderColor);
		htmlTableRow.Release();
		varborderColor.dispose();
	}

	/**
	 * Follows the same VARIANT handling as getBgColor, reading the dark border colour.
	 */
	public String getBorderColorDark() {
		checkThreadAccess();
		IHTMLTableRow htmlTableRow = getHTMLTableRow();
		VARIANT pvarborderColorDark = new VARIANT();
		int result = htmlTableRow.getBorderColorDark(pvarborderColorDark.pData);
		htmlTableRow.Release();
		if (result != COM.S_OK) {
			pvarborderColorDark.dispose();
			return null;
		}
		Variant2 variant = new Variant2();
		variant.setData(pvarborderColorDark.pData);
		String res = variant.getString();
		pvarborderColorDark.dispose();
		return res;
	}

	public void setBorderColorDark(String borderColorDark) {
		checkThreadAccess();
		IHTMLTableRow htmlTableRow = getHTMLTableRow();
		VARIANT varborderColorDark = new VARIANT(borderColorDark);
		htmlTableRow.setBorderColorDark(varborderColorDark);
		htmlTableRow.Release();
		varborderColorDark.dispose();
	}

	/**
	 * Follows the same VARIANT handling as getBgColor, reading the light border colour.
	 */
	public String getBorderColorLight() {
		checkThreadAccess();
		IHTMLTableRow htmlTableRow = getHTMLTableRow();
		VARIANT pvarborderColorLight = new VARIANT();
		int result = htmlTableRow.getBorderColorLight(pvarborderColorLight.pData);
		htmlTableRow.Release();
		if (result != COM.S_OK) {
			pvarborderColorLight.dispose();
			return null;
		}
		Variant2 variant = new Variant2();
		variant.setData(pvarborderColorLight.pData);
		String res = variant.getString();
		pvarborderColorLight.dispose();
		return res;
	}

	public void setBorderColorLight(String borderColorLight) {
		checkThreadAccess();
		IHTMLTableRow htmlTableRow = getHTMLTableRow();
		VARIANT varborderColorLight = new VARIANT(borderColorLight);
		htmlTableRow.setBorderColorLight(varborderColorLight);
		htmlTableRow.Release();
		varborderColorLight.dispose();
	}

	/**
	 * Read through the third row interface, with the same BSTR ownership rules as getAlign:
	 * convert first, then free, and return null on failure or a null BSTR.
	 */
	public String getCh() {
		checkThreadAccess();
		IHTMLTableRow3 htmlTableRow3 = getHTMLTableRow3();
		int[] pbstr = new int[1];
		int result = htmlTableRow3.getCh(pbstr);
		htmlTableRow3.Release();
		if (result != COM.S_OK || 0 == pbstr[0]) {
			return null;
		}
		String str = COMex.StringFromBSTR(pbstr[0]);
		COM.SysFreeString(pbstr[0]);
		return str;
	}

	/**
	 * Set through the third row interface; the temporary BSTR is freed after the call.
	 */
	public void setCh(String ch) {
		checkThreadAccess();
		IHTMLTableRow3 htmlTableRow3 = getHTMLTableRow3();
		int bstrch = COMex.BSTRFromString(ch);
		htmlTableRow3.setCh(bstrch);
		htmlTableRow3.Release();
		COM.SysFreeString(bstrch);
	}

	/**
	 * Same BSTR pattern as getCh, for the offset value.
	 */
	public String getChOff() {
		checkThreadAccess();
		IHTMLTableRow3 htmlTableRow3 = getHTMLTableRow3();
		int[] pbstr = new int[1];
		int result = htmlTableRow3.getChOff(pbstr);
		htmlTableRow3.Release();
		if (result != COM.S_OK || 0 == pbstr[0]) {
			return null;
		}
		String str = COMex.StringFromBSTR(pbstr[0]);
		COM.SysFreeString(pbstr[0]);
		return str;
	}

	public void setChOff(String chOff) {
		checkThreadAccess();
		IHTMLTableRow3 htmlTableRow3 = getHTMLTableRow3();
		int bstrchOff = COMex.BSTRFromString(chOff);
		htmlTableRow3.setChOff(bstrchOff);
		htmlTableRow3.Release();
		COM.SysFreeString(bstrchOff);
	}

	/**
	 * Read through the second row interface as a VARIANT converted to int. A failed call returns
	 * 0, so a failure and a height of 0 both give 0.
	 */
	public int getHeight() {
		checkThreadAccess();
		IHTMLTableRow2 htmlTableRow2 = getHTMLTableRow2();
		VARIANT pvarheight = new VARIANT();
		int result = htmlTableRow2.getHeight(pvarheight.pData);
		htmlTableRow2.Release();
		if (result != COM.S_OK) {
			pvarheight.dispose();
			return 0;
		}
		Variant2 variant = new Variant2();
		variant.setData(pvarheight.pData);
		int res = variant.getInt();
		pvarheight.dispose();
		return res;
	}

	/**
	 * The int is wrapped in a VARIANT, passed in, and the VARIANT is disposed afterwards.
	 */
	public void setHeight(int height) {
		checkThreadAccess();
		IHTMLTableRow2 htmlTableRow2 = getHTMLTableRow2();
		VARIANT varheight = new VARIANT(height);
		htmlTableRow2.setHeight(varheight);
		htmlTableRow2.Release();
		varheight.dispose();
	}

	/**
	 * Read through the first row interface, with the same convert-then-free BSTR handling as
	 * getAlign.
	 */
	public String getVAlign() {
		checkThreadAccess();
		IHTMLTableRow htmlTableRow = getHTMLTableRow();
		int[] pbstr = new int[1];
		int result = htmlTableRow.getVAlign(pbstr);
		htmlTableRow.Release();
		if (result != COM.S_OK || 0 == pbstr[0]) {
			return null;
		}
		String str = COMex.StringFromBSTR(pbstr[0]);
		COM.SysFreeString(pbstr[0]);
		return str;
	}

	/**
	 * The temporary BSTR is freed only after the row interface has been released and the call has
	 * finished with it.
	 */
	public void setVAlign(String vAlign) {
		checkThreadAccess();
		IHTMLTableRow htmlTableRow = getHTMLTableRow();
		int bstrvAlign = COMex.BSTRFromString(vAlign);
		htmlTableRow.setVAlign(bstrvAlign);
		htmlTableRow.Release();
		COM.SysFreeString(bstrvAlign);
	}

	/**
	 * Any HRESULT other than S_OK becomes a JDOMException carrying that code. The row interface is
	 * released before the check so throwing does not leak it. If the call succeeds but returns no
	 * cell pointer, the result is null.
	 */
	public HTMLElement insertCell(int index) throws DOMException {
		checkThreadAccess();
		IHTMLTableRow htmlTableRow = getHTMLTableRow();
		int[] ppunkRow = new int[1];
		int result = htmlTableRow.insertCell(index, ppunkRow);
		htmlTableRow.Release();
		if (result != COM.S_OK) {
			throw new JDOMException(result);
		}
		if (0 == ppunkRow[0]) {
			return null;
		}
		IUnknown punkRow = new IUnknown(ppunkRow[0]);
		JHTMLElement elem = JHTMLElement.createHTMLElement(wrapper, punkRow);
		// After createHTMLElement has built the Java element from the returned IUnknown, this
		// method releases the reference that insertCell handed out.
		punkRow.Release();
		return elem;
	}

	/**
	 * The row interface is released before the result is checked, so a failing delete throws a
	 * JDOMException with the HRESULT without leaking the interface.
	 */
	public void deleteCell(int index) throws DOMException {
		checkThreadAccess();
		IHTMLTableRow htmlTableRow = getHTMLTableRow();
		int result = htmlTableRow.deleteCell(index);
		htmlTableRow.Release();
		if (result != COM.S_OK) {
			throw new JDOMException(result);
		}
	}
}
