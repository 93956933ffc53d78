/*
 * Presents an IE area element COM object as a W3C DOM HTMLAreaElement. Each attribute accessor
 * queries IHTMLAreaElement from the wrapped IUnknown, makes one property call, and releases the
 * interface. Strings cross the boundary as BSTRs, which are freed once converted. Event listeners
 * are filed by name into one of two static name-to-DISPID tables. Each table feeds its own
 * JOleEventSink, which is created on the first listener and disposed once it is empty.
 * dispatchEvent sends an event through whichever sink matches its type.
 */
package org.eclipse.swt.browser.ie.dom.html;

import java.util.Hashtable;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.events.JEventException;
import org.eclipse.swt.browser.ie.internal.EventGuids;
import org.eclipse.swt.browser.ie.internal.JOleEventSink;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IHTMLAreaElement;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventException;
import org.w3c.dom.events.EventListener;
import org.w3c.dom.html.HTMLAreaElement;

/**
 * The two sink fields belong to each instance, while both event tables are static and shared by
 * every instance; the constructor passes the wrapper straight up to JHTMLElement.
 */
public final class JHTMLAreaElement extends JHTMLElement implements HTMLAreaElement
{// IHTMLAreaElement,
	// HTMLAreaEvents, HTMLAreaEvents2
	
	private static Hashtable htmlAreaEventsMap;
	/**
	 * Both tables are filled once in the static initializer and only read afterwards. Keys are
	 * lower-case event names without an "on" prefix, and values are boxed Integers handed
	 * unchanged to the sink.
	 */
	private static Hashtable htmlAreaEvents2Map;
	
	/**
	 * Null until the first listener for a name in the first table is added, and set back to null
	 * when the sink empties. One sink serves every event name of its dispinterface.
	 */
	private JOleEventSink oleEventSink;
	/**
	 * Same lifecycle as oleEventSink, but for names routed to the HTMLAreaEvents2 dispinterface.
	 */
	private JOleEventSink oleEventSink2;
	
	/**
	 * The second table repeats the names and numbers of the first except beforeeditfocus, giving
	 * 45 entries against 46.
	 */
	static
	{
		// event name -> DISPID in the HTMLAreaEvents dispinterface
		htmlAreaEventsMap = new Hashtable();
		htmlAreaEventsMap.put("help", new Integer(-2147418102));
		htmlAreaEventsMap.put("click", new Integer(-600));
		htmlAreaEventsMap.put("dblclick", new Integer(-601));
		htmlAreaEventsMap.put("keypress", new Integer(-603));
		htmlAreaEventsMap.put("keydown", new Integer(-602));
		htmlAreaEventsMap.put("keyup", new Integer(-604));
		htmlAreaEventsMap.put("mouseout", new Integer(-2147418103));
		htmlAreaEventsMap.put("mouseover", new Integer(-2147418104));
		htmlAreaEventsMap.put("mousemove", new Integer(-606));
		htmlAreaEventsMap.put("mousedown", new Integer(-605));
		htmlAreaEventsMap.put("mouseup", new Integer(-607));
		htmlAreaEventsMap.put("selectstart", new Integer(-2147418100));
		htmlAreaEventsMap.put("filterchange", new Integer(-2147418095));
		htmlAreaEventsMap.put("dragstart", new Integer(-2147418101));
		htmlAreaEventsMap.put("beforeupdate", new Integer(-2147418108));
		htmlAreaEventsMap.put("afterupdate", new Integer(-2147418107));
		htmlAreaEventsMap.put("errorupdate", new Integer(-2147418099));
		htmlAreaEventsMap.put("rowexit", new Integer(-2147418106));
		htmlAreaEventsMap.put("rowenter", new Integer(-2147418105));
		htmlAreaEventsMap.put("datasetchanged", new Integer(-2147418098));
		htmlAreaEventsMap.put("dataavailable", new Integer(-2147418097));
		htmlAreaEventsMap.put("datasetcomplete", new Integer(-2147418096));
		htmlAreaEventsMap.put("losecapture", new Integer(-2147418094));
		htmlAreaEventsMap.put("propertychange", new Integer(-2147418093));
		htmlAreaEventsMap.put("scroll", new Integer(1014));
		htmlAreaEventsMap.put("focus", new Integer(-2147418111));
		htmlAreaEventsMap.put("blur", new Integer(-2147418112));
		htmlAreaEventsMap.put("resize", new Integer(1016));
		htmlAreaEventsMap.put("drag", new Integer(-2147418092));
		htmlAreaEventsMap.put("dragend", new Integer(-2147418091));
		htmlAreaEventsMap.put("dragenter", new Integer(-2147418090));
		htmlAreaEventsMap.put("dragover", new Integer(-2147418089));
		htmlAreaEventsMap.put("dragleave", new Integer(-2147418088));
		htmlAreaEventsMap.put("drop", new Integer(-2147418087));
		htmlAreaEventsMap.put("beforecut", new Integer(-2147418083));
		htmlAreaEventsMap.put("cut", new Integer(-2147418086));
		htmlAreaEventsMap.put("beforecopy", new Integer(-2147418082));
		htmlAreaEventsMap.put("copy", new Integer(-2147418085));
		htmlAreaEventsMap.put("beforepaste", new Integer(-2147418081));
		htmlAreaEventsMap.put("paste", new Integer(-2147418084));
		htmlAreaEventsMap.put("contextmenu", new Integer(1023));
		htmlAreaEventsMap.put("rowsdelete", new Integer(-2147418080));
		htmlAreaEventsMap.put("rowsinserted", new Integer(-2147418079));
		htmlAreaEventsMap.put("cellchange", new Integer(-2147418078));
		htmlAreaEventsMap.put("readystatechange", new Integer(-609));
		htmlAreaEventsMap.put("beforeeditfocus", new Integer(1027));
		
		// event name -> DISPID in the HTMLAreaEvents2 dispinterface
		htmlAreaEvents2Map = new Hashtable();
		htmlAreaEvents2Map.put("help", new Integer(-2147418102));
		htmlAreaEvents2Map.put("click", new Integer(-600));
		htmlAreaEvents2Map.put("dblclick", new Integer(-601));
		htmlAreaEvents2Map.put("keypress", new Integer(-603));
		htmlAreaEvents2Map.put("keydown", new Integer(-602));
		htmlAreaEvents2Map.put("keyup", new Integer(-604));
		htmlAreaEvents2Map.put("mouseout", new Integer(-2147418103));
		htmlAreaEvents2Map.put("mouseover", new Integer(-2147418104));
		htmlAreaEvents2Map.put("mousemove", new Integer(-606));
		htmlAreaEvents2Map.put("mousedown", new Integer(-605));
		htmlAreaEvents2Map.put("mouseup", new Integer(-607));
		htmlAreaEvents2Map.put("selectstart", new Integer(-2147418100));
		htmlAreaEvents2Map.put("filterchange", new Integer(-2147418095));
		htmlAreaEvents2Map.put("dragstart", new Integer(-2147418101));
		htmlAreaEvents2Map.put("beforeupdate", new Integer(-2147418108));
		htmlAreaEvents2Map.put("afterupdate", new Integer(-2147418107));
		htmlAreaEvents2Map.put("errorupdate", new Integer(-2147418099));
		htmlAreaEvents2Map.put("rowexit", new Integer(-2147418106));
		htmlAreaEvents2Map.put("rowenter", new Integer(-2147418105));
		htmlAreaEvents2Map.put("datasetchanged", new Integer(-2147418098));
		htmlAreaEvents2Map.put("dataavailable", new Integer(-2147418097));
		htmlAreaEvents2Map.put("datasetcomplete", new Integer(-2147418096));
		htmlAreaEvents2Map.put("losecapture", new Integer(-2147418094));
		htmlAreaEvents2Map.put("propertychange", new Integer(-2147418093));
		htmlAreaEvents2Map.put("scroll", new Integer(1014));
		htmlAreaEvents2Map.put("focus", new Integer(-2147418111));
		htmlAreaEvents2Map.put("blur", new Integer(-2147418112));
		htmlAreaEvents2Map.put("resize", new Integer(1016));
		htmlAreaEvents2Map.put("drag", new Integer(-2147418092));
		htmlAreaEvents2Map.put("dragend", new Integer(-2147418091));
		htmlAreaEvents2Map.put("dragenter", new Integer(-2147418090));
		htmlAreaEvents2Map.put("dragover", new Integer(-2147418089));
		htmlAreaEvents2Map.put("dragleave", new Integer(-2147418088));
		htmlAreaEvents2Map.put("drop", new Integer(-2147418087));
		htmlAreaEvents2Map.put("beforecut", new Integer(-2147418083));
		htmlAreaEvents2Map.put("cut", new Integer(-2147418086));
		htmlAreaEvents2Map.put("beforecopy", new Integer(-2147418082));
		htmlAreaEvents2Map.put("copy", new Integer(-2147418085));
		htmlAreaEvents2Map.put("beforepaste", new Integer(-2147418081));
		htmlAreaEvents2Map.put("paste", new Integer(-2147418084));
		htmlAreaEvents2Map.put("contextmenu", new Integer(1023));
		htmlAreaEvents2Map.put("rowsdelete", new Integer(-2147418080));
		htmlAreaEvents2Map.put("rowsinserted", new Integer(-2147418079));
		htmlAreaEvents2Map.put("cellchange", new Integer(-2147418078));
		htmlAreaEvents2Map.put("readystatechange", new Integer(-609));
	}
	
	/**
	 * Registers the listener under the DISPID for type, creating the matching sink on first use;
	 * useCapture is not consulted. A null listener returns silently. A name in neither table
	 * throws JEventException with code 0 and an empty message.
	 */
	public synchronized void addEventListener(String type, EventListener listener, boolean useCapture)
	{
		// Runs before the null check, so whatever it enforces applies even to a call with a null
		// listener.
		checkThreadAccess();
		if (null == listener)
			return;
		
		// The first table is checked first, so a name present in both, such as "click" mapped to
		// -600, is registered on the HTMLAreaEvents sink.
		if (htmlAreaEventsMap.containsKey(type))
		{
			Integer dispId = (Integer) htmlAreaEventsMap.get(type);
			// Created lazily, so an element with no listeners holds no sink. The sink receives the
			// wrapper, this element and the dispinterface GUID.
			if (null == this.oleEventSink)
				this.oleEventSink = new JOleEventSink(this.wrapper, this, EventGuids.DIID_HTMLAreaEvents);
			this.oleEventSink.addListener(dispId, listener);
		}
		else if (htmlAreaEvents2Map.containsKey(type))
		{
			Integer dispId = (Integer) htmlAreaEvents2Map.get(type);
			if (null == this.oleEventSink2)
				this.oleEventSink2 = new JOleEventSink(this.wrapper, this, EventGuids.DIID_HTMLAreaEvents2);
			this.oleEventSink2.addListener(dispId, listener);
		}
		else
		{
			// Thrown only after the thread check, for a type found in neither table.
			throw new JEventException((short) 0, "");
		}
	}
	
	/**
	 * Mirrors addEventListener's table lookup. Removal is a no-op when no sink exists for that
	 * dispinterface, and the sink is torn down after its last listener goes.
	 */
	public synchronized void removeEventListener(String type, EventListener listener, boolean useCapture)
	{
		checkThreadAccess();
		if (htmlAreaEventsMap.containsKey(type))
		{
			// No listener was ever added for this dispinterface, or the sink was already emptied
			// and dropped, so there is nothing to remove.
			if (null == this.oleEventSink)
				return;
			Integer dispId = (Integer) htmlAreaEventsMap.get(type);
			this.oleEventSink.removeListener(dispId, listener);
			// Clearing the field after dispose is what makes a later addEventListener build a
			// fresh sink instead of reusing a disposed one.
			if (this.oleEventSink.isEmpty())
			{
				this.oleEventSink.dispose();
				this.oleEventSink = null;
			}
		}
		else if (htmlAreaEvents2Map.containsKey(type))
		{
			// Same early return as above, for the HTMLAreaEvents2 sink.
			if (null == this.oleEventSink2)
				return;
			Integer dispId = (Integer) htmlAreaEvents2Map.get(type);
			this.oleEventSink2.removeListener(dispId, listener);
			if (this.oleEventSink2.isEmpty())
			{
				// Dispose first, then null the field, so the next add for this dispinterface
				// starts a new sink.
				this.oleEventSink2.dispose();
				this.oleEventSink2 = null;
			}
		}
		else
		{
			throw new JEventException((short) 0, "");
		}
	}
	
	/**
	 * Looks up the event type in the same order as the listener methods and forwards the event to
	 * that sink, returning true on success. A missing sink or a false result from the sink throws
	 * JEventException carrying the type. An unknown type throws one with an empty message.
	 */
	public boolean dispatchEvent(Event event) throws EventException
	{
		// A null event fails here with a NullPointerException before any table lookup.
		String type = event.getType();
		if (htmlAreaEventsMap.containsKey(type))
		{
			// With no listener ever registered for this dispinterface there is no sink, so
			// dispatch throws instead of silently doing nothing.
			if (null == this.oleEventSink)
			{
				throw new JEventException((short) 0, type);
			}
			
			Integer dispId = (Integer) htmlAreaEventsMap.get(type);
			// The sink's boolean result decides success; false is turned into an exception rather
			// than returned.
			if (!this.oleEventSink.dispatchEvent(dispId, event))
			{
				throw new JEventException((short) 0, type);
			}
			
			return true;
		}
		else if (htmlAreaEvents2Map.containsKey(type))
		{
			if (null == this.oleEventSink2)
			{
				throw new JEventException((short) 0, type);
			}
			
			Integer dispId = (Integer) htmlAreaEvents2Map.get(type);
			if (!this.oleEventSink2.dispatchEvent(dispId, event))
			{
				throw new JEventException((short) 0, type);
			}
			
			return true;
		}
		else
		{
			throw new JEventException((short) 0, "");
		}
	}
	
	/**
	 * Package-private, so instances are made only by code in this package, which supplies the
	 * wrapper around the COM element.
	 */
	JHTMLAreaElement(IUnknownWrapper wrapper)
	{
		super(wrapper);
	}
	
	/**
	 * On a zero HRESULT the caller owns the returned interface reference and must Release it. Any
	 * other result yields null.
	 */
	private IHTMLAreaElement getHTMLAreaElement()
	{
		int[] out = new int[1];
		int rc = this.getIUnknown().QueryInterface(IHTMLAreaElement.IIDIHTMLAreaElement, out);
		return 0 == rc ? new IHTMLAreaElement(out[0]) : null;
	}
	
	/**
	 * Acquires the interface, reads the BSTR, releases the interface, then converts and frees the
	 * BSTR. A failed call or a zero BSTR pointer both give null, not an empty string.
	 */
	public String getAlt()
	{
		checkThreadAccess();
		IHTMLAreaElement htmlAreaElement = this.getHTMLAreaElement();
		int[] out = new int[1];
		int rc = htmlAreaElement.getAlt(out);
		// Releasing here does not affect out[0], because under COM rules the returned BSTR belongs
		// to the caller.
		htmlAreaElement.Release();
		if ((0 != rc) || (0 == out[0]))
		{
			return null;
		}
		else
		{
			String value = COMex.StringFromBSTR(out[0]);
			// Freed only after copying into a Java String; skipping this would leak the
			// caller-owned BSTR.
			COM.SysFreeString(out[0]);
			return value;
		}
	}
	
	/**
	 * Converts value to a BSTR, passes it, then releases the interface and frees the BSTR. The
	 * result code of the set call is not inspected.
	 */
	public void setAlt(String value)
	{
		checkThreadAccess();
		IHTMLAreaElement htmlAreaElement = this.getHTMLAreaElement();
		int bstr = COMex.BSTRFromString(value);
		htmlAreaElement.setAlt(bstr);
		htmlAreaElement.Release();
		// Freed after the call because an input BSTR stays owned by the caller.
		COM.SysFreeString(bstr);
	}
	
	/**
	 * Same acquire, read, release, convert and free sequence as getAlt.
	 */
	public String getCoords()
	{
		checkThreadAccess();
		IHTMLAreaElement htmlAreaElement = this.getHTMLAreaElement();
		int[] out = new int[1];
		int rc = htmlAreaElement.getCoords(out);
		htmlAreaElement.Release();
		if ((0 != rc) || (0 == out[0]))
		{
			return null;
		}
		else
		{
			String value = COMex.StringFromBSTR(out[0]);
			COM.SysFreeString(out[0]);
			return value;
		}
	}
	
	public void setCoords(String value)
	{
		checkThreadAccess();
		IHTMLAreaElement htmlAreaElement = this.getHTMLAreaElement();
		int bstr = COMex.BSTRFromString(value);
		htmlAreaElement.setCoords(bstr);
		htmlAreaElement.Release();
		COM.SysFreeString(bstr);
	}
	
	/**
	 * Returns whatever string the element reports for href, or null on failure or a zero BSTR.
	 */
	public String getHref()
	{
		checkThreadAccess();
		IHTMLAreaElement htmlAreaElement = this.getHTMLAreaElement();
		int[] out = new int[1];
		int rc = htmlAreaElement.getHref(out);
		htmlAreaElement.Release();
		if ((0 != rc) || (0 == out[0]))
		{
			return null;
		}
		else
		{
			String value = COMex.StringFromBSTR(out[0]);
			COM.SysFreeString(out[0]);
			return value;
		}
	}
	
	/**
	 * Same BSTR handling as setAlt; the input BSTR is freed after the interface is released.
	 */
	public void setHref(String value)
	{
		checkThreadAccess();
		IHTMLAreaElement htmlAreaElement = this.getHTMLAreaElement();
		int bstr = COMex.BSTRFromString(value);
		htmlAreaElement.setHref(bstr);
		htmlAreaElement.Release();
		COM.SysFreeString(bstr);
	}
	
	public String getHash()
	{
		checkThreadAccess();
		IHTMLAreaElement htmlAreaElement = this.getHTMLAreaElement();
		int[] out = new int[1];
		int rc = htmlAreaElement.getHash(out);
		htmlAreaElement.Release();
		if ((0 != rc) || (0 == out[0]))
		{
			return null;
		}
		else
		{
			String value = COMex.StringFromBSTR(out[0]);
			COM.SysFreeString(out[0]);
			return value;
		}
	}
	
	public void setHash(String value)
	{
		checkThreadAccess();
		IHTMLAreaElement htmlAreaElement = this.getHTMLAreaElement();
		int bstr = COMex.BSTRFromString(value);
		htmlAreaElement.setHash(bstr);
		htmlAreaElement.Release();
		COM.SysFreeString(bstr);
	}
	
	public String getHost()
	{
		checkThreadAccess();
		IHTMLAreaElement htmlAreaElement = this.getHTMLAreaElement();
		int[] out = new int[1];
		int rc = htmlAreaElement.getHost(out);
		htmlAreaElement.Release();
		if ((0 != rc) || (0 == out[0]))
		{
			return null;
		}
		else
		{
			String value = COMex.StringFromBSTR(out[0]);
			COM.SysFreeString(out[0]);
			return value;
		}
	}
	
	public void setHost(String value)
	{
		checkThreadAccess();
		IHTMLAreaElement htmlAreaElement = this.getHTMLAreaElement();
		int bstr = COMex.BSTRFromString(value);
		htmlAreaElement.setHost(bstr);
		htmlAreaElement.Release();
		COM.SysFreeString(bstr);
	}
	
	public String getHostName()
	{
		checkThreadAccess();
		IHTMLAreaElement htmlAreaElement = this.getHTMLAreaElement();
		int[] out = new int[1];
		// The DOM accessor getHostName maps onto the COM accessor spelled getHostname.
		int rc = htmlAreaElement.getHostname(out);
		htmlAreaElement.Release();
		if ((0 != rc) || (0 == out[0]))
		{
			return null;
		}
		else
		{
			String value = COMex.StringFromBSTR(out[0]);
			COM.SysFreeString(out[0]);
			return value;
		}
	}
	
	public void setHostName(String value)
	{
		checkThreadAccess();
		IHTMLAreaElement htmlAreaElement = this.getHTMLAreaElement();
		int bstr = COMex.BSTRFromString(value);
		htmlAreaElement.setHostname(bstr);
		htmlAreaElement.Release();
		COM.SysFreeString(bstr);
	}
	
	/**
	 * Reads a VARIANT_BOOL into out[0], and any non-zero value counts as true. A failed call
	 * returns false, so failure looks the same as an area without nohref.
	 */
	public boolean getNoHref()
	{
		checkThreadAccess();
		IHTMLAreaElement htmlAreaElement = this.getHTMLAreaElement();
		int[] out = new int[1];
		int rc = htmlAreaElement.getNoHref(out);
		htmlAreaElement.Release();
		if (0 != rc)
			return false;
		else
			return 0 != out[0];
	}
	
	public void setNoHref(boolean noHref)
	{
		checkThreadAccess();
		IHTMLAreaElement htmlAreaElement = this.getHTMLAreaElement();
		int[] out = new int[1];
		// The Java boolean becomes the VARIANT_BOOL constants COM.VARIANT_TRUE or
		// COM.VARIANT_FALSE, which is the form the property takes.
		htmlAreaElement.setNoHref(noHref ? COM.VARIANT_TRUE : COM.VARIANT_FALSE);
		htmlAreaElement.Release();
	}
	
	/**
	 * The port arrives as a string BSTR, not a number, and is returned as text.
	 */
	public String getPort()
	{
		checkThreadAccess();
		IHTMLAreaElement htmlAreaElement = this.getHTMLAreaElement();
		int[] out = new int[1];
		int rc = htmlAreaElement.getPort(out);
		htmlAreaElement.Release();
		if ((0 != rc) || (0 == out[0]))
		{
			return null;
		}
		else
		{
			String value = COMex.StringFromBSTR(out[0]);
			COM.SysFreeString(out[0]);
			return value;
		}
	}
	
	public void setPort(String value)
	{
		checkThreadAccess();
		IHTMLAreaElement htmlAreaElement = this.getHTMLAreaElement();
		int bstr = COMex.BSTRFromString(value);
		htmlAreaElement.setPort(bstr);
		htmlAreaElement.Release();
		COM.SysFreeString(bstr);
	}
	
	public String getProtocol()
	{
		checkThreadAccess();
		IHTMLAreaElement htmlAreaElement = this.getHTMLAreaElement();
		int[] out = new int[1];
		int rc = htmlAreaElement.getProtocol(out);
		htmlAreaElement.Release();
		if ((0 != rc) || (0 == out[0]))
		{
			return null;
		}
		else
		{
			String value = COMex.StringFromBSTR(out[0]);
			COM.SysFreeString(out[0]);
			return value;
		}
	}
	
	public void setProtocol(String value)
	{
		checkThreadAccess();
		IHTMLAreaElement htmlAreaElement = this.getHTMLAreaElement();
		int bstr = COMex.BSTRFromString(value);
		htmlAreaElement.setProtocol(bstr);
		htmlAreaElement.Release();
		COM.SysFreeString(bstr);
	}
	
	public String getSearch()
	{
		checkThreadAccess();
		IHTMLAreaElement htmlAreaElement = this.getHTMLAreaElement();
		int[] out = new int[1];
		int rc = htmlAreaElement.getSearch(out);
		htmlAreaElement.Release();
		if ((0 != rc) || (0 == out[0]))
		{
			return null;
		}
		else
		{
			String value = COMex.StringFromBSTR(out[0]);
			COM.SysFreeString(out[0]);
			return value;
		}
	}
	
	public void setSearch(String value)
	{
		checkThreadAccess();
		IHTMLAreaElement htmlAreaElement = this.getHTMLAreaElement();
		int bstr = COMex.BSTRFromString(value);
		htmlAreaElement.setSearch(bstr);
		htmlAreaElement.Release();
		COM.SysFreeString(bstr);
	}
	
	/**
	 * Returns the shape text as the element reports it, with no conversion.
	 */
	public String getShape()
	{
		checkThreadAccess();
		IHTMLAreaElement htmlAreaElement = this.getHTMLAreaElement();
		int[] out = new int[1];
		int rc = htmlAreaElement.getShape(out);
		htmlAreaElement.Release();
		if ((0 != rc) || (0 == out[0]))
		{
			return null;
		}
		else
		{
			String value = COMex.StringFromBSTR(out[0]);
			COM.SysFreeString(out[0]);
			return value;
		}
	}
	
	public void setShape(String value)
	{
		checkThreadAccess();
		IHTMLAreaElement htmlAreaElement = this.getHTMLAreaElement();
		int bstr = COMex.BSTRFromString(value);
		htmlAreaElement.setShape(bstr);
		htmlAreaElement.Release();
		COM.SysFreeString(bstr);
	}
	
	/**
	 * Same null-on-failure rule as the other string getters.
	 */
	public String getTarget()
	{
		checkThreadAccess();
		IHTMLAreaElement htmlAreaElement = this.getHTMLAreaElement();
		int[] out = new int[1];
		int rc = htmlAreaElement.getTarget(out);
		htmlAreaElement.Release();
		if ((0 != rc) || (0 == out[0]))
		{
			return null;
		}
		else
		{
			String value = COMex.StringFromBSTR(out[0]);
			COM.SysFreeString(out[0]);
			return value;
		}
	}
	
	/**
	 * Last of the setters, with the same convert, call, release and free order as setAlt.
	 */
	public void setTarget(String value)
	{
		checkThreadAccess();
		IHTMLAreaElement htmlAreaElement = this.getHTMLAreaElement();
		int bstr = COMex.BSTRFromString(value);
		htmlAreaElement.setTarget(bstr);
		htmlAreaElement.Release();
		COM.SysFreeString(bstr);
	}
}
