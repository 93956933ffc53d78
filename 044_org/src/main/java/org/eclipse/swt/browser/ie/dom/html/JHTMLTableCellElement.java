/*
 * Exposes an Internet Explorer table cell as a W3C DOM table-cell element by forwarding each DOM
 * accessor to native COM table-cell interfaces. Every property call follows the same steps: query
 * the needed interface from the wrapped IUnknown, make one native call, release the interface,
 * then convert and free any returned BSTR or VARIANT. DOM event registration uses two static
 * tables that map DOM event type names to numeric ids. Each table is served by its own event sink,
 * created on the first listener and disposed once its last listener is removed. Dispatching an
 * event needs a live sink for that event's table.
 */
package org.eclipse.swt.browser.ie.dom.html;

import java.util.Hashtable;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.events.JEventException;
import org.eclipse.swt.browser.ie.internal.EventGuids;
import org.eclipse.swt.browser.ie.internal.JOleEventSink;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IHTMLTableCell;
import org.eclipse.swt.internal.ole.win32.IHTMLTableCell2;
import org.eclipse.swt.internal.ole.win32.VARIANT;
import org.eclipse.swt.ole.win32.Variant2;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventException;
import org.w3c.dom.events.EventListener;
import org.w3c.dom.html.HTMLTableCellElement;

/**
 * Final DOM table-cell adapter. Its state is the two lazily created event sinks; all property
 * values are read from and written to the native cell on each call, so nothing is cached.
 */
public final class JHTMLTableCellElement extends JHTMLControlElement implements HTMLTableCellElement {
	/**
	 * Static table shared by every instance, filled once by the static initializer and only read
	 * afterwards. addEventListener, removeEventListener and dispatchEvent check it first.
	 */
	private static Hashtable htmlTextContainerEventsMap = new Hashtable();
	/**
	 * Static table for the second event interface, consulted only for type names that the first
	 * table does not contain.
	 */
	private static Hashtable htmlTextContainerEvents2Map = new Hashtable();
	static {
		// DOM event names mapped to the DISPIDs of the IE text container event interfaces
		htmlTextContainerEventsMap.put("help", new Integer(-2147418102));
		htmlTextContainerEventsMap.put("click", new Integer(-600));
		htmlTextContainerEventsMap.put("dblclick", new Integer(-601));
		htmlTextContainerEventsMap.put("keypress", new Integer(-603));
		htmlTextContainerEventsMap.put("keydown", new Integer(-602));
		htmlTextContainerEventsMap.put("keyup", new Integer(-604));
		htmlTextContainerEventsMap.put("mouseout", new Integer(-2147418103));
		htmlTextContainerEventsMap.put("mouseover", new Integer(-2147418104));
		htmlTextContainerEventsMap.put("mousemove", new Integer(-606));
		htmlTextContainerEventsMap.put("mousedown", new Integer(-605));
		htmlTextContainerEventsMap.put("mouseup", new Integer(-607));
		htmlTextContainerEventsMap.put("selectstart", new Integer(-2147418100));
		htmlTextContainerEventsMap.put("filterchange", new Integer(-2147418095));
		htmlTextContainerEventsMap.put("dragstart", new Integer(-2147418101));
		htmlTextContainerEventsMap.put("beforeupdate", new Integer(-2147418108));
		htmlTextContainerEventsMap.put("afterupdate", new Integer(-2147418107));
		htmlTextContainerEventsMap.put("errorupdate", new Integer(-2147418099));
		htmlTextContainerEventsMap.put("rowexit", new Integer(-2147418106));
		htmlTextContainerEventsMap.put("rowenter", new Integer(-2147418105));
		htmlTextContainerEventsMap.put("datasetchanged", new Integer(-2147418098));
		htmlTextContainerEventsMap.put("dataavailable", new Integer(-2147418097));
		htmlTextContainerEventsMap.put("datasetcomplete", new Integer(-2147418096));
		htmlTextContainerEventsMap.put("losecapture", new Integer(-2147418094));
		htmlTextContainerEventsMap.put("propertychange", new Integer(-2147418093));
		htmlTextContainerEventsMap.put("scroll", new Integer(1014));
		htmlTextContainerEventsMap.put("focus", new Integer(-2147418111));
		htmlTextContainerEventsMap.put("blur", new Integer(-2147418112));
		htmlTextContainerEventsMap.put("resize", new Integer(1016));
		htmlTextContainerEventsMap.put("drag", new Integer(-2147418092));
		htmlTextContainerEventsMap.put("dragend", new Integer(-2147418091));
		htmlTextContainerEventsMap.put("dragenter", new Integer(-2147418090));
		htmlTextContainerEventsMap.put("dragover", new Integer(-2147418089));
		htmlTextContainerEventsMap.put("dragleave", new Integer(-2147418088));
		htmlTextContainerEventsMap.put("drop", new Integer(-2147418087));
		htmlTextContainerEventsMap.put("beforecut", new Integer(-2147418083));
		htmlTextContainerEventsMap.put("cut", new Integer(-2147418086));
		htmlTextContainerEventsMap.put("beforecopy", new Integer(-2147418082));
		htmlTextContainerEventsMap.put("copy", new Integer(-2147418085));
		htmlTextContainerEventsMap.put("beforepaste", new Integer(-2147418081));
		htmlTextContainerEventsMap.put("paste", new Integer(-2147418084));
		htmlTextContainerEventsMap.put("contextmenu", new Integer(1023));
		htmlTextContainerEventsMap.put("rowsdelete", new Integer(-2147418080));
		htmlTextContainerEventsMap.put("rowsinserted", new Integer(-2147418079));
		htmlTextContainerEventsMap.put("cellchange", new Integer(-2147418078));
		htmlTextContainerEventsMap.put("readystatechange", new Integer(-609));
		htmlTextContainerEventsMap.put("beforeeditfocus", new Integer(1027));
		htmlTextContainerEventsMap.put("change", new Integer(1001));
		htmlTextContainerEventsMap.put("select", new Integer(1006));
		
		// Keys are matched exactly as given, with no case folding, so "Click" is not found in
		// either table.
		htmlTextContainerEvents2Map.put("help", new Integer(-2147418102));
		htmlTextContainerEvents2Map.put("click", new Integer(-600));
		htmlTextContainerEvents2Map.put("dblclick", new Integer(-601));
		htmlTextContainerEvents2Map.put("keypress", new Integer(-603));
		htmlTextContainerEvents2Map.put("keydown", new Integer(-602));
		htmlTextContainerEvents2Map.put("keyup", new Integer(-604));
		htmlTextContainerEvents2Map.put("mouseout", new Integer(-2147418103));
		htmlTextContainerEvents2Map.put("mouseover", new Integer(-2147418104));
		htmlTextContainerEvents2Map.put("mousemove", new Integer(-606));
		htmlTextContainerEvents2Map.put("mousedown", new Integer(-605));
		htmlTextContainerEvents2Map.put("mouseup", new Integer(-607));
		htmlTextContainerEvents2Map.put("selectstart", new Integer(-2147418100));
		htmlTextContainerEvents2Map.put("filterchange", new Integer(-2147418095));
		htmlTextContainerEvents2Map.put("dragstart", new Integer(-2147418101));
		htmlTextContainerEvents2Map.put("beforeupdate", new Integer(-2147418108));
		htmlTextContainerEvents2Map.put("afterupdate", new Integer(-2147418107));
		htmlTextContainerEvents2Map.put("errorupdate", new Integer(-2147418099));
		htmlTextContainerEvents2Map.put("rowexit", new Integer(-2147418106));
		htmlTextContainerEvents2Map.put("rowenter", new Integer(-2147418105));
		htmlTextContainerEvents2Map.put("datasetchanged", new Integer(-2147418098));
		htmlTextContainerEvents2Map.put("dataavailable", new Integer(-2147418097));
		htmlTextContainerEvents2Map.put("datasetcomplete", new Integer(-2147418096));
		htmlTextContainerEvents2Map.put("losecapture", new Integer(-2147418094));
		htmlTextContainerEvents2Map.put("propertychange", new Integer(-2147418093));
		htmlTextContainerEvents2Map.put("scroll", new Integer(1014));
		htmlTextContainerEvents2Map.put("focus", new Integer(-2147418111));
		htmlTextContainerEvents2Map.put("blur", new Integer(-2147418112));
		htmlTextContainerEvents2Map.put("resize", new Integer(1016));
		htmlTextContainerEvents2Map.put("drag", new Integer(-2147418092));
		htmlTextContainerEvents2Map.put("dragend", new Integer(-2147418091));
		htmlTextContainerEvents2Map.put("dragenter", new Integer(-2147418090));
		htmlTextContainerEvents2Map.put("dragover", new Integer(-2147418089));
		htmlTextContainerEvents2Map.put("dragleave", new Integer(-2147418088));
		htmlTextContainerEvents2Map.put("drop", new Integer(-2147418087));
		htmlTextContainerEvents2Map.put("beforecut", new Integer(-2147418083));
		htmlTextContainerEvents2Map.put("cut", new Integer(-2147418086));
		htmlTextContainerEvents2Map.put("beforecopy", new Integer(-2147418082));
		htmlTextContainerEvents2Map.put("copy", new Integer(-2147418085));
		htmlTextContainerEvents2Map.put("beforepaste", new Integer(-2147418081));
		htmlTextContainerEvents2Map.put("paste", new Integer(-2147418084));
		htmlTextContainerEvents2Map.put("contextmenu", new Integer(1023));
		htmlTextContainerEvents2Map.put("rowsdelete", new Integer(-2147418080));
		htmlTextContainerEvents2Map.put("rowsinserted", new Integer(-2147418079));
		htmlTextContainerEvents2Map.put("cellchange", new Integer(-2147418078));
		htmlTextContainerEvents2Map.put("readystatechange", new Integer(-609));
		htmlTextContainerEvents2Map.put("change", new Integer(1001));
		htmlTextContainerEvents2Map.put("select", new Integer(1006));
	}
	/**
	 * Sink for listeners whose type was found in the first table; null until the first such
	 * listener is added, and reset to null when its last listener is removed.
	 */
	private JOleEventSink oleEventSink;
	/**
	 * Sink for listeners whose type was found only in the second table; it follows the same
	 * create-on-add and dispose-on-empty lifecycle as oleEventSink.
	 */
	private JOleEventSink oleEventSink2;
	
	/**
	 * Registers a listener with the sink for its event family, creating that sink on demand. The
	 * method is synchronized, so two threads cannot both see a null sink field and each create a
	 * sink.
	 */
	public synchronized void addEventListener(String type, EventListener listener, boolean useCapture) {
		checkThreadAccess();
		
		// A null listener is ignored without error, and no sink is created for it.
		if (null == listener) {
			return;
		}
		// The first table wins whenever a type is present in both, so the listener goes to
		// oleEventSink and never to oleEventSink2.
		if (htmlTextContainerEventsMap.containsKey(type)) {
			Integer eventId = (Integer)htmlTextContainerEventsMap.get(type);
			if (null == oleEventSink) {
				// The sink is built from the inherited wrapper, this element and the
				// event-interface GUID, so one sink serves every event type in that family.
				oleEventSink = new JOleEventSink(wrapper, this, EventGuids.DIID_HTMLTextContainerEvents);
			}
			oleEventSink.addListener(eventId, listener);
		} else if (htmlTextContainerEvents2Map.containsKey(type)) {
			Integer eventId = (Integer)htmlTextContainerEvents2Map.get(type);
			if (null == oleEventSink2) {
				oleEventSink2 = new JOleEventSink(wrapper, this, EventGuids.DIID_HTMLTextContainerEvents2);
			}
			oleEventSink2.addListener(eventId, listener);
		} else {
			// A type found in neither table is rejected with an empty message, unlike
			// dispatchEvent, which puts the type name in the message when a sink is missing.
			throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, "");
		}
	}

	/**
	 * Removes a listener from its family's sink and tears down the sink once it holds no
	 * listeners. The lookup order matches addEventListener so that a removal reaches the same sink
	 * the listener was added to.
	 */
	public synchronized void removeEventListener(String type, EventListener listener, boolean useCapture) {
		checkThreadAccess();
		
		if (htmlTextContainerEventsMap.containsKey(type)) {
			// Removing from a family that has no sink is a quiet no-op, whereas an unknown type
			// still throws below.
			if (null == oleEventSink) {
				return;
			}
			Integer eventId = (Integer)htmlTextContainerEventsMap.get(type);
			oleEventSink.removeListener(eventId, listener);
			// Disposing the empty sink and clearing the field means that a later addEventListener
			// builds a fresh sink rather than reusing a disposed one.
			if (oleEventSink.isEmpty()) {
				oleEventSink.dispose();
				oleEventSink = null;
			}
		} else if (htmlTextContainerEvents2Map.containsKey(type)) {
			if (null == oleEventSink2) {
				return;
			}
			Integer eventId = (Integer)htmlTextContainerEvents2Map.get(type);
			oleEventSink2.removeListener(eventId, listener);
			if (oleEventSink2.isEmpty()) {
				oleEventSink2.dispose();
				oleEventSink2 = null;
			}
		} else {
			throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, "");
		}
	}
	
	/**
	 * Forwards a DOM event to the sink of its family. It either returns true or throws; it never
	 * returns false.
	 */
	public boolean dispatchEvent(Event event) throws EventException {
		checkThreadAccess();
		
		String type = event.getType();
		if (htmlTextContainerEventsMap.containsKey(type)) {
			// With no sink, no listener of this family is currently registered, so the event is
			// rejected with its type name in the message.
			if (null == oleEventSink) {
				throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
			}
			Integer eventId = (Integer)htmlTextContainerEventsMap.get(type);
			// A false result from the sink is turned into the same exception, so callers cannot
			// tell it apart from a missing sink.
			if ( !oleEventSink.dispatchEvent(eventId, event) ) {
				throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
			}
		} else if (htmlTextContainerEvents2Map.containsKey(type)) {
			if (null == oleEventSink2) {
				throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
			}
			Integer eventId = (Integer)htmlTextContainerEvents2Map.get(type);
			if ( !oleEventSink2.dispatchEvent(eventId, event) ) {
				throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
			}
		} else {
			// An event whose type is in neither table is rejected with an empty message.
			throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, "");
		}
		return true;
	}

	/**
	 * Package-private, so instances are created only from inside this package, around a wrapper
	 * passed to the superclass.
	 */
	JHTMLTableCellElement(IUnknownWrapper wrapper) {
		super(wrapper);
	}
	
	/**
	 * Queries the first table-cell interface from the wrapped IUnknown. On S_OK the returned
	 * pointer carries a reference that the caller must Release; on any other result this returns
	 * null.
	 */
	private IHTMLTableCell getHTMLTableCell() {
		int[] ppvObject = new int[1];
		if (getIUnknown().QueryInterface(IHTMLTableCell.IIDIHTMLTableCell, ppvObject) == COM.S_OK) {
			return new IHTMLTableCell(ppvObject[0]);
		}
		return null;
	}
	
	/**
	 * Same query pattern as getHTMLTableCell, for the second table-cell interface that carries
	 * abbr, axis, ch, chOff, headers and scope.
	 */
	private IHTMLTableCell2 getHTMLTableCell2() {
		int[] ppvObject = new int[1];
		if (getIUnknown().QueryInterface(IHTMLTableCell2.IIDIHTMLTableCell2, ppvObject) == COM.S_OK) {
			return new IHTMLTableCell2(ppvObject[0]);
		}
		return null;
	}

	/**
	 * Returns the native cell index, or 0 when the call fails, so a failure reads the same as the
	 * first cell.
	 */
	public int getCellIndex() {
		checkThreadAccess();
		
		IHTMLTableCell lpHTMLTableCell = getHTMLTableCell();
		int[] plCell = new int[1];
		int result = lpHTMLTableCell.getCellIndex(plCell);
		// The value has already been copied into plCell, so the interface can be released before
		// the result is checked.
		lpHTMLTableCell.Release();
		return ((result == COM.S_OK) ? plCell[0] : 0);
	}

	public void setCellIndex(int cellIndex) {
		// ignore
	}

	/**
	 * Reads a BSTR property. A failed call or a null BSTR pointer both give null; otherwise the
	 * BSTR is copied into a Java String and then freed.
	 */
	public String getAbbr() {
		checkThreadAccess();
		
		IHTMLTableCell2 lpHTMLTableCell2 = getHTMLTableCell2();
		int[] p = new int[1];
		int result = lpHTMLTableCell2.getAbbr(p);
		lpHTMLTableCell2.Release();
		
		if (result == COM.S_OK && 0 != p[0]) {
			String retVal = COMex.StringFromBSTR(p[0]);
			// The caller owns a BSTR returned through an out-parameter, so it must be freed here
			// after the copy; leaving this out leaks native memory on every read.
			COM.SysFreeString(p[0]);
			return retVal;
		}
		return null;
	}

	/**
	 * Converts the Java string to a newly allocated BSTR, passes it in and frees it afterwards,
	 * because a callee does not take ownership of an input BSTR. The native call's return code is
	 * not checked.
	 */
	public void setAbbr(String abbr) {
		checkThreadAccess();
		
		IHTMLTableCell2 lpHTMLTableCell2 = getHTMLTableCell2();
		int bstrAbbr = COMex.BSTRFromString(abbr);
		lpHTMLTableCell2.setAbbr(bstrAbbr);
		lpHTMLTableCell2.Release();
		COM.SysFreeString(bstrAbbr);
	}

	/**
	 * Same BSTR read pattern as getAbbr, on the first interface.
	 */
	public String getAlign() {
		checkThreadAccess();
		
		IHTMLTableCell lpHTMLTableCell = getHTMLTableCell();
		int[] p = new int[1];
		int result = lpHTMLTableCell.getAlign(p);
		lpHTMLTableCell.Release();

		if (result == COM.S_OK && 0 != p[0]) {
			String retVal = COMex.StringFromBSTR(p[0]);
			COM.SysFreeString(p[0]);
			return retVal;
		}
		return null;
	}

	/**
	 * Same allocate, pass and free BSTR sequence as setAbbr, on the first interface.
	 */
	public void setAlign(String align) {
		checkThreadAccess();
		
		IHTMLTableCell lpHTMLTableCell = getHTMLTableCell();
		int bstrAlign = COMex.BSTRFromString(align);
		lpHTMLTableCell.setAlign(bstrAlign);
		lpHTMLTableCell.Release();
		COM.SysFreeString(bstrAlign);
	}

	/**
	 * Same BSTR read pattern as getAbbr.
	 */
	public String getAxis() {
		checkThreadAccess();
		
		IHTMLTableCell2 lpHTMLTableCell2 = getHTMLTableCell2();
		int[] p = new int[1];
		int result = lpHTMLTableCell2.getAxis(p);
		lpHTMLTableCell2.Release();

		if (result == COM.S_OK && 0 != p[0]) {
			String retVal = COMex.StringFromBSTR(p[0]);
			COM.SysFreeString(p[0]);
			return retVal;
		}
		return null;
	}

	/**
	 * BSTR write pattern as in setAbbr.
	 */
	public void setAxis(String axis) {
		checkThreadAccess();
		
		IHTMLTableCell2 lpHTMLTableCell2 = getHTMLTableCell2();
		int bstrAxis = COMex.BSTRFromString(axis);
		lpHTMLTableCell2.setAxis(bstrAxis);
		lpHTMLTableCell2.Release();
		COM.SysFreeString(bstrAxis);
	}

	/**
	 * BSTR read on the first interface, following getAbbr.
	 */
	public String getBackground() {
		checkThreadAccess();
		
		IHTMLTableCell lpHTMLTableCell = getHTMLTableCell();
		int[] p = new int[1];
		int result = lpHTMLTableCell.getBackground(p);
		lpHTMLTableCell.Release();

		if (result == COM.S_OK && 0 != p[0]) {
			String retVal = COMex.StringFromBSTR(p[0]);
			COM.SysFreeString(p[0]);
			return retVal;
		}
		return null;
	}

	/**
	 * BSTR write on the first interface; the string is freed only after the interface has been
	 * released.
	 */
	public void setBackground(String background) {
		checkThreadAccess();
		
		IHTMLTableCell lpHTMLTableCell = getHTMLTableCell();
		int bstrBackground = COMex.BSTRFromString(background);
		lpHTMLTableCell.setBackground(bstrBackground);
		lpHTMLTableCell.Release();
		COM.SysFreeString(bstrBackground);
	}

	/**
	 * Reads a VARIANT property. The native getter fills the VARIANT's native storage at v.pData,
	 * Variant2 reads that storage and converts it with getString, and v is disposed on both the
	 * failure and success paths.
	 */
	public String getBgColor() {
		checkThreadAccess();
		
		IHTMLTableCell lpHTMLTableCell = getHTMLTableCell();
		VARIANT v = new VARIANT();
		int result = lpHTMLTableCell.getBgColor(v.pData);
		lpHTMLTableCell.Release();

		// On failure the VARIANT is still disposed before returning null, so its native storage is
		// not leaked.
		if (result != COM.S_OK) {
			v.dispose();
			return null;
		}
		Variant2 var2 = new Variant2();
		// Variant2 is pointed at the same native storage, so v must not be disposed until
		// getString has produced the Java string.
		var2.setData(v.pData);
		String retVal = var2.getString();
		v.dispose();
		return retVal;
	}

	/**
	 * Wraps the string in a VARIANT, passes it and disposes it after releasing the interface; the
	 * native return code is ignored.
	 */
	public void setBgColor(String bgColor) {
		checkThreadAccess();
		
		IHTMLTableCell lpHTMLTableCell = getHTMLTableCell();
		VARIANT v = new VARIANT(bgColor);
		lpHTMLTableCell.setBgColor(v);
		lpHTMLTableCell.Release();
		v.dispose();
	}

	/**
	 * Same VARIANT read pattern as getBgColor.
	 */
	public String getBorderColor() {
		checkThreadAccess();
		
		IHTMLTableCell lpHTMLTableCell = getHTMLTableCell();
		VARIANT v = new VARIANT();
		int result = lpHTMLTableCell.getBorderColor(v.pData);
		lpHTMLTableCell.Release();

		if (result != COM.S_OK) {
			v.dispose();
			return null;
		}
		Variant2 var2 = new Variant2();
		var2.setData(v.pData);
		String retVal = var2.getString();
		v.dispose();
		return retVal;
	}

	/**
	 * Same VARIANT write pattern as setBgColor.
	 */
	public void setBorderColor(String borderColor) {
		checkThreadAccess();
		
		IHTMLTableCell lpHTMLTableCell = getHTMLTableCell();
		VARIANT v = new VARIANT(borderColor);
		lpHTMLTableCell.setBorderColor(v);
		lpHTMLTableCell.Release();
		v.dispose();
	}

	/**
	 * VARIANT read following getBgColor.
	 */
	public String getBorderColorDark() {
		checkThreadAccess();
		
		IHTMLTableCell lpHTMLTableCell = getHTMLTableCell();
		VARIANT v = new VARIANT();
		int result = lpHTMLTableCell.getBorderColorDark(v.pData);
		lpHTMLTableCell.Release();

		if (result != COM.S_OK) {
			v.dispose();
			return null;
		}
		Variant2 var2 = new Variant2();
		var2.setData(v.pData);
		String retVal = var2.getString();
		v.dispose();
		return retVal;
	}

	/**
	 * VARIANT write following setBgColor.
	 */
	public void setBorderColorDark(String borderColorDark) {
		checkThreadAccess();
		
		IHTMLTableCell lpHTMLTableCell = getHTMLTableCell();
		VARIANT v = new VARIANT(borderColorDark);
		lpHTMLTableCell.setBorderColorDark(v);
		lpHTMLTableCell.Release();
		v.dispose();
	}

	/**
	 * VARIANT read following getBgColor.
	 */
	public String getBorderColorLight() {
		checkThreadAccess();
		
		IHTMLTableCell lpHTMLTableCell = getHTMLTableCell();
		VARIANT v = new VARIANT();
		int result = lpHTMLTableCell.getBorderColorLight(v.pData);
		lpHTMLTableCell.Release();

		if (result != COM.S_OK) {
			v.dispose();
			return null;
		}
		Variant2 var2 = new Variant2();
		var2.setData(v.pData);
		String retVal = var2.getString();
		v.dispose();
		return retVal;
	}

	/**
	 * VARIANT write following setBgColor.
	 */
	public void setBorderColorLight(String borderColorLight) {
		checkThreadAccess();
		
		IHTMLTableCell lpHTMLTableCell = getHTMLTableCell();
		VARIANT v = new VARIANT(borderColorLight);
		lpHTMLTableCell.setBorderColorLight(v);
		lpHTMLTableCell.Release();
		v.dispose();
	}

	/**
	 * BSTR read on the second interface, following getAbbr.
	 */
	public String getCh() {
		checkThreadAccess();
		
		IHTMLTableCell2 lpHTMLTableCell2 = getHTMLTableCell2();
		int[] p = new int[1];
		int result = lpHTMLTableCell2.getCh(p);
		lpHTMLTableCell2.Release();

		if (result == COM.S_OK && 0 != p[0]) {
			String retVal = COMex.StringFromBSTR(p[0]);
			COM.SysFreeString(p[0]);
			return retVal;
		}
		return null;
	}

	/**
	 * BSTR write on the second interface, following setAbbr.
	 */
	public void setCh(String ch) {
		checkThreadAccess();
		
		IHTMLTableCell2 lpHTMLTableCell2 = getHTMLTableCell2();
		int bstrCh = COMex.BSTRFromString(ch);
		lpHTMLTableCell2.setCh(bstrCh);
		lpHTMLTableCell2.Release();
		COM.SysFreeString(bstrCh);
	}

	/**
	 * BSTR read on the second interface, following getAbbr.
	 */
	public String getChOff() {
		checkThreadAccess();
		
		IHTMLTableCell2 lpHTMLTableCell2 = getHTMLTableCell2();
		int[] p = new int[1];
		int result = lpHTMLTableCell2.getChOff(p);
		lpHTMLTableCell2.Release();

		if (result == COM.S_OK && 0 != p[0]) {
			String retVal = COMex.StringFromBSTR(p[0]);
			COM.SysFreeString(p[0]);
			return retVal;
		}
		return null;
	}

	/**
	 * BSTR write on the second interface, following setAbbr.
	 */
	public void setChOff(String chOff) {
		checkThreadAccess();
		
		IHTMLTableCell2 lpHTMLTableCell2 = getHTMLTableCell2();
		int bstrChOff = COMex.BSTRFromString(chOff);
		lpHTMLTableCell2.setChOff(bstrChOff);
		lpHTMLTableCell2.Release();
		COM.SysFreeString(bstrChOff);
	}

	/**
	 * Returns the native column span, or 0 when the call fails.
	 */
	public int getColSpan() {
		checkThreadAccess();
		
		IHTMLTableCell lpHTMLTableCell = getHTMLTableCell();
		int[] plColspan = new int[1];
		int result = lpHTMLTableCell.getColSpan(plColspan);
		lpHTMLTableCell.Release();
		return ((result == COM.S_OK) ? plColspan[0] : 0);
	}

	/**
	 * Passes the integer straight through with no range check; the native return code is
	 * discarded.
	 */
	public void setColSpan(int colSpan) {
		checkThreadAccess();
		
		IHTMLTableCell lpHTMLTableCell = getHTMLTableCell();
		lpHTMLTableCell.setColSpan(colSpan);
		lpHTMLTableCell.Release();
	}

	/**
	 * BSTR read on the second interface, following getAbbr.
	 */
	public String getHeaders() {
		checkThreadAccess();
		
		IHTMLTableCell2 lpHTMLTableCell2 = getHTMLTableCell2();
		int[] p = new int[1];
		int result = lpHTMLTableCell2.getHeaders(p);
		lpHTMLTableCell2.Release();

		if (result == COM.S_OK && 0 != p[0]) {
			String retVal = COMex.StringFromBSTR(p[0]);
			COM.SysFreeString(p[0]);
			return retVal;
		}
		return null;
	}

	/**
	 * BSTR write on the second interface, following setAbbr.
	 */
	public void setHeaders(String headers) {
		checkThreadAccess();
		
		IHTMLTableCell2 lpHTMLTableCell2 = getHTMLTableCell2();
		int bstrHeaders = COMex.BSTRFromString(headers);
		lpHTMLTableCell2.setHeaders(bstrHeaders);
		lpHTMLTableCell2.Release();
		COM.SysFreeString(bstrHeaders);
	}

	/**
	 * Reads a COM boolean and maps any non-zero value to true; for example, VARIANT_TRUE (-1)
	 * gives true and 0 gives false. A failed call also gives false.
	 */
	public boolean getNoWrap() {
		checkThreadAccess();
		
		IHTMLTableCell lpHTMLTableCell = getHTMLTableCell();
		int[] p = new int[1];
		int result = lpHTMLTableCell.getNoWrap(p);
		lpHTMLTableCell.Release();
		
		return ((result == COM.S_OK) ? (p[0] != 0) : false);
	}

	public void setNoWrap(boolean noWrap) {
		checkThreadAccess();
		
		IHTMLTableCell lpHTMLTableCell = getHTMLTableCell();
		// COM booleans are VARIANT_TRUE or VARIANT_FALSE rather than 1 and 0, so the Java flag is
		// mapped explicitly before the call.
		lpHTMLTableCell.setNoWrap((noWrap ? COM.VARIANT_TRUE : COM.VARIANT_FALSE));
		lpHTMLTableCell.Release();
	}

	/**
	 * Returns the native row span, or 0 when the call fails, in the same way as getColSpan.
	 */
	public int getRowSpan() {
		checkThreadAccess();
		
		IHTMLTableCell lpHTMLTableCell = getHTMLTableCell();
		int[] plRowSpan = new int[1];
		int result = lpHTMLTableCell.getRowSpan(plRowSpan);
		lpHTMLTableCell.Release();
		return ((result == COM.S_OK) ? plRowSpan[0] : 0);
	}

	/**
	 * Like setColSpan, the value is passed through unchecked and the native result is ignored.
	 */
	public void setRowSpan(int rowSpan) {
		checkThreadAccess();
		
		IHTMLTableCell lpHTMLTableCell = getHTMLTableCell();
		lpHTMLTableCell.setRowSpan(rowSpan);
		lpHTMLTableCell.Release();
	}

	/**
	 * BSTR read on the second interface, following getAbbr.
	 */
	public String getScope() {
		checkThreadAccess();
		
		IHTMLTableCell2 lpHTMLTableCell2 = getHTMLTableCell2();
		int[] p = new int[1];
		int result = lpHTMLTableCell2.getScope(p);
		lpHTMLTableCell2.Release();

		if (result == COM.S_OK && 0 != p[0]) {
			String retVal = COMex.StringFromBSTR(p[0]);
			COM.SysFreeString(p[0]);
			return retVal;
		}
		return null;
	}

	/**
	 * BSTR write on the second interface, following setAbbr.
	 */
	public void setScope(String scope) {
		checkThreadAccess();
		
		IHTMLTableCell2 lpHTMLTableCell2 = getHTMLTableCell2();
		int bstrScope = COMex.BSTRFromString(scope);
		lpHTMLTableCell2.setScope(bstrScope);
		lpHTMLTableCell2.Release();
		COM.SysFreeString(bstrScope);
	}

	/**
	 * BSTR read on the first interface, following getAbbr.
	 */
	public String getVAlign() {
		checkThreadAccess();
		
		IHTMLTableCell lpHTMLTableCell = getHTMLTableCell();
		int[] p = new int[1];
		int result = lpHTMLTableCell.getVAlign(p);
		lpHTMLTableCell.Release();

		if (result == COM.S_OK && 0 != p[0]) {
			String retVal = COMex.StringFromBSTR(p[0]);
			COM.SysFreeString(p[0]);
			return retVal;
		}
		return null;
	}

	/**
	 * BSTR write on the first interface, following setAbbr.
	 */
	public void setVAlign(String vAlign) {
		checkThreadAccess();
		
		IHTMLTableCell lpHTMLTableCell = getHTMLTableCell();
		int bstrVAlign = COMex.BSTRFromString(vAlign);
		lpHTMLTableCell.setVAlign(bstrVAlign);
		lpHTMLTableCell.Release();
		COM.SysFreeString(bstrVAlign);
	}

	/**
	 * Width is exchanged as a VARIANT, not a BSTR, so it uses the getBgColor pattern and returns
	 * the VARIANT's string form.
	 */
	public String getWidth() {
		checkThreadAccess();
		
		IHTMLTableCell lpHTMLTableCell = getHTMLTableCell();
		VARIANT v = new VARIANT();
		int result = lpHTMLTableCell.getWidth(v.pData);
		lpHTMLTableCell.Release();

		if (result != COM.S_OK) {
			v.dispose();
			return null;
		}
		Variant2 var2 = new Variant2();
		var2.setData(v.pData);
		String retVal = var2.getString();
		v.dispose();
		return retVal;
	}

	/**
	 * VARIANT write following setBgColor.
	 */
	public void setWidth(String width) {
		checkThreadAccess();
		
		IHTMLTableCell lpHTMLTableCell = getHTMLTableCell();
		VARIANT v = new VARIANT(width);
		lpHTMLTableCell.setWidth(v);
		lpHTMLTableCell.Release();
		v.dispose();
	}

	/**
	 * VARIANT read following getWidth.
	 */
	public String getHeight() {
		checkThreadAccess();
		
		IHTMLTableCell lpHTMLTableCell = getHTMLTableCell();
		VARIANT v = new VARIANT();
		int result = lpHTMLTableCell.getHeight(v.pData);
		lpHTMLTableCell.Release();

		if (result != COM.S_OK) {
			v.dispose();
			return null;
		}
		Variant2 var2 = new Variant2();
		var2.setData(v.pData);
		String retVal = var2.getString();
		v.dispose();
		return retVal;
	}

	/**
	 * VARIANT write following setBgColor; v is disposed last, after the interface has been
	 * released.
	 */
	public void setHeight(String height) {
		checkThreadAccess();
		
		IHTMLTableCell lpHTMLTableCell = getHTMLTableCell();
		VARIANT v = new VARIANT(height);
		lpHTMLTableCell.setHeight(v);
		lpHTMLTableCell.Release();
		v.dispose();
	}
}
