/*
 * Wraps a native browser table element, reached through COM, as a W3C DOM HTMLTableElement. Almost
 * every accessor follows one pattern: check the calling thread, query the element's IUnknown for
 * the table interface it needs (IHTMLTable, IHTMLTable2 or IHTMLTable3), make one call, release
 * that interface, then turn the out value into a Java value or a new wrapper element. The out
 * value may be a BSTR, a VARIANT or an interface pointer. DOM event listeners are routed through
 * two static tables that map event type names to dispids, and each table backs its own event sink.
 * A sink is created on the first listener and disposed when its last listener is removed.
 */
package org.eclipse.swt.browser.ie.dom.html;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.JDOMException;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IHTMLTable;
import org.eclipse.swt.internal.ole.win32.IHTMLTable2;
import org.eclipse.swt.internal.ole.win32.IHTMLTable3;
import org.eclipse.swt.internal.ole.win32.IUnknown;
import org.eclipse.swt.internal.ole.win32.VARIANT2;
import org.eclipse.swt.ole.win32.Variant2;
import org.w3c.dom.DOMException;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventException;
import org.w3c.dom.events.EventListener;
import org.w3c.dom.html.HTMLCollection;
import org.w3c.dom.html.HTMLElement;
import org.w3c.dom.html.HTMLTableCaptionElement;
import org.w3c.dom.html.HTMLTableElement;
import org.w3c.dom.html.HTMLTableSectionElement;

final public class JHTMLTableElement extends JHTMLControlElement implements HTMLTableElement
{
	/**
	 * Shared by every instance and filled once in the static block. addEventListener,
	 * removeEventListener and dispatchEvent all test this map before the second one, so any type
	 * listed in both is always served by oleEventSink.
	 */
	private static java.util.Hashtable htmlTableEventsMap = new java.util.Hashtable();
	//event dispid mapping of the HTMLTableEvents dispinterface
	private static java.util.Hashtable htmlTableEvents2Map = new java.util.Hashtable();
	//event dispid mapping of the HTMLTableEvents2 dispinterface

	static
	{
		// Both maps are filled with identical name-to-dispid pairs, entry by entry, except
		// "beforeeditfocus", which only the first map holds. The dispid a name maps to is the key
		// that the sink's addListener, removeListener and dispatchEvent receive.
		htmlTableEventsMap.put("help", new Integer(-2147418102));
		htmlTableEventsMap.put("click", new Integer(-600));
		htmlTableEventsMap.put("dblclick", new Integer(-601));
		htmlTableEventsMap.put("keypress", new Integer(-603));
		htmlTableEventsMap.put("keydown", new Integer(-602));
		htmlTableEventsMap.put("keyup", new Integer(-604));
		htmlTableEventsMap.put("mouseout", new Integer(-2147418103));
		htmlTableEventsMap.put("mouseover", new Integer(-2147418104));
		htmlTableEventsMap.put("mousemove", new Integer(-606));
		htmlTableEventsMap.put("mousedown", new Integer(-605));
		htmlTableEventsMap.put("mouseup", new Integer(-607));
		htmlTableEventsMap.put("selectstart", new Integer(-2147418100));
		htmlTableEventsMap.put("filterchange", new Integer(-2147418095));
		htmlTableEventsMap.put("dragstart", new Integer(-2147418101));
		htmlTableEventsMap.put("beforeupdate", new Integer(-2147418108));
		htmlTableEventsMap.put("afterupdate", new Integer(-2147418107));
		htmlTableEventsMap.put("errorupdate", new Integer(-2147418099));
		htmlTableEventsMap.put("rowexit", new Integer(-2147418106));
		htmlTableEventsMap.put("rowenter", new Integer(-2147418105));
		htmlTableEventsMap.put("datasetchanged", new Integer(-2147418098));
		htmlTableEventsMap.put("dataavailable", new Integer(-2147418097));
		htmlTableEventsMap.put("datasetcomplete", new Integer(-2147418096));
		htmlTableEventsMap.put("losecapture", new Integer(-2147418094));
		htmlTableEventsMap.put("propertychange", new Integer(-2147418093));
		htmlTableEventsMap.put("scroll", new Integer(1014));
		htmlTableEventsMap.put("focus", new Integer(-2147418111));
		htmlTableEventsMap.put("blur", new Integer(-2147418112));
		htmlTableEventsMap.put("resize", new Integer(1016));
		htmlTableEventsMap.put("drag", new Integer(-2147418092));
		htmlTableEventsMap.put("dragend", new Integer(-2147418091));
		htmlTableEventsMap.put("dragenter", new Integer(-2147418090));
		htmlTableEventsMap.put("dragover", new Integer(-2147418089));
		htmlTableEventsMap.put("dragleave", new Integer(-2147418088));
		htmlTableEventsMap.put("drop", new Integer(-2147418087));
		htmlTableEventsMap.put("beforecut", new Integer(-2147418083));
		htmlTableEventsMap.put("cut", new Integer(-2147418086));
		htmlTableEventsMap.put("beforecopy", new Integer(-2147418082));
		htmlTableEventsMap.put("copy", new Integer(-2147418085));
		htmlTableEventsMap.put("beforepaste", new Integer(-2147418081));
		htmlTableEventsMap.put("paste", new Integer(-2147418084));
		htmlTableEventsMap.put("contextmenu", new Integer(1023));
		htmlTableEventsMap.put("rowsdelete", new Integer(-2147418080));
		htmlTableEventsMap.put("rowsinserted", new Integer(-2147418079));
		htmlTableEventsMap.put("cellchange", new Integer(-2147418078));
		htmlTableEventsMap.put("readystatechange", new Integer(-609));
		htmlTableEventsMap.put("beforeeditfocus", new Integer(1027));
		htmlTableEvents2Map.put("help", new Integer(-2147418102));
		htmlTableEvents2Map.put("click", new Integer(-600));
		htmlTableEvents2Map.put("dblclick", new Integer(-601));
		htmlTableEvents2Map.put("keypress", new Integer(-603));
		htmlTableEvents2Map.put("keydown", new Integer(-602));
		htmlTableEvents2Map.put("keyup", new Integer(-604));
		htmlTableEvents2Map.put("mouseout", new Integer(-2147418103));
		htmlTableEvents2Map.put("mouseover", new Integer(-2147418104));
		htmlTableEvents2Map.put("mousemove", new Integer(-606));
		htmlTableEvents2Map.put("mousedown", new Integer(-605));
		htmlTableEvents2Map.put("mouseup", new Integer(-607));
		htmlTableEvents2Map.put("selectstart", new Integer(-2147418100));
		htmlTableEvents2Map.put("filterchange", new Integer(-2147418095));
		htmlTableEvents2Map.put("dragstart", new Integer(-2147418101));
		htmlTableEvents2Map.put("beforeupdate", new Integer(-2147418108));
		htmlTableEvents2Map.put("afterupdate", new Integer(-2147418107));
		htmlTableEvents2Map.put("errorupdate", new Integer(-2147418099));
		htmlTableEvents2Map.put("rowexit", new Integer(-2147418106));
		htmlTableEvents2Map.put("rowenter", new Integer(-2147418105));
		htmlTableEvents2Map.put("datasetchanged", new Integer(-2147418098));
		htmlTableEvents2Map.put("dataavailable", new Integer(-2147418097));
		htmlTableEvents2Map.put("datasetcomplete", new Integer(-2147418096));
		htmlTableEvents2Map.put("losecapture", new Integer(-2147418094));
		htmlTableEvents2Map.put("propertychange", new Integer(-2147418093));
		htmlTableEvents2Map.put("scroll", new Integer(1014));
		htmlTableEvents2Map.put("focus", new Integer(-2147418111));
		htmlTableEvents2Map.put("blur", new Integer(-2147418112));
		htmlTableEvents2Map.put("resize", new Integer(1016));
		htmlTableEvents2Map.put("drag", new Integer(-2147418092));
		htmlTableEvents2Map.put("dragend", new Integer(-2147418091));
		htmlTableEvents2Map.put("dragenter", new Integer(-2147418090));
		htmlTableEvents2Map.put("dragover", new Integer(-2147418089));
		htmlTableEvents2Map.put("dragleave", new Integer(-2147418088));
		htmlTableEvents2Map.put("drop", new Integer(-2147418087));
		htmlTableEvents2Map.put("beforecut", new Integer(-2147418083));
		htmlTableEvents2Map.put("cut", new Integer(-2147418086));
		htmlTableEvents2Map.put("beforecopy", new Integer(-2147418082));
		htmlTableEvents2Map.put("copy", new Integer(-2147418085));
		htmlTableEvents2Map.put("beforepaste", new Integer(-2147418081));
		htmlTableEvents2Map.put("paste", new Integer(-2147418084));
		htmlTableEvents2Map.put("contextmenu", new Integer(1023));
		htmlTableEvents2Map.put("rowsdelete", new Integer(-2147418080));
		htmlTableEvents2Map.put("rowsinserted", new Integer(-2147418079));
		htmlTableEvents2Map.put("cellchange", new Integer(-2147418078));
		htmlTableEvents2Map.put("readystatechange", new Integer(-609));
	}

	/**
	 * Null until the first listener for a type in htmlTableEventsMap is added. It is set back to
	 * null when the sink reports it is empty, so a non-null value means at least one listener was
	 * registered and not yet removed.
	 */
	private org.eclipse.swt.browser.ie.internal.JOleEventSink oleEventSink;
	//Sink for the HTMLTableEvents dispinterface

	private org.eclipse.swt.browser.ie.internal.JOleEventSink oleEventSink2;
	//Sink for the HTMLTableEvents2 dispinterface

	//register an event listener
	public synchronized void addEventListener(String eventType, EventListener listener, boolean useCapture)
	{
		// A null listener is silently ignored and useCapture is never read. A type found in
		// neither map falls through to the exception at the end of the method.
		checkThreadAccess();
		if(listener == null)
		{
			return;
		}
		if(htmlTableEventsMap.containsKey(eventType))
		{
			Integer dispId = (Integer)htmlTableEventsMap.get(eventType);
			if(oleEventSink == null)
			{
				// The sink is created lazily, so an element with no listeners holds no sink. It is
				// constructed with this element's wrapper, the element itself and the GUID of the
				// events dispinterface.
				oleEventSink = new org.eclipse.swt.browser.ie.internal.JOleEventSink(wrapper, this, org.eclipse.swt.browser.ie.internal.EventGuids.DIID_HTMLTableEvents);
			}
			// Several listeners may share one sink; the dispid taken from the map tells the sink
			// which event each listener belongs to.
			oleEventSink.addListener(dispId, listener);
			return;
		}
		else if(htmlTableEvents2Map.containsKey(eventType))
		{
			Integer dispId = (Integer)htmlTableEvents2Map.get(eventType);
			if(oleEventSink2 == null)
			{
				oleEventSink2 = new org.eclipse.swt.browser.ie.internal.JOleEventSink(wrapper, this, org.eclipse.swt.browser.ie.internal.EventGuids.DIID_HTMLTableEvents2);
			}
			oleEventSink2.addListener(dispId, listener);
			return;
		}
		// Reached only for a type missing from both maps. The exception carries an empty message,
		// unlike the ones in dispatchEvent, which carry the event type.
		throw new org.eclipse.swt.browser.ie.dom.events.JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, "");
	}

	//remove an event listener
	public synchronized void removeEventListener(String eventType, EventListener listener, boolean useCapture)
	{
		// Unlike addEventListener, there is no null check on the listener here; it is passed on to
		// the sink as given.
		checkThreadAccess();
		if(htmlTableEventsMap.containsKey(eventType))
		{
			// With no sink, no listener of this group was ever added or all were removed, so there
			// is nothing to do.
			if(oleEventSink == null)
			{
				return;
			}
			Integer dispId = (Integer)htmlTableEventsMap.get(eventType);
			oleEventSink.removeListener(dispId, listener);
			// Disposing the empty sink and nulling the field means the next addEventListener
			// builds a fresh sink instead of reusing a disposed one.
			if(oleEventSink.isEmpty())
			{
				oleEventSink.dispose();
				oleEventSink = null;
			}
			return;
		}
		else if(htmlTableEvents2Map.containsKey(eventType))
		{
			if(oleEventSink2 == null)
			{
				return;
			}
			Integer dispId = (Integer)htmlTableEvents2Map.get(eventType);
			oleEventSink2.removeListener(dispId, listener);
			if(oleEventSink2.isEmpty())
			{
				oleEventSink2.dispose();
				oleEventSink2 = null;
			}
			return;
		}
		throw new org.eclipse.swt.browser.ie.dom.events.JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, "");
	}
	//dispatch an event

	public boolean dispatchEvent(Event evt) throws EventException
	{
		// Unlike add and remove, this method is not synchronized. It returns true only when the
		// sink accepts the event; every other case throws.
		checkThreadAccess();
		String eventType = evt.getType();
		if(htmlTableEventsMap.containsKey(eventType))
		{
			if(oleEventSink == null)
			{
				// Dispatching a known type with no registered listener in its group is reported as
				// an unspecified event type, with the type name as the message.
				throw new org.eclipse.swt.browser.ie.dom.events.JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, eventType);
			}
			Integer dispId = (Integer)htmlTableEventsMap.get(eventType);
			// A false result from the sink's dispatch is turned into the same exception rather
			// than into a false return value.
			if(!oleEventSink.dispatchEvent(dispId, evt))
			{
				throw new org.eclipse.swt.browser.ie.dom.events.JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, eventType);
			}
			return true;
		}
		else if(htmlTableEvents2Map.containsKey(eventType))
		{
			if(oleEventSink2 == null)
			{
				throw new org.eclipse.swt.browser.ie.dom.events.JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, eventType);
			}
			Integer dispId = (Integer)htmlTableEvents2Map.get(eventType);
			if(!oleEventSink2.dispatchEvent(dispId, evt))
			{
				throw new org.eclipse.swt.browser.ie.dom.events.JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, eventType);
			}
			return true;
		}
		throw new org.eclipse.swt.browser.ie.dom.events.JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, "");
	}

	/**
	 * Package-private, so instances are built by other classes in this package from an existing
	 * wrapper.
	 */
	JHTMLTableElement(IUnknownWrapper wrapper)
	{
		super(wrapper);
	}

	/**
	 * Returns null when QueryInterface fails. On success the caller owns the new reference and
	 * must Release it; every caller here does so right after its single call.
	 */
	private IHTMLTable getHTMLTable()
	{
		int[] result = new int[1];
		if(getIUnknown().QueryInterface(IHTMLTable.IIDIHTMLTable, result) == COM.S_OK)
		{
			return new IHTMLTable(result[0]);
		}
		return null;
	}

	private IHTMLTable2 getHTMLTable2()
	{
		int[] result = new int[1];
		if(getIUnknown().QueryInterface(IHTMLTable2.IIDIHTMLTable2, result) == COM.S_OK)
		{
			return new IHTMLTable2(result[0]);
		}
		return null;
	}

	private IHTMLTable3 getHTMLTable3()
	{
		int[] result = new int[1];
		if(getIUnknown().QueryInterface(IHTMLTable3.IIDIHTMLTable3, result) == COM.S_OK)
		{
			return new IHTMLTable3(result[0]);
		}
		return null;
	}

	public HTMLTableCaptionElement getCaption()
	{
		checkThreadAccess();
		IHTMLTable htmlTable = getHTMLTable();
		int[] ppCaption = new int[1];
		// The table interface is released immediately after the call and before the result is
		// inspected, so it is freed on both the success and the null-return paths.
		int hr = htmlTable.getCaption(ppCaption);
		htmlTable.Release();
		if(hr == COM.S_OK && ppCaption[0] != 0)
		{
			// The caption pointer is wrapped in a new IUnknownWrapper chained to this element's
			// wrapper. Unlike moveRow and insertRow, the pointer is not released here; it is
			// handed to the new wrapper.
			return new JHTMLTableCaptionElement(new IUnknownWrapper(wrapper, new IUnknown(ppCaption[0])));
		}
		return null;
	}
	
	public void setCaption(HTMLTableCaptionElement newVal)
	{
		// Replacing the caption, head or foot through the DOM setters always throws
		// NOT_SUPPORTED_ERR; createCaption and deleteCaption are the working alternatives.
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}
	
	public HTMLTableSectionElement getTHead()
	{
		checkThreadAccess();
		IHTMLTable htmlTable = getHTMLTable();
		int[] ppHead = new int[1];
		int hr = htmlTable.getTHead(ppHead);
		htmlTable.Release();
		if(hr == COM.S_OK && ppHead[0] != 0)
		{
			return new JHTMLTableSectionElement(new IUnknownWrapper(wrapper, new IUnknown(ppHead[0])));
		}
		return null;
	}
	
	public void setTHead(HTMLTableSectionElement newVal)
	{
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}
	
	public HTMLTableSectionElement getTFoot()
	{
		checkThreadAccess();
		IHTMLTable htmlTable = getHTMLTable();
		int[] ppFoot = new int[1];
		int hr = htmlTable.getTFoot(ppFoot);
		htmlTable.Release();
		if(hr == COM.S_OK && ppFoot[0] != 0)
		{
			return new JHTMLTableSectionElement(new IUnknownWrapper(wrapper, new IUnknown(ppFoot[0])));
		}
		return null;
	}
	
	public void setTFoot(HTMLTableSectionElement newVal)
	{
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}
	
	/**
	 * Returns null both when the call fails and when it succeeds with a zero pointer, so callers
	 * cannot tell the two apart.
	 */
	public HTMLCollection getRows()
	{
		checkThreadAccess();
		IHTMLTable htmlTable = getHTMLTable();
		int[] ppRows = new int[1];
		int hr = htmlTable.getRows(ppRows);
		htmlTable.Release();
		if(hr == COM.S_OK && ppRows[0] != 0)
		{
			return new JHTMLElementCollection(new IUnknownWrapper(wrapper, new IUnknown(ppRows[0])));
		}
		return null;
	}
	
	/**
	 * The cells collection comes from IHTMLTable2, not IHTMLTable, so this method queries the
	 * second interface.
	 */
	public HTMLCollection getCells()
	{
		checkThreadAccess();
		IHTMLTable2 htmlTable2 = getHTMLTable2();
		int[] ppCollection = new int[1];
		int hr = htmlTable2.getCells(ppCollection);
		htmlTable2.Release();
		if(hr == COM.S_OK && ppCollection[0] != 0)
		{
			return new JHTMLElementCollection(new IUnknownWrapper(wrapper, new IUnknown(ppCollection[0])));
		}
		return null;
	}
	
	public HTMLCollection getTBodies()
	{
		checkThreadAccess();
		IHTMLTable htmlTable = getHTMLTable();
		int[] ppBodies = new int[1];
		int hr = htmlTable.getTBodies(ppBodies);
		htmlTable.Release();
		if(hr == COM.S_OK && ppBodies[0] != 0)
		{
			return new JHTMLElementCollection(new IUnknownWrapper(wrapper, new IUnknown(ppBodies[0])));
		}
		return null;
	}

	/**
	 * The BSTR is copied into a Java String and then freed with SysFreeString. A failed call or a
	 * zero BSTR pointer returns null.
	 */
	public String getAlign()
	{
		checkThreadAccess();
		IHTMLTable htmlTable = getHTMLTable();
		int[] p = new int[1];
		int hr = htmlTable.getAlign(p);
		htmlTable.Release();
		if(hr == COM.S_OK && p[0] != 0)
		{
			String value = COMex.StringFromBSTR(p[0]);
			COM.SysFreeString(p[0]);
			return value;
		}
		return null;
	}
	
	/**
	 * The BSTR is allocated from newVal, passed in, and freed only after the table interface is
	 * released. The HRESULT of setAlign is not checked, so a rejected value goes unreported.
	 */
	public void setAlign(String newVal)
	{
		checkThreadAccess();
		IHTMLTable htmlTable = getHTMLTable();
		int v = COMex.BSTRFromString(newVal);
		htmlTable.setAlign(v);
		htmlTable.Release();
		COM.SysFreeString(v);
	}

	public String getBackground()
	{
		checkThreadAccess();
		IHTMLTable htmlTable = getHTMLTable();
		int[] p = new int[1];
		int hr = htmlTable.getBackground(p);
		htmlTable.Release();
		if(hr == COM.S_OK && p[0] != 0)
		{
			String value = COMex.StringFromBSTR(p[0]);
			COM.SysFreeString(p[0]);
			return value;
		}
		return null;
	}
	
	public void setBackground(String newVal)
	{
		checkThreadAccess();
		IHTMLTable htmlTable = getHTMLTable();
		int v = COMex.BSTRFromString(newVal);
		htmlTable.setBackground(v);
		htmlTable.Release();
		COM.SysFreeString(v);
	}

	/**
	 * The VARIANT out parameter is written into v.pData, read back as a string through Variant2,
	 * and then v.dispose frees the native VARIANT. dispose runs on both the failure and the
	 * success path.
	 */
	public String getBgColor()
	{
		checkThreadAccess();
		IHTMLTable htmlTable = getHTMLTable();
		VARIANT2 v = new VARIANT2();
		int hr = htmlTable.getBgColor(v.pData);
		htmlTable.Release();
		if(hr != COM.S_OK)
		{
			v.dispose();
			return null;
		}
		Variant2 result = new Variant2();
		result.setData(v.pData);
		String value = result.getString();
		v.dispose();
		return value;
	}
	
	public void setBgColor(String newVal)
	{
		checkThreadAccess();
		IHTMLTable htmlTable = getHTMLTable();
		// The string is wrapped in a VARIANT for the call and disposed after the interface is
		// released; the setter's HRESULT is ignored.
		VARIANT2 v = new VARIANT2(newVal);
		htmlTable.setBgColor(v);
		htmlTable.Release();
		v.dispose();
	}

	public String getBorderColor()
	{
		checkThreadAccess();
		IHTMLTable htmlTable = getHTMLTable();
		VARIANT2 v = new VARIANT2();
		int hr = htmlTable.getBorderColor(v.pData);
		htmlTable.Release();
		if(hr != COM.S_OK)
		{
			v.dispose();
			return null;
		}
		Variant2 result = new Variant2();
		result.setData(v.pData);
		String value = result.getString();
		v.dispose();
		return value;
	}
	
	public void setBorderColor(String newVal)
	{
		checkThreadAccess();
		IHTMLTable htmlTable = getHTMLTable();
		VARIANT2 v = new VARIANT2(newVal);
		htmlTable.setBorderColor(v);
		htmlTable.Release();
		v.dispose();
	}

	public String getBorderColorDark()
	{
		checkThreadAccess();
		IHTMLTable htmlTable = getHTMLTable();
		VARIANT2 v = new VARIANT2();
		int hr = htmlTable.getBorderColorDark(v.pData);
		htmlTable.Release();
		if(hr != COM.S_OK)
		{
			v.dispose();
			return null;
		}
		Variant2 result = new Variant2();
		result.setData(v.pData);
		String value = result.getString();
		v.dispose();
		return value;
	}
	
	public void setBorderColorDark(String newVal)
	{
		checkThreadAccess();
		IHTMLTable htmlTable = getHTMLTable();
		VARIANT2 v = new VARIANT2(newVal);
		htmlTable.setBorderColorDark(v);
		htmlTable.Release();
		v.dispose();
	}

	public String getBorderColorLight()
	{
		checkThreadAccess();
		IHTMLTable htmlTable = getHTMLTable();
		VARIANT2 v = new VARIANT2();
		int hr = htmlTable.getBorderColorLight(v.pData);
		htmlTable.Release();
		if(hr != COM.S_OK)
		{
			v.dispose();
			return null;
		}
		Variant2 result = new Variant2();
		result.setData(v.pData);
		String value = result.getString();
		v.dispose();
		return value;
	}
	
	public void setBorderColorLight(String newVal)
	{
		checkThreadAccess();
		IHTMLTable htmlTable = getHTMLTable();
		VARIANT2 v = new VARIANT2(newVal);
		htmlTable.setBorderColorLight(v);
		htmlTable.Release();
		v.dispose();
	}

	/**
	 * Border is passed as a VARIANT but exposed as a String, so a numeric border such as 1 comes
	 * back in its string form through Variant2.getString.
	 */
	public String getBorder()
	{
		checkThreadAccess();
		IHTMLTable htmlTable = getHTMLTable();
		VARIANT2 v = new VARIANT2();
		int hr = htmlTable.getBorder(v.pData);
		htmlTable.Release();
		if(hr != COM.S_OK)
		{
			v.dispose();
			return null;
		}
		Variant2 result = new Variant2();
		result.setData(v.pData);
		String value = result.getString();
		v.dispose();
		return value;
	}
	
	public void setBorder(String newVal)
	{
		checkThreadAccess();
		IHTMLTable htmlTable = getHTMLTable();
		VARIANT2 v = new VARIANT2(newVal);
		htmlTable.setBorder(v);
		htmlTable.Release();
		v.dispose();
	}

	public String getCellPadding()
	{
		checkThreadAccess();
		IHTMLTable htmlTable = getHTMLTable();
		VARIANT2 v = new VARIANT2();
		int hr = htmlTable.getCellPadding(v.pData);
		htmlTable.Release();
		if(hr != COM.S_OK)
		{
			v.dispose();
			return null;
		}
		Variant2 result = new Variant2();
		result.setData(v.pData);
		String value = result.getString();
		v.dispose();
		return value;
	}
	
	public void setCellPadding(String newVal)
	{
		checkThreadAccess();
		IHTMLTable htmlTable = getHTMLTable();
		VARIANT2 v = new VARIANT2(newVal);
		htmlTable.setCellPadding(v);
		htmlTable.Release();
		v.dispose();
	}

	public String getCellSpacing()
	{
		checkThreadAccess();
		IHTMLTable htmlTable = getHTMLTable();
		VARIANT2 v = new VARIANT2();
		int hr = htmlTable.getCellSpacing(v.pData);
		htmlTable.Release();
		if(hr != COM.S_OK)
		{
			v.dispose();
			return null;
		}
		Variant2 result = new Variant2();
		result.setData(v.pData);
		String value = result.getString();
		v.dispose();
		return value;
	}
	
	public void setCellSpacing(String newVal)
	{
		checkThreadAccess();
		IHTMLTable htmlTable = getHTMLTable();
		VARIANT2 v = new VARIANT2(newVal);
		htmlTable.setCellSpacing(v);
		htmlTable.Release();
		v.dispose();
	}

	/**
	 * A failed call returns 0, which cannot be told apart from a real column count of 0.
	 */
	public int getCols()
	{
		checkThreadAccess();
		IHTMLTable htmlTable = getHTMLTable();
		int[] p = new int[1];
		int hr = htmlTable.getCols(p);
		htmlTable.Release();
		if(hr != COM.S_OK)
		{
			return 0;
		}
		return p[0];
	}
	
	/**
	 * The int is passed straight through with no range check, and the result of setCols is
	 * ignored.
	 */
	public void setCols(int newVal)
	{
		checkThreadAccess();
		IHTMLTable htmlTable = getHTMLTable();
		htmlTable.setCols(newVal);
		htmlTable.Release();
	}

	public int getDataPageSize()
	{
		checkThreadAccess();
		IHTMLTable htmlTable = getHTMLTable();
		int[] p = new int[1];
		int hr = htmlTable.getDataPageSize(p);
		htmlTable.Release();
		if(hr != COM.S_OK)
		{
			return 0;
		}
		return p[0];
	}
	
	public void setDataPageSize(int newVal)
	{
		checkThreadAccess();
		IHTMLTable htmlTable = getHTMLTable();
		htmlTable.setDataPageSize(newVal);
		htmlTable.Release();
	}

	public String getFrame()
	{
		checkThreadAccess();
		IHTMLTable htmlTable = getHTMLTable();
		int[] p = new int[1];
		int hr = htmlTable.getFrame(p);
		htmlTable.Release();
		if(hr == COM.S_OK && p[0] != 0)
		{
			String value = COMex.StringFromBSTR(p[0]);
			COM.SysFreeString(p[0]);
			return value;
		}
		return null;
	}
	
	public void setFrame(String newVal)
	{
		checkThreadAccess();
		IHTMLTable htmlTable = getHTMLTable();
		int v = COMex.BSTRFromString(newVal);
		htmlTable.setFrame(v);
		htmlTable.Release();
		COM.SysFreeString(v);
	}

	/**
	 * Unlike getWidth, height is read from the VARIANT as an int via getInt, and a failed call
	 * returns 0.
	 */
	public int getHeight()
	{
		checkThreadAccess();
		IHTMLTable htmlTable = getHTMLTable();
		VARIANT2 v = new VARIANT2();
		int hr = htmlTable.getHeight(v.pData);
		htmlTable.Release();
		if(hr != COM.S_OK)
		{
			v.dispose();
			return 0;
		}
		Variant2 result = new Variant2();
		result.setData(v.pData);
		int value = result.getInt();
		v.dispose();
		return value;
	}
	
	public void setHeight(int newVal)
	{
		checkThreadAccess();
		IHTMLTable htmlTable = getHTMLTable();
		// The VARIANT is built from the int, so setHeight(200) sends 200 as a number, not as the
		// string "200".
		VARIANT2 v = new VARIANT2(newVal);
		htmlTable.setHeight(v);
		htmlTable.Release();
		v.dispose();
	}

	/**
	 * Read-only: there is no matching setter, and a failed call or a zero BSTR returns null.
	 */
	public String getReadyState()
	{
		checkThreadAccess();
		IHTMLTable htmlTable = getHTMLTable();
		int[] p = new int[1];
		int hr = htmlTable.getReadyState(p);
		htmlTable.Release();
		if(hr == COM.S_OK && p[0] != 0)
		{
			String value = COMex.StringFromBSTR(p[0]);
			COM.SysFreeString(p[0]);
			return value;
		}
		return null;
	}

	public String getRules()
	{
		checkThreadAccess();
		IHTMLTable htmlTable = getHTMLTable();
		int[] p = new int[1];
		int hr = htmlTable.getRules(p);
		htmlTable.Release();
		if(hr == COM.S_OK && p[0] != 0)
		{
			String value = COMex.StringFromBSTR(p[0]);
			COM.SysFreeString(p[0]);
			return value;
		}
		return null;
	}
	
	public void setRules(String newVal)
	{
		checkThreadAccess();
		IHTMLTable htmlTable = getHTMLTable();
		int v = COMex.BSTRFromString(newVal);
		htmlTable.setRules(v);
		htmlTable.Release();
		COM.SysFreeString(v);
	}

	/**
	 * Summary is only on IHTMLTable3, so both getSummary and setSummary query the third interface.
	 */
	public String getSummary()
	{
		checkThreadAccess();
		IHTMLTable3 htmlTable3 = getHTMLTable3();
		int[] p = new int[1];
		int hr = htmlTable3.getSummary(p);
		htmlTable3.Release();
		if(hr == COM.S_OK && p[0] != 0)
		{
			String value = COMex.StringFromBSTR(p[0]);
			COM.SysFreeString(p[0]);
			return value;
		}
		return null;
	}
	
	public void setSummary(String newVal)
	{
		checkThreadAccess();
		IHTMLTable3 htmlTable3 = getHTMLTable3();
		int v = COMex.BSTRFromString(newVal);
		htmlTable3.setSummary(v);
		htmlTable3.Release();
		COM.SysFreeString(v);
	}

	/**
	 * Width stays a String, so a value given as a percentage keeps its text form through the
	 * VARIANT round trip.
	 */
	public String getWidth()
	{
		checkThreadAccess();
		IHTMLTable htmlTable = getHTMLTable();
		VARIANT2 v = new VARIANT2();
		int hr = htmlTable.getWidth(v.pData);
		htmlTable.Release();
		if(hr != COM.S_OK)
		{
			v.dispose();
			return null;
		}
		Variant2 result = new Variant2();
		result.setData(v.pData);
		String value = result.getString();
		v.dispose();
		return value;
	}
	
	public void setWidth(String newVal)
	{
		checkThreadAccess();
		IHTMLTable htmlTable = getHTMLTable();
		VARIANT2 v = new VARIANT2(newVal);
		htmlTable.setWidth(v);
		htmlTable.Release();
		v.dispose();
	}

	/**
	 * Returns the new section wrapped as a JHTMLTableSectionElement, or null on failure; as in
	 * getTHead, the pointer is handed to the wrapper without a Release.
	 */
	public HTMLElement createTHead()
	{
		checkThreadAccess();
		IHTMLTable htmlTable = getHTMLTable();
		int[] pHead = new int[1];
		int hr = htmlTable.createTHead(pHead);
		htmlTable.Release();
		if(hr == COM.S_OK && pHead[0] != 0)
		{
			return new JHTMLTableSectionElement(new IUnknownWrapper(wrapper, new IUnknown(pHead[0])));
		}
		return null;
	}
	
	/**
	 * The HRESULT is discarded, so deleting a head that is absent or that cannot be removed does
	 * not raise an exception.
	 */
	public void deleteTHead()
	{
		checkThreadAccess();
		IHTMLTable htmlTable = getHTMLTable();
		htmlTable.deleteTHead();
		htmlTable.Release();
	}

	public HTMLElement createTFoot()
	{
		checkThreadAccess();
		IHTMLTable htmlTable = getHTMLTable();
		int[] pTFoot = new int[1];
		int hr = htmlTable.createTFoot(pTFoot);
		htmlTable.Release();
		if(hr == COM.S_OK && pTFoot[0] != 0)
		{
			return new JHTMLTableSectionElement(new IUnknownWrapper(wrapper, new IUnknown(pTFoot[0])));
		}
		return null;
	}
	
	public void deleteTFoot()
	{
		checkThreadAccess();
		IHTMLTable htmlTable = getHTMLTable();
		htmlTable.deleteTFoot();
		htmlTable.Release();
	}

	public HTMLElement createCaption()
	{
		checkThreadAccess();
		IHTMLTable htmlTable = getHTMLTable();
		int[] ppCaption = new int[1];
		int hr = htmlTable.createCaption(ppCaption);
		htmlTable.Release();
		if(hr == COM.S_OK && ppCaption[0] != 0)
		{
			return new JHTMLTableCaptionElement(new IUnknownWrapper(wrapper, new IUnknown(ppCaption[0])));
		}
		return null;
	}
	
	public void deleteCaption()
	{
		checkThreadAccess();
		IHTMLTable htmlTable = getHTMLTable();
		htmlTable.deleteCaption();
		htmlTable.Release();
	}

	/**
	 * A failing HRESULT is thrown as a JDOMException carrying that code, while success with a zero
	 * pointer returns null. For moveRow(2, 0), the row at index 2 moves to index 0 and the moved
	 * row is returned.
	 */
	public HTMLElement moveRow(int indexFrom, int indexTo) throws DOMException
	{
		checkThreadAccess();
		IHTMLTable2 htmlTable2 = getHTMLTable2();
		int[] p = new int[1];
		int hr = htmlTable2.moveRow(indexFrom, indexTo, p);
		htmlTable2.Release();
		if(hr != COM.S_OK)
		{
			throw new JDOMException(hr);
		}
		if(p[0] == 0)
		{
			return null;
		}
		IUnknown iUnknown = new IUnknown(p[0]);
		// createHTMLElement chooses the wrapper class for the returned row. This method then
		// releases its own reference to iUnknown, so it keeps no reference once the element is
		// built.
		JHTMLElement newVal = JHTMLElement.createHTMLElement(wrapper, iUnknown);
		iUnknown.Release();
		return newVal;
	}

	/**
	 * Same error handling as moveRow: a non-S_OK result throws JDOMException(hr) instead of
	 * returning null, and the new row's pointer is released once it has been wrapped.
	 */
	public HTMLElement insertRow(int index) throws DOMException
	{
		checkThreadAccess();
		IHTMLTable htmlTable = getHTMLTable();
		int[] pRow = new int[1];
		int hr = htmlTable.insertRow(index, pRow);
		htmlTable.Release();
		if(hr != COM.S_OK)
		{
			throw new JDOMException(hr);
		}
		if(pRow[0] == 0)
		{
			return null;
		}
		IUnknown iUnknown = new IUnknown(pRow[0]);
		JHTMLElement newVal = JHTMLElement.createHTMLElement(wrapper, iUnknown);
		iUnknown.Release();
		return newVal;
	}
	
	/**
	 * The paging calls discard their HRESULT. previousPage and nextPage use IHTMLTable, while
	 * lastPage and firstPage need IHTMLTable2.
	 */
	public void previousPage()
	{
		checkThreadAccess();
		IHTMLTable htmlTable = getHTMLTable();
		htmlTable.previousPage();
		htmlTable.Release();
	}

	public void nextPage()
	{
		checkThreadAccess();
		IHTMLTable htmlTable = getHTMLTable();
		htmlTable.nextPage();
		htmlTable.Release();
	}

	public void lastPage()
	{
		checkThreadAccess();
		IHTMLTable2 htmlTable2 = getHTMLTable2();
		htmlTable2.lastPage();
		htmlTable2.Release();
	}

	public void firstPage()
	{
		checkThreadAccess();
		IHTMLTable2 htmlTable2 = getHTMLTable2();
		htmlTable2.firstPage();
		htmlTable2.Release();
	}
	
	public void refresh()
	{
		checkThreadAccess();
		IHTMLTable htmlTable = getHTMLTable();
		htmlTable.refresh();
		htmlTable.Release();
	}

	/**
	 * Unlike the paging and delete-section calls, a failed row deletion is reported by throwing
	 * JDOMException with the native error code.
	 */
	public void deleteRow(int index) throws DOMException
	{
		checkThreadAccess();
		IHTMLTable htmlTable = getHTMLTable();
		int hr = htmlTable.deleteRow(index);
		htmlTable.Release();
		if(hr != COM.S_OK)
		{
			throw new JDOMException(hr);
		}
	}

    /**
     * Returns a fixed name without querying the native element, so no thread check or COM call is
     * made here.
     */
    public String getNodeName()
	{
		return "TABLE";
	}
}
