/*
 * Wraps an Internet Explorer OPTION element as a W3C HTMLOptionElement. Each property accessor
 * asks the wrapped IUnknown for a fresh COM interface, makes one call, and releases the interface
 * before it returns; setIndex is the one accessor that does nothing. Event registration looks up
 * DOM event names in two static tables to get integer IDs, then hands the listeners to one of two
 * lazily created JOleEventSink instances, one per event interface GUID. A sink is disposed once it
 * holds no listeners, and dispatch needs the matching sink to exist. Strings cross to COM as BSTRs
 * that each method allocates, or receives, and then frees itself.
 */
package org.eclipse.swt.browser.ie.dom.html;

import java.util.Hashtable;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.events.JEventException;
import org.eclipse.swt.browser.ie.internal.EventGuids;
import org.eclipse.swt.browser.ie.internal.JOleEventSink;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IHTMLOptionElement;
import org.eclipse.swt.internal.ole.win32.IHTMLOptionElement3;
import org.eclipse.swt.internal.ole.win32.IUnknown;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventException;
import org.w3c.dom.events.EventListener;
import org.w3c.dom.html.HTMLFormElement;
import org.w3c.dom.html.HTMLOptionElement;

/**
* Represents an individual option in a Selection object, corresponding 
* to the &lt;OPTION&gt; element.  <p/>
* 
* See also the HTML 4 documentation. <p/>
*/
public final class JHTMLOptionElement extends JHTMLElement
                                      implements HTMLOptionElement
{
    /**
     * Maps DOM event type names to the integer IDs passed unchanged to oleEventSink's addListener,
     * removeListener and dispatchEvent. It is shared by every instance and filled once in the
     * static initializer.
     */
    private static Hashtable htmlElementEventsMap = new Hashtable();
    /**
     * Holds the same names and IDs as htmlElementEventsMap except beforeeditfocus. Names found
     * here are routed to oleEventSink2.
     */
    private static Hashtable htmlElementEvents2Map = new Hashtable();
    /**
     * Sink created with DIID_HTMLElementEvents. It stays null until a listener for a name in
     * htmlElementEventsMap is added, and goes back to null once its last listener is removed.
     */
    private JOleEventSink oleEventSink;
    /**
     * Sink created with DIID_HTMLElementEvents2. It is created and reset under the same rules as
     * oleEventSink, but for names reached through htmlElementEvents2Map.
     */
    private JOleEventSink oleEventSink2;
    
    /**
     * Runs before any instance exists, so both tables are complete when the first listener call
     * looks up a name. The IDs are copied as they stand and are not computed from anything.
     */
    static 
    {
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
        
        // Every name put here also appears in the first map. The add, remove and dispatch code
        // tries the first map before this one, so such a name, for example "click", is routed to
        // oleEventSink.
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
     * Synchronized together with removeEventListener, so creating, filling and disposing a sink
     * cannot interleave between two threads. A null listener returns silently. A name found in
     * neither map throws JEventException with UNSPECIFIED_EVENT_TYPE_ERR and an empty message. The
     * useCapture flag is not consulted.
     */
    public synchronized void addEventListener(String type, EventListener listener, boolean useCapture)
    {
        checkThreadAccess();
        if(null == listener)
            return;

        if(htmlElementEventsMap.containsKey(type))
        {
            Integer eventType = (Integer)htmlElementEventsMap.get(type);
            // The sink is built on first use, so together with the disposal in removeEventListener
            // a sink exists only while it holds at least one listener.
            if(null == oleEventSink)
                oleEventSink = new JOleEventSink(wrapper, this, EventGuids.DIID_HTMLElementEvents);
            oleEventSink.addListener(eventType, listener);
            return;
        }
        
        if(htmlElementEvents2Map.containsKey(type))
        {
            Integer eventType = (Integer)htmlElementEvents2Map.get(type);
            if(null == oleEventSink2)
                oleEventSink2 = new JOleEventSink(wrapper, this, EventGuids.DIID_HTMLElementEvents2);
            oleEventSink2.addListener(eventType, listener);
            return;
        }
        
        throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, "");   
    }

    /**
     * Removing a listener for a known name whose sink is still null is a no-op. An unknown name
     * throws the same JEventException as addEventListener, so callers see symmetric errors.
     */
    public synchronized void removeEventListener(String type, EventListener listener, boolean useCapture)
    {
        checkThreadAccess();
        if(htmlElementEventsMap.containsKey(type))
        {
            if(null == oleEventSink)
                return;
            
            Integer eventType = (Integer)htmlElementEventsMap.get(type);
            oleEventSink.removeListener(eventType, listener);
            // Dispose the empty sink and null the field, so the next addEventListener builds a
            // fresh sink instead of adding to a disposed one.
            if(oleEventSink.isEmpty())
            {
                oleEventSink.dispose();
                oleEventSink = null;
            }
            return;
        }

        if(htmlElementEvents2Map.containsKey(type))
        {
            if(null == oleEventSink2)
                return;
            
            Integer eventType = (Integer)htmlElementEvents2Map.get(type);
            oleEventSink2.removeListener(eventType, listener);
            if(oleEventSink2.isEmpty())
            {
                oleEventSink2.dispose();
                oleEventSink2 = null;
            }
            return;
        }
        
        throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, "");
    }

    /**
     * Returns true only when a sink exists for the event's type and that sink's dispatchEvent
     * returns true. Otherwise it throws JEventException with the type as the message, or with an
     * empty message for an unknown type. For example, dispatching "click" before any listener for
     * a first-map name was added throws, because oleEventSink is still null.
     */
    public boolean dispatchEvent(Event evt) throws EventException
    {
        checkThreadAccess();
        String type = evt.getType();
        if(htmlElementEventsMap.containsKey(type))
        {
            if(null == oleEventSink)
                throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);

            Integer eventType = (Integer)htmlElementEventsMap.get(type);            
            if(false == oleEventSink.dispatchEvent(eventType, evt))
                throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
            
            return true;
        }

        if(htmlElementEvents2Map.containsKey(type))
        {
            if(null == oleEventSink2)
                throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
            
            Integer eventType = (Integer)htmlElementEvents2Map.get(type);
            if(false == oleEventSink2.dispatchEvent(eventType, evt))
                throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, type);
            
            return true;
        }
        
        throw new JEventException(EventException.UNSPECIFIED_EVENT_TYPE_ERR, "");
    }    
    
    /**
     * Package-private, so only classes of this package wrap an IUnknownWrapper as an option
     * element.
     */
    JHTMLOptionElement(IUnknownWrapper wrapper)
    {
        super(wrapper);
    }

    /**
     * Asks the wrapped IUnknown for IHTMLOptionElement. It returns a new reference that the caller
     * must Release, or null when QueryInterface does not return S_OK.
     */
    private IHTMLOptionElement getHTMLOptionElement()
    {
        checkThreadAccess();
    	int[] ppv = new int[1];
        int hr = getIUnknown().QueryInterface(IHTMLOptionElement.IIDIHTMLOptionElement, ppv);
        
        if (hr == COM.S_OK)
            return new IHTMLOptionElement(ppv[0]); 
    	return null;
    }

    /**
     * Works like getHTMLOptionElement, but for IHTMLOptionElement3, which this class uses only for
     * the label accessors.
     */
    private IHTMLOptionElement3 getHTMLOptionElement3()
    {
        checkThreadAccess();
    	int[] ppv = new int[1];
        int hr = getIUnknown().QueryInterface(IHTMLOptionElement3.IIDIHTMLOptionElement3, ppv);
        
        if (hr == COM.S_OK)
            return new IHTMLOptionElement3(ppv[0]); 
    	return null;
    }
    
    /**
* Returns the Form that includes this element.
*     
* @return HTMLFormElement representing the Form that includes this element
*/
    public HTMLFormElement getForm()
    {        
        checkThreadAccess();
    	IHTMLOptionElement htmlOptionElement = getHTMLOptionElement();
        int[] ppform = new int[1];    	
        // The interface is released before the result is checked; the form pointer in ppform is a
        // separate reference, held independently of the released interface.
        int hr = htmlOptionElement.getForm(ppform);
    	htmlOptionElement.Release();
        if (hr == COM.S_OK && 0 != ppform[0])
        {
            // The received form pointer is wrapped together with this element's wrapper and is not
            // released here. The method returns null when the call fails or yields a zero pointer.
            return new JHTMLFormElement(new IUnknownWrapper(wrapper, new IUnknown(ppform[0])));
        }
        return null;
    }
    
/**
* Indicates whether the Option is selected by default. <p/>
* 
* When true, this attribute is a shorthand for HTML for specifying 
* the default behavior for this Option.
*     
* @return boolean requested value. true if selected by default
*/
     public boolean getDefaultSelected()
    {
        checkThreadAccess();
    	IHTMLOptionElement htmlOptionElement = getHTMLOptionElement();
        int[] pfdefaultSelected = new int[1];    	
        int hr = htmlOptionElement.getDefaultSelected(pfdefaultSelected);
    	htmlOptionElement.Release();
        
        // Any nonzero value reads as true. A failed call returns false, which callers cannot tell
        // apart from "not selected by default".
        return hr == COM.S_OK ? pfdefaultSelected[0] != 0 : false;
    }
    
/**
* Indicates whether the Option is selected by default. <p/>
* 
* When true, this attribute is a shorthand for HTML for specifying 
* the default behavior for this Option.
*     
* @param defaultSelected boolean value to set.
*/
     public void setDefaultSelected(boolean defaultSelected)
    {
        checkThreadAccess();
    	IHTMLOptionElement htmlOptionElement = getHTMLOptionElement();
    	// The Java boolean is mapped onto COM's VARIANT_TRUE or VARIANT_FALSE rather than passed
    	// as 1 or 0.
    	htmlOptionElement.setDefaultSelected(defaultSelected ? COM.VARIANT_TRUE : COM.VARIANT_FALSE);
    	htmlOptionElement.Release();            
    }
    
/**
* The text contained within the Option element.
*     
* @return String requested value.
*/
    public String getText()
    {
        checkThreadAccess();
    	IHTMLOptionElement htmlOptionElement = getHTMLOptionElement();
        int[] pbstrtext = new int[1];    	
        int hr = htmlOptionElement.getText(pbstrtext);
    	htmlOptionElement.Release();
        // Returns null when the call fails or yields a zero BSTR. Otherwise the BSTR is copied
        // into a Java String and then freed, because the out-parameter string belongs to this
        // method once received.
        if (hr == COM.S_OK && 0 != pbstrtext[0])
        {
            String value = COMex.StringFromBSTR(pbstrtext[0]);
            COM.SysFreeString(pbstrtext[0]);
            return value;
        }
        return null;
    }
    
/**
* The ordinal index of the Option in this Selection list.
*     
* @return int requested value.
*/
    public int getIndex() 
    {
        checkThreadAccess();
    	IHTMLOptionElement htmlOptionElement = getHTMLOptionElement();
        int[] pilindex = new int[1];    	
        int hr = htmlOptionElement.getIndex(pilindex);
    	htmlOptionElement.Release();
        
        // A failed call returns 0, which is the same value as the first option's index, so a 0
        // result does not prove success.
        return hr == COM.S_OK ? pilindex[0] : 0;
    }
    
/**
* The ordinal index of the Option in this Selection list.
*     
* @param index int value to set.
*/
    public void setIndex(int index)
    {			
    	// Do nothing, can't set it with IHTMLOptionElement
    } 
    
/**
* The label of this <code>OPTION</code>.
*     
* @return String requested value.
*/
    public String getLabel()
    {
        checkThreadAccess();
    	IHTMLOptionElement3 htmlOptionElement3 = getHTMLOptionElement3();
        int[] pbstrlabel = new int[1];    	
        // The label is read through IHTMLOptionElement3, not IHTMLOptionElement. The result
        // follows the same null and free rules as getText.
        int hr = htmlOptionElement3.getLabel(pbstrlabel);
    	htmlOptionElement3.Release();
        if (hr == COM.S_OK && 0 != pbstrlabel[0])
        {
            String value = COMex.StringFromBSTR(pbstrlabel[0]);
            COM.SysFreeString(pbstrlabel[0]);
            return value;
        }
        return null;
    }
    
/**
* The label of this <code>OPTION</code>.
*     
* @param label String value to set.
*/
     public void setLabel(String label)
    {
        checkThreadAccess();
    	IHTMLOptionElement3 htmlOptionElement3 = getHTMLOptionElement3();
        // The BSTR is allocated here and freed only after setLabel has returned and the interface
        // has been released, so it stays valid for the whole COM call.
        int bstrlabel = COMex.BSTRFromString(label);    	
        htmlOptionElement3.setLabel(bstrlabel);
    	htmlOptionElement3.Release();
    	COM.SysFreeString(bstrlabel);
    }
    
/**
* Determines whether this Option-Value pair are to be included in any 
* submission of the Form and whether any default Option is overridden.
*     
* @return boolean requested value. true if selected.
*/
    public boolean getSelected() 
    {    	
        checkThreadAccess();
    	IHTMLOptionElement htmlOptionElement = getHTMLOptionElement();
        int[] pfselected = new int[1];    	
        int hr = htmlOptionElement.getSelected(pfselected);
    	htmlOptionElement.Release();
        
        // A nonzero value means selected. A failed call reads as false, the same as an unselected
        // option.
        return hr == COM.S_OK ? pfselected[0] != 0 : false;
    }
    
/**
* Determines whether this Option-Value pair are to be included in any 
* submission of the Form and whether any default Option is overridden.
*     
* @param selected boolean value to set.
*/
    public void setSelected(boolean selected)
    {
        checkThreadAccess();
    	IHTMLOptionElement htmlOptionElement = getHTMLOptionElement();
    	// The boolean is converted to VARIANT_TRUE or VARIANT_FALSE, as in setDefaultSelected.
    	htmlOptionElement.setSelected(selected ? COM.VARIANT_TRUE : COM.VARIANT_FALSE);
    	htmlOptionElement.Release();
    }
    
/**
* The current form control value.
*     
* @return String requested value.
*/
     public String getValue()
    {
        checkThreadAccess();
    	IHTMLOptionElement htmlOptionElement = getHTMLOptionElement();
        int[] pbstrvalue = new int[1];    	
        int hr = htmlOptionElement.getValue(pbstrvalue);
    	htmlOptionElement.Release();
        // Returns null on failure or a zero BSTR. Otherwise the copy-then-free sequence matches
        // getText, so the returned String does not depend on COM memory.
        if (hr == COM.S_OK && 0 != pbstrvalue[0])
        {
            String value = COMex.StringFromBSTR(pbstrvalue[0]);
            COM.SysFreeString(pbstrvalue[0]);
            return value;
        }
        return null;
    }
    
/**
* The form control value.
*     
* @param value String value to set.
*/
       public void setValue(String value)
    {
        checkThreadAccess();
    	IHTMLOptionElement htmlOptionElement = getHTMLOptionElement();
        // The value BSTR is owned by this method and freed after the call, following the same
        // order as setLabel.
        int bstrvalue = COMex.BSTRFromString(value);    	
        htmlOptionElement.setValue(bstrvalue);
    	htmlOptionElement.Release();
    	COM.SysFreeString(bstrvalue);
    }
}
