/*
 * Wraps a COM menu element, exposing the list element's compact flag and DOM-style event
 * registration. Event names are looked up in two static maps of dispatch ids. Each map is backed
 * by its own lazily created sink, bound to a different event interface GUID, and add, remove and
 * dispatch all consult the first map before the second. The compact getter and setter query
 * IHTMLListElement2 on each call and release it straight after, converting between Java booleans
 * and VARIANT_BOOL values.
 */
package org.eclipse.swt.browser.ie.dom.html;

import java.util.Hashtable;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.events.JEventException;
import org.eclipse.swt.browser.ie.internal.EventGuids;
import org.eclipse.swt.browser.ie.internal.JOleEventSink;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.IHTMLListElement2;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventException;
import org.w3c.dom.events.EventListener;
import org.w3c.dom.html.HTMLMenuElement;

/**
 * Represents a HTML <menu> Element
 */
public final class JHTMLMenuElement extends JHTMLElement implements HTMLMenuElement {

	/**
	 * Holds the names and ids for the first event interface. Every name in the second map also
	 * appears here with the same id, and this map alone holds beforeeditfocus. Because each
	 * listener method tries this map first, a name found here is always routed to oleEventSink.
	 */
	private static Hashtable htmlElementEventsMap = new Hashtable();
	/**
	 * Holds the names and ids for the second event interface. It has the same entries as the first
	 * map except beforeeditfocus.
	 */
	private static Hashtable htmlElementEvents2Map = new Hashtable();
	static {
		htmlElementEventsMap.put("help", new Integer(-2147418102));
        htmlElementEventsMap.put("click", new Integer(-600));
        htmlElementEventsMap.put("dblclick", new Integer(-601));
        htmlElementEventsMap.put("keypress", new Integer(-603));
        htmlElementEventsMap.put("keydown", new Integer(-602));
        htmlElementEventsMap.put("keyup", new Integer(-604));
        htmlElementEventsMap.put("mouseout", new Integer(-2147418103));
        htmlElementEventsMap.put("mouseover", new Integer(-2147418104));
        htmlElementEventsMap.put("mousemove", new Integer(-606));
        htmlElementEventsMap.put("mousedown", new Integer(-605));
        htmlElementEventsMap.put("mouseup", new Integer(-607));
        htmlElementEventsMap.put("selectstart", new Integer(-2147418100));
        htmlElementEventsMap.put("filterchange", new Integer(-2147418095));
        htmlElementEventsMap.put("dragstart", new Integer(-2147418101));
        htmlElementEventsMap.put("beforeupdate", new Integer(-2147418108));
        htmlElementEventsMap.put("afterupdate", new Integer(-2147418107));
        htmlElementEventsMap.put("errorupdate", new Integer(-2147418099));
        htmlElementEventsMap.put("rowexit", new Integer(-2147418106));
        htmlElementEventsMap.put("rowenter", new Integer(-2147418105));
        htmlElementEventsMap.put("datasetchanged", new Integer(-2147418098));
        htmlElementEventsMap.put("dataavailable", new Integer(-2147418097));
        htmlElementEventsMap.put("datasetcomplete", new Integer(-2147418096));
        htmlElementEventsMap.put("losecapture", new Integer(-2147418094));
        htmlElementEventsMap.put("propertychange", new Integer(-2147418093));
        htmlElementEventsMap.put("scroll", new Integer(1014));
        htmlElementEventsMap.put("focus", new Integer(-2147418111));
        htmlElementEventsMap.put("blur", new Integer(-2147418112));
        htmlElementEventsMap.put("resize", new Integer(1016));
        htmlElementEventsMap.put("drag", new Integer(-2147418092));
        htmlElementEventsMap.put("dragend", new Integer(-2147418091));
        htmlElementEventsMap.put("dragenter", new Integer(-2147418090));
        htmlElementEventsMap.put("dragover", new Integer(-2147418089));
        htmlElementEventsMap.put("dragleave", new Integer(-2147418088));
        htmlElementEventsMap.put("drop", new Integer(-2147418087));
        htmlElementEventsMap.put("beforecut", new Integer(-2147418083));
        htmlElementEventsMap.put("cut", new Integer(-2147418086));
        htmlElementEventsMap.put("beforecopy", new Integer(-2147418082));
        htmlElementEventsMap.put("copy", new Integer(-2147418085));
        htmlElementEventsMap.put("beforepaste", new Integer(-2147418081));
        htmlElementEventsMap.put("paste", new Integer(-2147418084));
        htmlElementEventsMap.put("contextmenu", new Integer(1023));
        htmlElementEventsMap.put("rowsdelete", new Integer(-2147418080));
        htmlElementEventsMap.put("rowsinserted", new Integer(-2147418079));
        htmlElementEventsMap.put("cellchange", new Integer(-2147418078));
        htmlElementEventsMap.put("readystatechange", new Integer(-609));
        htmlElementEventsMap.put("beforeeditfocus", new Integer(1027));
        
        htmlElementEvents2Map.put("help", new Integer(-2147418102));
        htmlElementEvents2Map.put("click", new Integer(-600));
        htmlElementEvents2Map.put("dblclick", new Integer(-601));
        htmlElementEvents2Map.put("keypress", new Integer(-603));
        htmlElementEvents2Map.put("keydown", new Integer(-602));
        htmlElementEvents2Map.put("keyup", new Integer(-604));
        htmlElementEvents2Map.put("mouseout", new Integer(-2147418103));
        htmlElementEvents2Map.put("mouseover", new Integer(-2147418104));
        htmlElementEvents2Map.put("mousemove", new Integer(-606));
        htmlElementEvents2Map.put("mousedown", new Integer(-605));
        htmlElementEvents2Map.put("mouseup", new Integer(-607));
        htmlElementEvents2Map.put("selectstart", new Integer(-2147418100));
        htmlElementEvents2Map.put("filterchange", new Integer(-2147418095));
        htmlElementEvents2Map.put("dragstart", new Integer(-2147418101));
        htmlElementEvents2Map.put("beforeupdate", new Integer(-2147418108));
        htmlElementEvents2Map.put("afterupdate", new Integer(-2147418107));
        htmlElementEvents2Map.put("errorupdate", new Integer(-2147418099));
        htmlElementEvents2Map.put("rowexit", new Integer(-2147418106));
        htmlElementEvents2Map.put("rowenter", new Integer(-2147418105));
        htmlElementEvents2Map.put("datasetchanged", new Integer(-2147418098));
        htmlElementEvents2Map.put("dataavailable", new Integer(-2147418097));
        htmlElementEvents2Map.put("datasetcomplete", new Integer(-2147418096));
        htmlElementEvents2Map.put("losecapture", new Integer(-2147418094));
        htmlElementEvents2Map.put("propertychange", new Integer(-2147418093));
        htmlElementEvents2Map.put("scroll", new Integer(1014));
        htmlElementEvents2Map.put("focus", new Integer(-2147418111));
        htmlElementEvents2Map.put("blur", new Integer(-2147418112));
        htmlElementEvents2Map.put("resize", new Integer(1016));
        htmlElementEvents2Map.put("drag", new Integer(-2147418092));
        htmlElementEvents2Map.put("dragend", new Integer(-2147418091));
        htmlElementEvents2Map.put("dragenter", new Integer(-2147418090));
        htmlElementEvents2Map.put("dragover", new Integer(-2147418089));
        htmlElementEvents2Map.put("dragleave", new Integer(-2147418088));
        htmlElementEvents2Map.put("drop", new Integer(-2147418087));
        htmlElementEvents2Map.put("beforecut", new Integer(-2147418083));
        htmlElementEvents2Map.put("cut", new Integer(-2147418086));
        htmlElementEvents2Map.put("beforecopy", new Integer(-2147418082));
        htmlElementEvents2Map.put("copy", new Integer(-2147418085));
        htmlElementEvents2Map.put("beforepaste", new Integer(-2147418081));
        htmlElementEvents2Map.put("paste", new Integer(-2147418084));
        htmlElementEvents2Map.put("contextmenu", new Integer(1023));
        htmlElementEvents2Map.put("rowsdelete", new Integer(-2147418080));
        htmlElementEvents2Map.put("rowsinserted", new Integer(-2147418079));
        htmlElementEvents2Map.put("cellchange", new Integer(-2147418078));
        htmlElementEvents2Map.put("readystatechange", new Integer(-609));
	}
    
    /**
     * Sink for the first event interface; it is null until a matching listener is added and is
     * reset to null when removal empties it.
     */
    private JOleEventSink oleEventSink;
    /**
     * Sink for the second event interface, with the same create-on-add and drop-when-empty
     * lifecycle as oleEventSink.
     */
    private JOleEventSink oleEventSink2;
    
    
    public synchronized void addEventListener(String type, EventListener listener, boolean useCapture) {
        checkThreadAccess();

    	// A null listener is ignored, so no sink is created for it.
    	if(null == listener){
        	return;
        }
        
        if(htmlElementEventsMap.containsKey(type)){
            
            Integer integer = (Integer)htmlElementEventsMap.get(type);
            
            // The sink is created only when first needed, bound to this element and the first
            // event interface GUID, and reused by later registrations.
            if(null == oleEventSink){
                oleEventSink = new JOleEventSink(wrapper,this,
                        EventGuids.DIID_HTMLElementEvents);
            }
            
            oleEventSink.addListener(integer.intValue(),listener);
            return;
        }
        
        // This branch is reached only for names absent from the first map. It uses the second
        // sink, created the same lazy way with the second interface GUID.
        if(htmlElementEvents2Map.containsKey(type)){
            
            Integer integer2 = (Integer)htmlElementEvents2Map.get(type);
            
            if(null == oleEventSink2){
                oleEventSink2 = new JOleEventSink(wrapper,this,
                        EventGuids.DIID_HTMLElementEvents2);
            }
            
            oleEventSink2.addListener(integer2.intValue(),listener);
            return;
        }
        
        // Names found in neither map raise UNSPECIFIED_EVENT_TYPE_ERR with an empty message.
        throw new JEventException(JEventException.UNSPECIFIED_EVENT_TYPE_ERR,"");
    }

    
    public synchronized void removeEventListener(String type, EventListener listener, boolean useCapture) {
        checkThreadAccess();

    	if(htmlElementEventsMap.containsKey(type)){
            
            // Removing a known type before any listener was added is a no-op rather than an error.
            if(null == oleEventSink){
                return;
            }
            
            Integer integer = (Integer)htmlElementEventsMap.get(type);
            oleEventSink.removeListener(integer.intValue(),listener);
            
            // Once the first sink holds no listeners it is disposed and nulled, so a later add
            // starts from a fresh sink.
            if(oleEventSink.isEmpty()){
                oleEventSink.dispose();
                oleEventSink = null;
            }
            
            return;
        }
        
    	// This check runs only when the first map lacks the name. The second sink follows the same
    	// dispose-when-empty rule.
    	if(htmlElementEvents2Map.containsKey(type)){
            
            if(null == oleEventSink2){
                return;
            }
            
            Integer integer2 = (Integer)htmlElementEvents2Map.get(type);
            oleEventSink2.removeListener(integer2.intValue(),listener);
            
            if(oleEventSink2.isEmpty()){
                oleEventSink2.dispose();
                oleEventSink2 = null;
            }
            
            return;
        }
        
        throw new JEventException(JEventException.UNSPECIFIED_EVENT_TYPE_ERR,"");
    }

    
    /**
     * Unlike add and remove, this method is not synchronized. Lookup follows the same
     * first-map-then-second order as registration, so an event reaches the sink its listeners were
     * added to.
     */
    public boolean dispatchEvent(Event event) throws EventException{
        checkThreadAccess();

    	String type = event.getType();
        
        if(htmlElementEventsMap.containsKey(type)){
            
            // Dispatching a known type with no sink is an error with the type name as message, not
            // a silent false.
            if(null == oleEventSink){
                throw new JEventException(JEventException.UNSPECIFIED_EVENT_TYPE_ERR,type);
            }
            
            Integer integer = (Integer)htmlElementEventsMap.get(type);
            
            // A false result from the sink is turned into the same exception, so this method
            // returns true or throws and never returns false.
            if(!oleEventSink.dispatchEvent(integer.intValue(), event)){
                throw new JEventException(JEventException.UNSPECIFIED_EVENT_TYPE_ERR,type);
            }
            
            return true;
        }
        
        if(htmlElementEvents2Map.containsKey(type)){
            
            if(null == oleEventSink2){
                throw new JEventException(JEventException.UNSPECIFIED_EVENT_TYPE_ERR,type);
            }
            
            Integer integer2 = (Integer)htmlElementEvents2Map.get(type);
            
            if(!oleEventSink2.dispatchEvent(integer2.intValue(), event)){
                throw new JEventException(JEventException.UNSPECIFIED_EVENT_TYPE_ERR,type);
            }
            
            return true;
        }
        
        // Unknown types fail with an empty message, which differs from the known-type failures
        // above that carry the type name.
        throw new JEventException(JEventException.UNSPECIFIED_EVENT_TYPE_ERR,"");
    }

    JHTMLMenuElement(IUnknownWrapper wrapper){
		super(wrapper);
	}
    
	private IHTMLListElement2 getHTMLListElement2(){
        checkThreadAccess();
        
		IHTMLListElement2 HTMLListElement2;
		int[] ptr = new int[1];
        // The interface is queried afresh on each call, and a failed query yields null. The caller
        // owns the returned pointer and must Release it.
        if(getIUnknown().QueryInterface(IHTMLListElement2.IIDIHTMLListElement2,ptr) == COM.S_OK){
			HTMLListElement2 = new IHTMLListElement2(ptr[0]);
			return HTMLListElement2;
		}
		return null;
	}

	
	public boolean getCompact(){
        checkThreadAccess();

        IHTMLListElement2 HTMLListElement2 = getHTMLListElement2();
		
		int[] ptrCompact = new int[1];
		// The flag comes back as a VARIANT_BOOL in ptrCompact[0]. The interface is released before
		// the HRESULT is checked, so the early return leaks nothing.
		int hresult = HTMLListElement2.getCompact(ptrCompact);
		HTMLListElement2.Release();
        
        // Any failing HRESULT reads as false, the same result as a flag that is off.
        if(hresult != COM.S_OK){
			return false;
		}		
		
		// Any nonzero value counts as true, so a VARIANT_TRUE result maps to true.
		return (ptrCompact[0] != 0);
	}
	
	public void setCompact(boolean compact){
        checkThreadAccess();

        IHTMLListElement2 HTMLListElement2 = getHTMLListElement2();
		// The Java boolean is sent as VARIANT_TRUE or VARIANT_FALSE, and the returned HRESULT is
		// not checked.
		HTMLListElement2.setCompact((compact)? COM.VARIANT_TRUE : COM.VARIANT_FALSE);
		HTMLListElement2.Release();
	}	
}
