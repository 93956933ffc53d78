/*
 * Exposes a META element held by the browser's COM object as a W3C DOM HTMLMetaElement and lets
 * DOM listeners subscribe to its native events. Each attribute accessor follows the same steps:
 * query the wrapped IUnknown for IHTMLMetaElement (or IHTMLMetaElement2 for scheme), make one
 * native call, release the interface, and convert between Java strings and BSTRs. The event
 * methods turn a DOM type name into an integer id through two static tables, always checking the
 * first table before the second. Each table has its own per-instance event sink, which is created
 * on the first add and disposed after its last listener is removed. Dispatching needs that sink to
 * exist, so a listener for the type's table must have been added before dispatchEvent is called.
 */
package org.eclipse.swt.browser.ie.dom.html;

import java.util.Hashtable;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.events.JEventException;
import org.eclipse.swt.browser.ie.internal.EventGuids;
import org.eclipse.swt.browser.ie.internal.JOleEventSink;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IHTMLMetaElement;
import org.eclipse.swt.internal.ole.win32.IHTMLMetaElement2;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventException;
import org.w3c.dom.events.EventListener;
import org.w3c.dom.html.HTMLMetaElement;

/**
 * 
 * Implementation of an interface that extends Element above to include the attributes 
 * available for a META element. 
 */
public final class JHTMLMetaElement extends JHTMLElement implements HTMLMetaElement {

	/**
	 * Shared by all instances, filled once by the static initializer below, and only read
	 * afterwards. Keys are lower-case DOM event names without an "on" prefix, and Hashtable
	 * lookups are case-sensitive. So "Click" finds no entry, and the event methods throw
	 * UNSPECIFIED_EVENT_TYPE_ERR for it.
	 */
	private static Hashtable htmlElementEventsMap = new Hashtable();
	/**
	 * A type found in both tables resolves through the first table and its sink, because every
	 * event method tests htmlElementEventsMap before this one.
	 */
	private static Hashtable htmlElementEvents2Map = new Hashtable();

	/*
	 * The JOleEventSink for the IHTMLElementEvents interface
	 */
	private JOleEventSink oleEventSink;
	
	/*
	 * The JOleEventSink for the IHTMLElementEvents2 interface
	 */
	private JOleEventSink oleEventSink2;

	// maps DOM event types to the DISPIDs of the HTMLElementEvents and HTMLElementEvents2 interfaces
	static {
		// Each value is the Integer handed to JOleEventSink's addListener, removeListener and
		// dispatchEvent for that type. A later put with the same key would replace the earlier
		// value, so a type has one id per table.
		htmlElementEventsMap.put("help",           new Integer(-2147418102));
		htmlElementEventsMap.put("click",          new Integer(-600));
		htmlElementEventsMap.put("dblclick",       new Integer(-601));
		htmlElementEventsMap.put("keypress",       new Integer(-603));
		htmlElementEventsMap.put("keydown",        new Integer(-602));
		htmlElementEventsMap.put("keyup",          new Integer(-604));
		htmlElementEventsMap.put("mouseout",       new Integer(-2147418103));
		htmlElementEventsMap.put("mouseover",      new Integer(-2147418104));
		htmlElementEventsMap.put("mousemove",      new Integer(-606));
		htmlElementEventsMap.put("mousedown",      new Integer(-605));
		htmlElementEventsMap.put("mouseup",        new Integer(-607));
		htmlElementEventsMap.put("selectstart",    new Integer(-2147418100));
		htmlElementEventsMap.put("filterchange",   new Integer(-2147418095));
		htmlElementEventsMap.put("dragstart",      new Integer(-2147418101));
		htmlElementEventsMap.put("beforeupdate",   new Integer(-2147418108));
		htmlElementEventsMap.put("afterupdate",    new Integer(-2147418107));
		htmlElementEventsMap.put("errorupdate",    new Integer(-2147418099));
		htmlElementEventsMap.put("rowexit",        new Integer(-2147418106));
		htmlElementEventsMap.put("rowenter",       new Integer(-2147418105));
		htmlElementEventsMap.put("datasetchanged", new Integer(-2147418098));
		htmlElementEventsMap.put("dataavailable",  new Integer(-2147418097));
		htmlElementEventsMap.put("datasetcomplete",new Integer(-2147418096));
		htmlElementEventsMap.put("losecapture",    new Integer(-2147418094));
		htmlElementEventsMap.put("propertychange", new Integer(-2147418093));
		htmlElementEventsMap.put("scroll",         new Integer(1014));
		htmlElementEventsMap.put("focus",          new Integer(-2147418111));
		htmlElementEventsMap.put("blur",           new Integer(-2147418112));
		htmlElementEventsMap.put("resize",         new Integer(1016));
		htmlElementEventsMap.put("drag",           new Integer(-2147418092));
		htmlElementEventsMap.put("dragend",        new Integer(-2147418091));
		htmlElementEventsMap.put("dragenter",      new Integer(-2147418090));
		htmlElementEventsMap.put("dragover",       new Integer(-2147418089));
		htmlElementEventsMap.put("dragleave",      new Integer(-2147418088));
		htmlElementEventsMap.put("drop",           new Integer(-2147418087));
		htmlElementEventsMap.put("beforecut",      new Integer(-2147418083));
		htmlElementEventsMap.put("cut",            new Integer(-2147418086));
		htmlElementEventsMap.put("beforecopy",     new Integer(-2147418082));
		htmlElementEventsMap.put("copy",           new Integer(-2147418085));
		htmlElementEventsMap.put("beforepaste",    new Integer(-2147418081));
		htmlElementEventsMap.put("paste",          new Integer(-2147418084));
		htmlElementEventsMap.put("contextmenu",    new Integer(1023));
		htmlElementEventsMap.put("rowsdelete",     new Integer(-2147418080));
		htmlElementEventsMap.put("rowsinserted",   new Integer(-2147418079));
		htmlElementEventsMap.put("cellchange",     new Integer(-2147418078));
		htmlElementEventsMap.put("readystatechange",new Integer(-609));
		// This entry exists only in the first table; the second table repeats the other entries
		// with the same ids.
		htmlElementEventsMap.put("beforeeditfocus",new Integer(1027));

		// The second table is filled the same way and is used only when a type is absent from the
		// first table.
		htmlElementEvents2Map.put("help",           new Integer(-2147418102));
		htmlElementEvents2Map.put("click",          new Integer(-600));
		htmlElementEvents2Map.put("dblclick",       new Integer(-601));
		htmlElementEvents2Map.put("keypress",       new Integer(-603));
		htmlElementEvents2Map.put("keydown",        new Integer(-602));
		htmlElementEvents2Map.put("keyup",          new Integer(-604));
		htmlElementEvents2Map.put("mouseout",       new Integer(-2147418103));
		htmlElementEvents2Map.put("mouseover",      new Integer(-2147418104));
		htmlElementEvents2Map.put("mousemove",      new Integer(-606));
		htmlElementEvents2Map.put("mousedown",      new Integer(-605));
		htmlElementEvents2Map.put("mouseup",        new Integer(-607));
		htmlElementEvents2Map.put("selectstart",    new Integer(-2147418100));
		htmlElementEvents2Map.put("filterchange",   new Integer(-2147418095));
		htmlElementEvents2Map.put("dragstart",      new Integer(-2147418101));
		htmlElementEvents2Map.put("beforeupdate",   new Integer(-2147418108));
		htmlElementEvents2Map.put("afterupdate",    new Integer(-2147418107));
		htmlElementEvents2Map.put("errorupdate",    new Integer(-2147418099));
		htmlElementEvents2Map.put("rowexit",        new Integer(-2147418106));
		htmlElementEvents2Map.put("rowenter",       new Integer(-2147418105));
		htmlElementEvents2Map.put("datasetchanged", new Integer(-2147418098));
		htmlElementEvents2Map.put("dataavailable",  new Integer(-2147418097));
		htmlElementEvents2Map.put("datasetcomplete",new Integer(-2147418096));
		htmlElementEvents2Map.put("losecapture",    new Integer(-2147418094));
		htmlElementEvents2Map.put("propertychange", new Integer(-2147418093));
		htmlElementEvents2Map.put("scroll",         new Integer(1014));
		htmlElementEvents2Map.put("focus",          new Integer(-2147418111));
		htmlElementEvents2Map.put("blur",           new Integer(-2147418112));
		htmlElementEvents2Map.put("resize",         new Integer(1016));
		htmlElementEvents2Map.put("drag",           new Integer(-2147418092));
		htmlElementEvents2Map.put("dragend",        new Integer(-2147418091));
		htmlElementEvents2Map.put("dragenter",      new Integer(-2147418090));
		htmlElementEvents2Map.put("dragover",       new Integer(-2147418089));
		htmlElementEvents2Map.put("dragleave",      new Integer(-2147418088));
		htmlElementEvents2Map.put("drop",           new Integer(-2147418087));
		htmlElementEvents2Map.put("beforecut",      new Integer(-2147418083));
		htmlElementEvents2Map.put("cut",            new Integer(-2147418086));
		htmlElementEvents2Map.put("beforecopy",     new Integer(-2147418082));
		htmlElementEvents2Map.put("copy",           new Integer(-2147418085));
		htmlElementEvents2Map.put("beforepaste",    new Integer(-2147418081));
		htmlElementEvents2Map.put("paste",          new Integer(-2147418084));
		htmlElementEvents2Map.put("contextmenu",    new Integer(1023));
		htmlElementEvents2Map.put("rowsdelete",     new Integer(-2147418080));
		htmlElementEvents2Map.put("rowsinserted",   new Integer(-2147418079));
		htmlElementEvents2Map.put("cellchange",     new Integer(-2147418078));
		htmlElementEvents2Map.put("readystatechange",new Integer(-609));
	}
	
	/**
	 * <EM>Implementation Note:</EM> This method only works for HTML events contained in 
	 * the <samp>IHTMLElementEvents</samp> interface or the <samp>IHTMLElementEvents2</samp>
	 * interface.
	 * 
	 * @param type 
	 * @param listener
	 * @param useCapture 
	 */
	public synchronized void addEventListener(String type, EventListener listener, boolean useCapture) {
		// The thread check runs before the null test, so even a call with a null listener goes
		// through it.
		checkThreadAccess();
		// A null listener is ignored without an exception, and no sink is created for it.
		if (null == listener) return;
		
		// For example, "click" is found here, so the Integer -600 is looked up and registered on
		// the first sink. A type in neither table, such as "load", reaches the final branch and
		// throws with an empty message.
		if (htmlElementEventsMap.containsKey(type)) {
			Integer eventId = (Integer)htmlElementEventsMap.get(type);
			// The sink is built lazily on the first listener for any type in this table, then
			// reused for every later type from the same table until removeEventListener disposes
			// it.
			if (null == oleEventSink) 
				oleEventSink = new JOleEventSink(wrapper, this, EventGuids.DIID_HTMLElementEvents);
			// Only the id is handed to the sink; the type string matters only for this table
			// lookup.
			oleEventSink.addListener(eventId, listener);
		} else if (htmlElementEvents2Map.containsKey(type)) {
			Integer eventId = (Integer)htmlElementEvents2Map.get(type);
			// Same lazy creation as above, but for the second event interface and its separate
			// sink field.
			if (null == oleEventSink2) 
				oleEventSink2 = new JOleEventSink(wrapper, this, EventGuids.DIID_HTMLElementEvents2);
			oleEventSink2.addListener(eventId, listener);			
		} else {
			// anything else, throw an event exception with a code of UNSPECIFIED_EVENT_TYPE_ERR
			throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, "");
		}		
	
	}


	/**
	 * <EM>Implementation Note:</EM> This method only works for HTML events contained in 
	 * the <samp>IHTMLElementEvents</samp> interface or the <samp>IHTMLElementEvents2</samp>
	 * interface.
	 * 
	 * @param type 
	 * @param listener 
	 * @param useCapture 
	 */
	public synchronized void removeEventListener(String type, EventListener listener, boolean useCapture) {
		checkThreadAccess(); 
		// Unlike addEventListener, this method has no null check on the listener; the value is
		// passed to the sink as given.
		if (htmlElementEventsMap.containsKey(type)) {
			// Removing from a table whose sink was never created, or was already disposed, returns
			// quietly. An unknown type, by contrast, throws.
			if (null == oleEventSink) return;
			Integer eventId = (Integer)htmlElementEventsMap.get(type);
			oleEventSink.removeListener(eventId, listener);
			// Emptiness is checked after every removal, so the sink lives only while it holds
			// listeners. The next addEventListener for this table then builds a fresh one.
			if (oleEventSink.isEmpty()) {
				// no more listeners of this type so dispose the proxy
				// and null it out
				oleEventSink.dispose();
				// Setting the field back to null lets the next add create a new sink, and makes
				// dispatchEvent report the type as unregistered.
				oleEventSink = null;
			}	
		} else if (htmlElementEvents2Map.containsKey(type)) {
			// Same early return as the first branch, for the second sink.
			if (null == oleEventSink2) return;
			Integer eventId = (Integer)htmlElementEvents2Map.get(type);
			oleEventSink2.removeListener(eventId, listener);
			if (oleEventSink2.isEmpty()) {
				// no more listeners of this type so dispose the proxy
				// and null it out
				oleEventSink2.dispose();
				oleEventSink2 = null;
			}			
		} else {
			// Unknown types fail with the same error code and empty message as in
			// addEventListener.
			throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, "");
		}
	}

	/* 
	 * Dispatches the event to the event sink registered for its type.
	 * The return value is true if the event was processed.
	 * 
	 * @param event
	 * @return
	 * @throws EventException
	 *
	 */
	public boolean dispatchEvent(Event event) throws EventException {
		checkThreadAccess();
		// A null type would make Hashtable.containsKey throw NullPointerException before any DOM
		// exception is raised.
		String type = event.getType();
		if (htmlElementEventsMap.containsKey(type)) {
			
            // With no sink, no listener for this table is registered, so dispatching throws with
            // the type name as its message instead of returning false.
            if (null == oleEventSink) throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
            Integer eventId = (Integer) htmlElementEventsMap.get(type);
            // A false result from the sink becomes an exception, so this method never returns
            // false: it either returns true or throws.
            if (!oleEventSink.dispatchEvent(eventId, event)) {
                throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
            }
            return true;

        } else if (htmlElementEvents2Map.containsKey(type)) {
    		
            // Same checks as the first branch, against the second sink and table.
            if (null == oleEventSink2) throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
            Integer eventId = (Integer) htmlElementEvents2Map.get(type);
            if (!oleEventSink2.dispatchEvent(eventId, event)) {
                throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
            }
            return true;

        } else {
			// anything else, throw an event exception with a code of UNSPECIFIED_EVENT_TYPE_ERR
			throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, "");
		}
	}

	/**
	 * Package-private, so only code in this package creates these objects. The wrapper passed to
	 * the superclass is the one later given to each JOleEventSink.
	 */
	JHTMLMetaElement(IUnknownWrapper wrapper) {
		super(wrapper);
	}
	
	/**
	 * Each call runs QueryInterface again and returns a new interface reference that the caller
	 * owns and must Release. The result is null if the object does not answer for
	 * IHTMLMetaElement.
	 */
	private IHTMLMetaElement getHTMLMetaElement() {
		checkThreadAccess();
		int ptr[] = new int[1];
		if (getIUnknown().QueryInterface(IHTMLMetaElement.IIDIHTMLMetaElement, ptr) == COM.S_OK) {
			return new IHTMLMetaElement(ptr[0]);
		}
		return null;
	}
	
	/**
	 * Same as getHTMLMetaElement but for IHTMLMetaElement2, which only getScheme and setScheme
	 * use.
	 */
	private IHTMLMetaElement2 getHTMLMetaElement2() {
		checkThreadAccess();
		int ptr[] = new int[1];
		if (getIUnknown().QueryInterface(IHTMLMetaElement2.IIDIHTMLMetaElement2, ptr) == COM.S_OK) {
			return new IHTMLMetaElement2(ptr[0]);
		}
		return null;
	}

	/* (non-Javadoc)
	 * @see org.w3c.dom.html.HTMLMetaElement#getCharset()
	 */
	public String getCharset() {
		checkThreadAccess();
		IHTMLMetaElement htmlMetaElement = getHTMLMetaElement();
		int[] ptr = new int[1];
		// On success the native getter writes a BSTR pointer into ptr[0].
		int hresult = htmlMetaElement.getCharset(ptr);
		// Releasing the interface before reading the string is fine, because under COM rules an
		// out BSTR belongs to the caller, not to the interface.
		htmlMetaElement.Release();
		String value = null;
		// A failed HRESULT and a successful call with a null BSTR both return null. For example,
		// S_OK with ptr[0] == 0 yields null rather than an empty string.
		if ((hresult == COM.S_OK) && (0 != ptr[0])) {
			value = COMex.StringFromBSTR(ptr[0]);
			// The BSTR is freed only after its text has been copied into the Java String, so the
			// returned value does not depend on native memory.
			COM.SysFreeString(ptr[0]);
		}
		
		return value;
	}

	/* (non-Javadoc)
	 * @see org.w3c.dom.html.HTMLMetaElement#setCharset(java.lang.String)
	 */
	public void setCharset(String value) {
		checkThreadAccess();
		IHTMLMetaElement htmlMetaElement = getHTMLMetaElement();
		// Copies the Java string into a newly allocated BSTR that this method owns.
		int bstr = COMex.BSTRFromString(value);
		htmlMetaElement.setCharset(bstr);
		htmlMetaElement.Release();
		// The BSTR is freed after the native call because a caller keeps ownership of an [in] BSTR
		// under COM rules. Freeing it earlier would hand the element freed memory.
		COM.SysFreeString(bstr);
	}

	/* (non-Javadoc)
	 * @see org.w3c.dom.html.HTMLMetaElement#getContent()
	 */
	public String getContent() {
		checkThreadAccess();
		IHTMLMetaElement htmlMetaElement = getHTMLMetaElement();
		int[] ptr = new int[1];
		// Same query, call, release and BSTR steps as getCharset, reading the content attribute
		// instead.
		int hresult = htmlMetaElement.getContent(ptr);
		htmlMetaElement.Release();
		String value = null;
		if ((hresult == COM.S_OK) && (0 != ptr[0])) {
			value = COMex.StringFromBSTR(ptr[0]);
			COM.SysFreeString(ptr[0]);
		}
		
		return value;	
	}

	/* (non-Javadoc)
	 * @see org.w3c.dom.html.HTMLMetaElement#setContent(java.lang.String)
	 */
	public void setContent(String value) {
		checkThreadAccess();
		IHTMLMetaElement htmlMetaElement = getHTMLMetaElement();
		int bstr = COMex.BSTRFromString(value);
		htmlMetaElement.setContent(bstr);
		htmlMetaElement.Release();
		// Freed after the call, as in setCharset, since the element does not take the BSTR.
		COM.SysFreeString(bstr);
	}

	/* (non-Javadoc)
	 * @see org.w3c.dom.html.HTMLMetaElement#getHttpEquiv()
	 */
	public String getHttpEquiv() {
		checkThreadAccess();
		IHTMLMetaElement htmlMetaElement = getHTMLMetaElement();
		int[] ptr = new int[1];
		// Same steps as getCharset; returns null on failure or on a null BSTR.
		int hresult = htmlMetaElement.getHttpEquiv(ptr);
		htmlMetaElement.Release();
		String value = null;
		if ((hresult == COM.S_OK) && (0 != ptr[0])) {
			value = COMex.StringFromBSTR(ptr[0]);
			COM.SysFreeString(ptr[0]);
		}
		
		return value;	
	}

	/* (non-Javadoc)
	 * @see org.w3c.dom.html.HTMLMetaElement#setHttpEquiv(java.lang.String)
	 */
	public void setHttpEquiv(String value) {
		checkThreadAccess();
		IHTMLMetaElement htmlMetaElement = getHTMLMetaElement();
		int bstr = COMex.BSTRFromString(value);
		htmlMetaElement.setHttpEquiv(bstr);
		htmlMetaElement.Release();
		// As in the other setters, the BSTR allocated above is freed here, after the native call.
		COM.SysFreeString(bstr);		
	}

	/* (non-Javadoc)
	 * @see org.w3c.dom.html.HTMLMetaElement#getName()
	 */
	public String getName() {
		checkThreadAccess();
		IHTMLMetaElement htmlMetaElement = getHTMLMetaElement();
		int[] ptr = new int[1];
		// Same steps as getCharset, for the name attribute.
		int hresult = htmlMetaElement.getName(ptr);
		htmlMetaElement.Release();
		String value = null;
		if ((hresult == COM.S_OK) && (0 != ptr[0])) {
			value = COMex.StringFromBSTR(ptr[0]);
			COM.SysFreeString(ptr[0]);
		}
		
		return value;	
	}

	/* (non-Javadoc)
	 * @see org.w3c.dom.html.HTMLMetaElement#setName(java.lang.String)
	 */
	public void setName(String value) {
		checkThreadAccess();
		IHTMLMetaElement htmlMetaElement = getHTMLMetaElement();
		int bstr = COMex.BSTRFromString(value);
		htmlMetaElement.setName(bstr);
		htmlMetaElement.Release();
		// Freed only after setName has used it.
		COM.SysFreeString(bstr);		
	}

	/* (non-Javadoc)
	 * @see org.w3c.dom.html.HTMLMetaElement#getURL()
	 */
	public String getURL() {
		checkThreadAccess();
		IHTMLMetaElement htmlMetaElement = getHTMLMetaElement();
		int[] ptr = new int[1];
		// The DOM method getURL maps to the native getUrl; otherwise it follows the getCharset
		// steps.
		int hresult = htmlMetaElement.getUrl(ptr);
		htmlMetaElement.Release();
		String value = null;
		if ((hresult == COM.S_OK) && (0 != ptr[0])) {
			value = COMex.StringFromBSTR(ptr[0]);
			COM.SysFreeString(ptr[0]);
		}
		
		return value;	
	}

	/* (non-Javadoc)
	 * @see org.w3c.dom.html.HTMLMetaElement#setURL(java.lang.String)
	 */
	public void setURL(String value) {
		checkThreadAccess();
		IHTMLMetaElement htmlMetaElement = getHTMLMetaElement();
		int bstr = COMex.BSTRFromString(value);
		htmlMetaElement.setUrl(bstr);
		htmlMetaElement.Release();
		// Freed after setUrl, following the same ownership rule as the other setters.
		COM.SysFreeString(bstr);		
	}

	/* (non-Javadoc)
	 * @see org.w3c.dom.html.HTMLMetaElement#getScheme()
	 */
	public String getScheme() {
		checkThreadAccess();
		// Scheme goes through IHTMLMetaElement2 rather than IHTMLMetaElement, so this relies on
		// the object answering that second QueryInterface.
		IHTMLMetaElement2 htmlMetaElement2 = getHTMLMetaElement2();
		int[] ptr = new int[1];
		int hresult = htmlMetaElement2.getScheme(ptr);
		// Released before the string is read, as in the other getters, because the out BSTR is
		// owned by this method.
		htmlMetaElement2.Release();
		String value = null;
		if ((hresult == COM.S_OK) && (0 != ptr[0])) {
			value = COMex.StringFromBSTR(ptr[0]);
			COM.SysFreeString(ptr[0]);
		}
		
		return value;	
	}

	/* (non-Javadoc)
	 * @see org.w3c.dom.html.HTMLMetaElement#setScheme(java.lang.String)
	 */
	public void setScheme(String value) {
		checkThreadAccess();
		IHTMLMetaElement2 htmlMetaElement2 = getHTMLMetaElement2();
		int bstr = COMex.BSTRFromString(value);
		htmlMetaElement2.setScheme(bstr);
		htmlMetaElement2.Release();
		// Freed after the call, as in setCharset.
		COM.SysFreeString(bstr);		
	}

}
