/*
 * Presents an Internet Explorer COM element as a W3C DOM HTMLPreElement, adding listener
 * registration, event dispatch and the width attribute. Event type names are looked up in two
 * static tables in a fixed order. A hit in the first table routes the listener to a sink bound to
 * DIID_HTMLElementEvents; a hit in the second routes it to a sink bound to
 * DIID_HTMLElementEvents2. Each sink is created on the first add and disposed when a removal
 * leaves it empty. Width goes through IHTMLBlockElement2, which is queried fresh for every call
 * and released right after it.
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
import org.w3c.dom.html.HTMLPreElement;

/**
 * Final, and its constructor is package-private, so instances are only created inside this
 * package; the event methods here share the lookup order and the two lazily created sinks.
 */
public final class JHTMLPreElement
	extends JHTMLElement
	implements HTMLPreElement
{

	/**
	 * Maps a lowercase DOM event name to the Integer id handed to oleEventSink; filled once in the
	 * static block and only read afterwards, so all instances share it.
	 */
	private static Hashtable htmlDocDerivedEventsMap;
	/**
	 * Consulted only when the first table has no entry for the name; a hit here sends the listener
	 * to oleEventSink2.
	 */
	private static Hashtable htmlDocDerivedEvents2Map;
	/**
	 * Null until the first listener for a first-table name is added, and set back to null once
	 * removals leave it empty, so null means no sink is registered with the element.
	 */
	private JOleEventSink oleEventSink;
	/**
	 * Same lifecycle as oleEventSink, but for second-table names and the Events2 interface.
	 */
	private JOleEventSink oleEventSink2;

	
	/**
	 * Hashtable lookups are exact and case-sensitive, so "click" resolves to -600 while "Click" or
	 * "onclick" is found in neither table and makes add, remove and dispatch throw.
	 */
	static
	{
		// HTMLDocDerived IE event map
		htmlDocDerivedEventsMap = new Hashtable();
		htmlDocDerivedEventsMap.put("activate", new Integer(1044));
		htmlDocDerivedEventsMap.put("beforeactivate", new Integer(1047));
		htmlDocDerivedEventsMap.put("beforecopy", new Integer(-2147418082));
		htmlDocDerivedEventsMap.put("beforecut", new Integer(-2147418083));
		htmlDocDerivedEventsMap.put("beforedeactivate", new Integer(1034));
		htmlDocDerivedEventsMap.put("beforepaste", new Integer(-2147418081));
		htmlDocDerivedEventsMap.put("blur", new Integer(-2147418112));
		htmlDocDerivedEventsMap.put("click", new Integer(-600));
		htmlDocDerivedEventsMap.put("contextmenu", new Integer(1023));
		htmlDocDerivedEventsMap.put("controlselect", new Integer(1036));
		htmlDocDerivedEventsMap.put("copy", new Integer(-2147418085));
		htmlDocDerivedEventsMap.put("cut", new Integer(-2147418086));
		htmlDocDerivedEventsMap.put("dblclick", new Integer(-601));
		htmlDocDerivedEventsMap.put("deactivate", new Integer(1045));
		htmlDocDerivedEventsMap.put("drag", new Integer(-2147418092));
		htmlDocDerivedEventsMap.put("dragend", new Integer(-2147418091));
		htmlDocDerivedEventsMap.put("dragenter", new Integer(-2147418090));
		htmlDocDerivedEventsMap.put("dragleave", new Integer(-2147418088));
		htmlDocDerivedEventsMap.put("dragover", new Integer(-2147418089));
		htmlDocDerivedEventsMap.put("dragstart", new Integer(-2147418101));
		htmlDocDerivedEventsMap.put("drop", new Integer(-2147418087));
		htmlDocDerivedEventsMap.put("focus", new Integer(-2147418111));
		htmlDocDerivedEventsMap.put("focusin", new Integer(1048));
		htmlDocDerivedEventsMap.put("focusout", new Integer(1049));
		htmlDocDerivedEventsMap.put("help", new Integer(-2147418102));
		htmlDocDerivedEventsMap.put("keydown", new Integer(-602));
		htmlDocDerivedEventsMap.put("keypress", new Integer(-603));
		htmlDocDerivedEventsMap.put("keyup", new Integer(-604));
		htmlDocDerivedEventsMap.put("losecapture", new Integer(-2147418094));
		htmlDocDerivedEventsMap.put("mousedown", new Integer(-605));
		htmlDocDerivedEventsMap.put("mouseenter", new Integer(1042));
		htmlDocDerivedEventsMap.put("mouseleave", new Integer(1043));
		htmlDocDerivedEventsMap.put("mousemove", new Integer(-606));
		htmlDocDerivedEventsMap.put("mouseout", new Integer(-2147418103));
		htmlDocDerivedEventsMap.put("mouseover", new Integer(-2147418104));
		htmlDocDerivedEventsMap.put("mouseup", new Integer(-607));
		htmlDocDerivedEventsMap.put("mousewheel", new Integer(1033));
		htmlDocDerivedEventsMap.put("move", new Integer(1035));
		htmlDocDerivedEventsMap.put("moveend", new Integer(1039));
		htmlDocDerivedEventsMap.put("movestart", new Integer(1038));
		htmlDocDerivedEventsMap.put("paste", new Integer(-2147418084));
		htmlDocDerivedEventsMap.put("propertychange", new Integer(-2147418093));
		htmlDocDerivedEventsMap.put("readystatechange", new Integer(-609));
		htmlDocDerivedEventsMap.put("resize", new Integer(1016));
		htmlDocDerivedEventsMap.put("resizeend", new Integer(1041));
		htmlDocDerivedEventsMap.put("resizestart", new Integer(1040));
		htmlDocDerivedEventsMap.put("selectstart", new Integer(-2147418100));

		// HTMLDocDerived2 IE event map
		htmlDocDerivedEvents2Map = new Hashtable();
		// This table holds the same names and ids as the first one, and every event method tests
		// the first table before it.
		htmlDocDerivedEvents2Map.put("activate", new Integer(1044));
		htmlDocDerivedEvents2Map.put("beforeactivate", new Integer(1047));
		htmlDocDerivedEvents2Map.put("beforecopy", new Integer(-2147418082));
		htmlDocDerivedEvents2Map.put("beforecut", new Integer(-2147418083));
		htmlDocDerivedEvents2Map.put("beforedeactivate", new Integer(1034));
		htmlDocDerivedEvents2Map.put("beforepaste", new Integer(-2147418081));
		htmlDocDerivedEvents2Map.put("blur", new Integer(-2147418112));
		htmlDocDerivedEvents2Map.put("click", new Integer(-600));
		htmlDocDerivedEvents2Map.put("contextmenu", new Integer(1023));
		htmlDocDerivedEvents2Map.put("controlselect", new Integer(1036));
		htmlDocDerivedEvents2Map.put("copy", new Integer(-2147418085));
		htmlDocDerivedEvents2Map.put("cut", new Integer(-2147418086));
		htmlDocDerivedEvents2Map.put("dblclick", new Integer(-601));
		htmlDocDerivedEvents2Map.put("deactivate", new Integer(1045));
		htmlDocDerivedEvents2Map.put("drag", new Integer(-2147418092));
		htmlDocDerivedEvents2Map.put("dragend", new Integer(-2147418091));
		htmlDocDerivedEvents2Map.put("dragenter", new Integer(-2147418090));
		htmlDocDerivedEvents2Map.put("dragleave", new Integer(-2147418088));
		htmlDocDerivedEvents2Map.put("dragover", new Integer(-2147418089));
		htmlDocDerivedEvents2Map.put("dragstart", new Integer(-2147418101));
		htmlDocDerivedEvents2Map.put("drop", new Integer(-2147418087));
		htmlDocDerivedEvents2Map.put("focus", new Integer(-2147418111));
		htmlDocDerivedEvents2Map.put("focusin", new Integer(1048));
		htmlDocDerivedEvents2Map.put("focusout", new Integer(1049));
		htmlDocDerivedEvents2Map.put("help", new Integer(-2147418102));
		htmlDocDerivedEvents2Map.put("keydown", new Integer(-602));
		htmlDocDerivedEvents2Map.put("keypress", new Integer(-603));
		htmlDocDerivedEvents2Map.put("keyup", new Integer(-604));
		htmlDocDerivedEvents2Map.put("losecapture", new Integer(-2147418094));
		htmlDocDerivedEvents2Map.put("mousedown", new Integer(-605));
		htmlDocDerivedEvents2Map.put("mouseenter", new Integer(1042));
		htmlDocDerivedEvents2Map.put("mouseleave", new Integer(1043));
		htmlDocDerivedEvents2Map.put("mousemove", new Integer(-606));
		htmlDocDerivedEvents2Map.put("mouseout", new Integer(-2147418103));
		htmlDocDerivedEvents2Map.put("mouseover", new Integer(-2147418104));
		htmlDocDerivedEvents2Map.put("mouseup", new Integer(-607));
		htmlDocDerivedEvents2Map.put("mousewheel", new Integer(1033));
		htmlDocDerivedEvents2Map.put("move", new Integer(1035));
		htmlDocDerivedEvents2Map.put("moveend", new Integer(1039));
		htmlDocDerivedEvents2Map.put("movestart", new Integer(1038));
		htmlDocDerivedEvents2Map.put("paste", new Integer(-2147418084));
		htmlDocDerivedEvents2Map.put("propertychange", new Integer(-2147418093));
		htmlDocDerivedEvents2Map.put("readystatechange", new Integer(-609));
		htmlDocDerivedEvents2Map.put("resize", new Integer(1016));
		htmlDocDerivedEvents2Map.put("resizeend", new Integer(1041));
		htmlDocDerivedEvents2Map.put("resizestart", new Integer(1040));
		htmlDocDerivedEvents2Map.put("selectstart", new Integer(-2147418100));
	}

	
	// EventTarget interface
	synchronized public void addEventListener(String type, EventListener listener, boolean useCapture)
	{
		// Runs before the null check, so even a call that ends up doing nothing goes through the
		// thread check.
		checkThreadAccess();
		// A null listener is dropped silently: no exception, and no sink gets created.
		if (null == listener)
		{
			return;
		}
		
    	// The first table wins, so adding a "click" listener puts id -600 into oleEventSink and
    	// never touches oleEventSink2.
    	if (htmlDocDerivedEventsMap.containsKey(type))
    	{
    	    Integer eventId = (Integer)htmlDocDerivedEventsMap.get(type);
    		// The sink is created lazily, so an element that never gets a listener never creates
    		// one.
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
                oleEventSink2 = new JOleEventSink(wrapper, this, EventGuids.DIID_HTMLElementEvents2);
            }
            oleEventSink2.addListener(eventId, listener);
        }
        else
        {
        	// An unknown name throws with an empty message, whereas dispatchEvent puts the type
        	// name into the message when a sink is missing.
        	throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, "");
        }
	}

	// EventTarget interface
	synchronized public void removeEventListener(String type, EventListener listener, boolean useCapture)
	{
		// Unlike addEventListener there is no null-listener check here; the listener is handed to
		// the sink as given.
		checkThreadAccess();
		if (htmlDocDerivedEventsMap.containsKey(type))
	    {
	        // With no sink, nothing is registered for this table, so removal returns quietly
	        // instead of throwing.
	        if (null == oleEventSink)
	        {
	            return;
	        }
	        Integer eventId = (Integer)htmlDocDerivedEventsMap.get(type);
            oleEventSink.removeListener(eventId, listener);
	        // Disposing and clearing the field once the sink is empty means the next add builds a
	        // fresh sink, and a dispatch before that add throws.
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
	    	// Names in neither table throw here too, so removing an unknown type is an error
	    	// rather than a no-op.
	    	throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, "");
	    }
	}

	// EventTarget interface
	public boolean dispatchEvent(Event event)
		throws EventException
	{
		checkThreadAccess();
		// The event must not be null, since its type is read before any check.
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
            // A false result from the sink becomes an exception carrying the type name, so this
            // method either returns true or throws and never returns false.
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
        	// Same empty-message exception as add and remove use for names in neither table.
        	throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, "");
        }
	}

	/**
	 * The wrapper is passed up to JHTMLElement; the sinks are later built from the inherited
	 * wrapper field.
	 */
	JHTMLPreElement(IUnknownWrapper wrapper)
	{
		super(wrapper);
	}

	/**
	 * QueryInterface hands back a pointer that carries its own reference, so every caller must
	 * Release the wrapper it gets; any result other than S_OK yields null.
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
	 * @see org.w3c.dom.html.HTMLPreElement#getWidth()
	 */
	public int getWidth()
	{
		checkThreadAccess();
		// A new interface pointer is obtained for each call rather than cached, and it is released
		// before returning.
		IHTMLBlockElement2 htmlBlockElement2 = getHTMLBlockElement2();
		if (null == htmlBlockElement2)
		{
			// A missing IHTMLBlockElement2 reads as 0, the same as an unset or empty width.
			return 0;
		}
		int pVal[] = new int[1];
		int hResult = htmlBlockElement2.getWidth(pVal);
		// Release happens right after the call and before hResult is checked, so the reference is
		// dropped on success and on failure; the returned BSTR does not depend on the interface.
		htmlBlockElement2.Release();
		// A failed call or a null BSTR (pVal[0] == 0) falls through to the final return 0 without
		// calling SysFreeString.
		if (hResult == COM.S_OK && 0 != pVal[0])
		{
			String szValue = COMex.StringFromBSTR(pVal[0]);
			COM.SysFreeString(pVal[0]);
			// The text is copied into a Java string before SysFreeString and then parsed, so "120"
			// gives 120. An empty string gives 0, and any other non-numeric text makes parseInt
			// throw NumberFormatException.
			if (szValue.length() == 0)
			{
				return 0;
			}
			return Integer.parseInt(szValue);
		}
		return 0;
	}

	/**
	 * @see org.w3c.dom.html.HTMLPreElement#setWidth(int)
	 */
	public void setWidth(int width)
	{
		checkThreadAccess();
		IHTMLBlockElement2 htmlBlockElement2 = getHTMLBlockElement2();
		if (null == htmlBlockElement2)
		{
			return;
		}
		// The int is formatted in decimal, so 120 becomes "120" and -5 becomes "-5"; the text is
		// passed on without a range check.
		int bstrWidth = COMex.BSTRFromString(Integer.toString(width));
		htmlBlockElement2.setWidth(bstrWidth);
		// Under COM rules the caller keeps ownership of a BSTR passed in, so it is freed here
		// after the interface is released.
		htmlBlockElement2.Release();
		COM.SysFreeString(bstrWidth);
	}

}
