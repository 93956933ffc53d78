/*
 * Presents an Internet Explorer COM element as a W3C DOM HTMLQuoteElement, adding listener
 * registration, event dispatch and the cite attribute. Event names are resolved by checking a
 * first static table and then a second one. The first table routes to a sink on
 * DIID_HTMLElementEvents, and the second, which also knows "afterupdate", routes to one on
 * DIID_HTMLElementEvents2. Sinks are created on first add and disposed when emptied. Cite is read
 * and written as a BSTR through an IHTMLBlockElement2 that is queried per call and released at
 * once.
 */
package org.eclipse.swt.browser.ie.dom.html;

import java.util.Hashtable;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.events.JEventException;
import org.eclipse.swt.browser.ie.internal.EventGuids;
import org.eclipse.swt.browser.ie.internal.JOleEventSink;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IHTMLBlockElement2;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventException;
import org.w3c.dom.events.EventListener;
import org.w3c.dom.html.HTMLQuoteElement;

/**
 * Final with a package-private constructor; the event methods keep one lazily created sink per
 * table.
 */
public final class JHTMLQuoteElement
	extends JHTMLElement
	implements HTMLQuoteElement
{

	/**
	 * Maps an event name to the Integer id passed to oleEventSink; built once in the static block
	 * and only read afterwards.
	 */
	private static Hashtable htmlDocDerivedEventsMap;
	/**
	 * Checked only after the first table misses; it shares most names with the first table but
	 * adds "afterupdate".
	 */
	private static Hashtable htmlDocDerivedEvents2Map;
	/**
	 * Null until a first-table listener is added, and nulled again when removals leave it empty.
	 */
	private JOleEventSink oleEventSink;
	/**
	 * Same lifecycle as oleEventSink, for names resolved through the second table.
	 */
	private JOleEventSink oleEventSink2;

	
	/**
	 * As an example, "afterupdate" is absent from the first table, so its listener goes to
	 * oleEventSink2 with id -2147418107; "click" is in neither table, so adding it throws.
	 */
	static
	{
		// HTMLDocDerived IE event map
		htmlDocDerivedEventsMap = new Hashtable();
		htmlDocDerivedEventsMap.put("activate", new Integer(1044));
		htmlDocDerivedEventsMap.put("beforeactivate", new Integer(1047));
		htmlDocDerivedEventsMap.put("blur", new Integer(-2147418112));
		htmlDocDerivedEventsMap.put("controlselect", new Integer(1036));
		htmlDocDerivedEventsMap.put("deactivate", new Integer(1045));
		htmlDocDerivedEventsMap.put("drag", new Integer(-2147418092));
		htmlDocDerivedEventsMap.put("dragend", new Integer(-2147418091));
		htmlDocDerivedEventsMap.put("dragenter", new Integer(-2147418090));
		htmlDocDerivedEventsMap.put("dragleave", new Integer(-2147418088));
		htmlDocDerivedEventsMap.put("dragover", new Integer(-2147418089));
		htmlDocDerivedEventsMap.put("dragstart", new Integer(-2147418101));
		htmlDocDerivedEventsMap.put("drop", new Integer(-2147418087));
		htmlDocDerivedEventsMap.put("focus", new Integer(-2147418111));
		htmlDocDerivedEventsMap.put("keydown", new Integer(-602));
		htmlDocDerivedEventsMap.put("keypress", new Integer(-603));
		htmlDocDerivedEventsMap.put("keyup", new Integer(-604));
		htmlDocDerivedEventsMap.put("move", new Integer(1035));
		htmlDocDerivedEventsMap.put("moveend", new Integer(1039));
		htmlDocDerivedEventsMap.put("movestart", new Integer(1038));
		htmlDocDerivedEventsMap.put("readystatechange", new Integer(-609));
		htmlDocDerivedEventsMap.put("resizeend", new Integer(1041));
		htmlDocDerivedEventsMap.put("resizestart", new Integer(1040));
		htmlDocDerivedEventsMap.put("selectstart", new Integer(-2147418100));

		// HTMLDocDerived2 IE event map
		htmlDocDerivedEvents2Map = new Hashtable();
		htmlDocDerivedEvents2Map.put("activate", new Integer(1044));
		htmlDocDerivedEvents2Map.put("afterupdate", new Integer(-2147418107));
		htmlDocDerivedEvents2Map.put("beforeactivate", new Integer(1047));
		htmlDocDerivedEvents2Map.put("blur", new Integer(-2147418112));
		htmlDocDerivedEvents2Map.put("controlselect", new Integer(1036));
		htmlDocDerivedEvents2Map.put("deactivate", new Integer(1045));
		htmlDocDerivedEvents2Map.put("drag", new Integer(-2147418092));
		htmlDocDerivedEvents2Map.put("dragend", new Integer(-2147418091));
		htmlDocDerivedEvents2Map.put("dragenter", new Integer(-2147418090));
		htmlDocDerivedEvents2Map.put("dragleave", new Integer(-2147418088));
		htmlDocDerivedEvents2Map.put("dragover", new Integer(-2147418089));
		htmlDocDerivedEvents2Map.put("dragstart", new Integer(-2147418101));
		htmlDocDerivedEvents2Map.put("drop", new Integer(-2147418087));
		htmlDocDerivedEvents2Map.put("focus", new Integer(-2147418111));
		htmlDocDerivedEvents2Map.put("keydown", new Integer(-602));
		htmlDocDerivedEvents2Map.put("keypress", new Integer(-603));
		htmlDocDerivedEvents2Map.put("keyup", new Integer(-604));
		htmlDocDerivedEvents2Map.put("move", new Integer(1035));
		htmlDocDerivedEvents2Map.put("moveend", new Integer(1039));
		htmlDocDerivedEvents2Map.put("movestart", new Integer(1038));
		htmlDocDerivedEvents2Map.put("readystatechange", new Integer(-609));
		htmlDocDerivedEvents2Map.put("resizeend", new Integer(1041));
		htmlDocDerivedEvents2Map.put("resizestart", new Integer(1040));
		htmlDocDerivedEvents2Map.put("selectstart", new Integer(-2147418100));
	}

	
	// EventTarget interface
	synchronized public void addEventListener(String type, EventListener listener, boolean useCapture)
	{
		checkThreadAccess();
		// A null listener is ignored without error and creates no sink.
		if (null == listener)
		{
			return;
		}
		
    	// The first table takes precedence, so "focus" resolves there even though the second table
    	// also lists it.
    	if (htmlDocDerivedEventsMap.containsKey(type))
    	{
    	    Integer eventId = (Integer)htmlDocDerivedEventsMap.get(type);
    		if (null == oleEventSink)
    		{
    			oleEventSink = new JOleEventSink(wrapper, this, EventGuids.DIID_HTMLElementEvents);
    		}
    		oleEventSink.addListener(eventId, listener);
    	}
    	else if (htmlDocDerivedEvents2Map.containsKey(type))
        {
    	    Integer eventId = (Integer)htmlDocDerivedEvents2Map.get(type);
            if (null == oleEventSink2)
            {
                // The Events2 sink is only created when a second-table-only name such as
                // "afterupdate" gets its first listener.
                oleEventSink2 = new JOleEventSink(wrapper, this, EventGuids.DIID_HTMLElementEvents2);
            }
            oleEventSink2.addListener(eventId, listener);
        }
        else
        {
        	// Names in neither table are rejected with an empty message.
        	throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, "");
        }
	}

	// EventTarget interface
	synchronized public void removeEventListener(String type, EventListener listener, boolean useCapture)
	{
		checkThreadAccess();
		if (htmlDocDerivedEventsMap.containsKey(type))
	    {
	        // Removing from a table that has no sink is a silent no-op.
	        if (null == oleEventSink)
	        {
	            return;
	        }
	        Integer eventId = (Integer)htmlDocDerivedEventsMap.get(type);
            oleEventSink.removeListener(eventId, listener);
	        // Emptying the sink disposes it, and after that, dispatching that type throws until a
	        // listener is added again.
	        if (oleEventSink.isEmpty())
	        {
	            oleEventSink.dispose();
	            oleEventSink = null;
	        }
	    }
	    else if (htmlDocDerivedEvents2Map.containsKey(type))
	    {
            if (null == oleEventSink2)
            {
                return;
            }
            Integer eventId = (Integer)htmlDocDerivedEvents2Map.get(type);
            oleEventSink2.removeListener(eventId, listener);
            if (oleEventSink2.isEmpty())
            {
                oleEventSink2.dispose();
                oleEventSink2 = null;
            }
	    }
	    else
	    {
	    	// Unknown names throw on removal as well as on add.
	    	throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, "");
	    }
	}

	// EventTarget interface
	public boolean dispatchEvent(Event event)
		throws EventException
	{
		checkThreadAccess();
		String type = event.getType();
		if (htmlDocDerivedEventsMap.containsKey(type))
        {
            if (null == oleEventSink)
            {
                // it is illegal to dispatch Events that
                // have no registered listeners
                throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
            }
            // OLE event dispatch
            Integer eventId = (Integer)htmlDocDerivedEventsMap.get(type);
            // The sink's false result is turned into an exception naming the type, so a successful
            // return is always true.
            if (!oleEventSink.dispatchEvent(eventId, event))
            {
                throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
            }
            return true;
        }
        else if (htmlDocDerivedEvents2Map.containsKey(type))
        {
            if (null == oleEventSink2)
            {
                // it is illegal to dispatch Events that
                // have no registered listeners
                throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
            }
            // OLE event dispatch
            Integer eventId = (Integer)htmlDocDerivedEvents2Map.get(type);
            if (!oleEventSink2.dispatchEvent(eventId, event))
            {
                throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
            }
            return true;
        }
        else
		{
        	// Names in neither table throw with an empty message.
        	throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, "");
        }
	}

	/**
	 * The wrapper is stored by JHTMLElement, and the sinks read it from there.
	 */
	JHTMLQuoteElement(IUnknownWrapper wrapper)
	{
		super(wrapper);
	}

	/**
	 * The interface comes from QueryInterface with its own reference, which the caller must
	 * Release; null is returned unless the result is S_OK.
	 */
	private IHTMLBlockElement2 getHTMLBlockElement2()
	{
		int ppvObject[] = new int[1];
		if (getIUnknown().QueryInterface(IHTMLBlockElement2.IIDIHTMLBlockElement2, ppvObject) == COM.S_OK)
		{
			return new IHTMLBlockElement2(ppvObject[0]);
		}
		return null;
	}
	
	/**
	 * @see org.w3c.dom.html.HTMLQuoteElement#getCite()
	 */
	public String getCite()
	{
		checkThreadAccess();
		IHTMLBlockElement2 htmlBlockElement2 = getHTMLBlockElement2();
		if (null == htmlBlockElement2)
		{
			// A missing interface is reported as null, the same as a failed read.
			return null;
		}
		int pVal[] = new int[1];
		int hResult = htmlBlockElement2.getCite(pVal);
		// Released before checking hResult, so the reference is dropped whatever the outcome.
		htmlBlockElement2.Release();
		// A null BSTR yields null rather than an empty string.
		if (hResult == COM.S_OK && 0 != pVal[0])
		{
			String szValue = COMex.StringFromBSTR(pVal[0]);
			// The text is copied into a Java string before the BSTR is freed, so the returned
			// value stays valid.
			COM.SysFreeString(pVal[0]);
			return szValue;
		}
		return null;
	}

	/**
	 * @see org.w3c.dom.html.HTMLQuoteElement#setCite(java.lang.String)
	 */
	public void setCite(String cite)
	{
		checkThreadAccess();
		IHTMLBlockElement2 htmlBlockElement2 = getHTMLBlockElement2();
		if (null == htmlBlockElement2)
		{
			return;
		}
		int bstrCite = COMex.BSTRFromString(cite);
		htmlBlockElement2.setCite(bstrCite);
		htmlBlockElement2.Release();
		// The caller still owns the BSTR after setCite, so it is freed here, after the interface
		// is released.
		COM.SysFreeString(bstrCite);
	}

}
