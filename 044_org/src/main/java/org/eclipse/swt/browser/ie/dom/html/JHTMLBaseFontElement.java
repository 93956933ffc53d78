/*
 * Wraps the browser's COM base-font element as a W3C DOM HTMLBaseFontElement, so its color, face
 * and size can be read and written through the element's COM interface. Each accessor first checks
 * thread access, then queries the wrapped IUnknown for the base-font interface, makes one call,
 * releases the interface, and frees any VARIANT or BSTR memory it used. DOM event listeners are
 * handled by looking up the event type name in two static tables that map it to a numeric dispatch
 * id. Listeners are then registered with one of two COM event sinks, each created on first use and
 * disposed when its last listener is removed.
 */
package org.eclipse.swt.browser.ie.dom.html;

import java.util.Hashtable;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.events.JEventException;
import org.eclipse.swt.browser.ie.internal.EventGuids;
import org.eclipse.swt.browser.ie.internal.JOleEventSink;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IHTMLBaseFontElement;
import org.eclipse.swt.internal.ole.win32.VARIANT;
import org.eclipse.swt.ole.win32.Variant2;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventException;
import org.w3c.dom.events.EventListener;
import org.w3c.dom.html.HTMLBaseFontElement;

/**
 * @see org.w3c.dom.html.HTMLBaseFontElement
 */
public final class JHTMLBaseFontElement extends JHTMLElement implements HTMLBaseFontElement {

	/**
	* EventHandler Map: event type to DISPID
	*/
	private static Hashtable htmlElementEventsMap = new Hashtable();
	/**
	 * Second type-to-dispatch-id table, used with the HTMLElementEvents2 sink; it holds the same
	 * names and ids as the first table except for beforeeditfocus, which only the first table
	 * lists.
	 */
	private static Hashtable htmlElementEvents2Map = new Hashtable();
	static {
		// Each entry maps a DOM event type name, as passed to addEventListener, to the integer
		// dispatch id under which the COM sink registers and fires listeners of that type.
		htmlElementEventsMap.put("help", new Integer(-2147418102)); //$NON-NLS-1$
		htmlElementEventsMap.put("click", new Integer(-600)); //$NON-NLS-1$
		htmlElementEventsMap.put("dblclick", new Integer(-601)); //$NON-NLS-1$
		htmlElementEventsMap.put("keypress", new Integer(-603)); //$NON-NLS-1$
		htmlElementEventsMap.put("keydown", new Integer(-602)); //$NON-NLS-1$
		htmlElementEventsMap.put("keyup", new Integer(-604)); //$NON-NLS-1$
		htmlElementEventsMap.put("mouseout", new Integer(-2147418103)); //$NON-NLS-1$
		htmlElementEventsMap.put("mouseover", new Integer(-2147418104)); //$NON-NLS-1$
		htmlElementEventsMap.put("mousemove", new Integer(-606)); //$NON-NLS-1$
		htmlElementEventsMap.put("mousedown", new Integer(-605)); //$NON-NLS-1$
		htmlElementEventsMap.put("mouseup", new Integer(-607)); //$NON-NLS-1$
		htmlElementEventsMap.put("selectstart", new Integer(-2147418100)); //$NON-NLS-1$
		htmlElementEventsMap.put("filterchange", new Integer(-2147418095)); //$NON-NLS-1$
		htmlElementEventsMap.put("dragstart", new Integer(-2147418101)); //$NON-NLS-1$
		htmlElementEventsMap.put("beforeupdate", new Integer(-2147418108)); //$NON-NLS-1$
		htmlElementEventsMap.put("afterupdate", new Integer(-2147418107)); //$NON-NLS-1$
		htmlElementEventsMap.put("errorupdate", new Integer(-2147418099)); //$NON-NLS-1$
		htmlElementEventsMap.put("rowexit", new Integer(-2147418106)); //$NON-NLS-1$
		htmlElementEventsMap.put("rowenter", new Integer(-2147418105)); //$NON-NLS-1$
		htmlElementEventsMap.put("datasetchanged", new Integer(-2147418098)); //$NON-NLS-1$
		htmlElementEventsMap.put("dataavailable", new Integer(-2147418097)); //$NON-NLS-1$
		htmlElementEventsMap.put("datasetcomplete", new Integer(-2147418096)); //$NON-NLS-1$
		htmlElementEventsMap.put("losecapture", new Integer(-2147418094)); //$NON-NLS-1$
		htmlElementEventsMap.put("propertychange", new Integer(-2147418093)); //$NON-NLS-1$
		htmlElementEventsMap.put("scroll", new Integer(1014)); //$NON-NLS-1$
		htmlElementEventsMap.put("focus", new Integer(-2147418111)); //$NON-NLS-1$
		htmlElementEventsMap.put("blur", new Integer(-2147418112)); //$NON-NLS-1$
		htmlElementEventsMap.put("resize", new Integer(1016)); //$NON-NLS-1$
		htmlElementEventsMap.put("drag", new Integer(-2147418092)); //$NON-NLS-1$
		htmlElementEventsMap.put("dragend", new Integer(-2147418091)); //$NON-NLS-1$
		htmlElementEventsMap.put("dragenter", new Integer(-2147418090)); //$NON-NLS-1$
		htmlElementEventsMap.put("dragover", new Integer(-2147418089)); //$NON-NLS-1$
		htmlElementEventsMap.put("dragleave", new Integer(-2147418088)); //$NON-NLS-1$
		htmlElementEventsMap.put("drop", new Integer(-2147418087)); //$NON-NLS-1$
		htmlElementEventsMap.put("beforecut", new Integer(-2147418083)); //$NON-NLS-1$
		htmlElementEventsMap.put("cut", new Integer(-2147418086)); //$NON-NLS-1$
		htmlElementEventsMap.put("beforecopy", new Integer(-2147418082)); //$NON-NLS-1$
		htmlElementEventsMap.put("copy", new Integer(-2147418085)); //$NON-NLS-1$
		htmlElementEventsMap.put("beforepaste", new Integer(-2147418081)); //$NON-NLS-1$
		htmlElementEventsMap.put("paste", new Integer(-2147418084)); //$NON-NLS-1$
		htmlElementEventsMap.put("contextmenu", new Integer(1023)); //$NON-NLS-1$
		htmlElementEventsMap.put("rowsdelete", new Integer(-2147418080)); //$NON-NLS-1$
		htmlElementEventsMap.put("rowsinserted", new Integer(-2147418079)); //$NON-NLS-1$
		htmlElementEventsMap.put("cellchange", new Integer(-2147418078)); //$NON-NLS-1$
		htmlElementEventsMap.put("readystatechange", new Integer(-609)); //$NON-NLS-1$
		htmlElementEventsMap.put("beforeeditfocus", new Integer(1027)); //$NON-NLS-1$
		
		// Filled with the same pairs as above; a lookup here only happens when a type is absent
		// from the first table.
		htmlElementEvents2Map.put("help", new Integer(-2147418102)); //$NON-NLS-1$
		htmlElementEvents2Map.put("click", new Integer(-600)); //$NON-NLS-1$
		htmlElementEvents2Map.put("dblclick", new Integer(-601)); //$NON-NLS-1$
		htmlElementEvents2Map.put("keypress", new Integer(-603)); //$NON-NLS-1$
		htmlElementEvents2Map.put("keydown", new Integer(-602)); //$NON-NLS-1$
		htmlElementEvents2Map.put("keyup", new Integer(-604)); //$NON-NLS-1$
		htmlElementEvents2Map.put("mouseout", new Integer(-2147418103)); //$NON-NLS-1$
		htmlElementEvents2Map.put("mouseover", new Integer(-2147418104)); //$NON-NLS-1$
		htmlElementEvents2Map.put("mousemove", new Integer(-606)); //$NON-NLS-1$
		htmlElementEvents2Map.put("mousedown", new Integer(-605)); //$NON-NLS-1$
		htmlElementEvents2Map.put("mouseup", new Integer(-607)); //$NON-NLS-1$
		htmlElementEvents2Map.put("selectstart", new Integer(-2147418100)); //$NON-NLS-1$
		htmlElementEvents2Map.put("filterchange", new Integer(-2147418095)); //$NON-NLS-1$
		htmlElementEvents2Map.put("dragstart", new Integer(-2147418101)); //$NON-NLS-1$
		htmlElementEvents2Map.put("beforeupdate", new Integer(-2147418108)); //$NON-NLS-1$
		htmlElementEvents2Map.put("afterupdate", new Integer(-2147418107)); //$NON-NLS-1$
		htmlElementEvents2Map.put("errorupdate", new Integer(-2147418099)); //$NON-NLS-1$
		htmlElementEvents2Map.put("rowexit", new Integer(-2147418106)); //$NON-NLS-1$
		htmlElementEvents2Map.put("rowenter", new Integer(-2147418105)); //$NON-NLS-1$
		htmlElementEvents2Map.put("datasetchanged", new Integer(-2147418098)); //$NON-NLS-1$
		htmlElementEvents2Map.put("dataavailable", new Integer(-2147418097)); //$NON-NLS-1$
		htmlElementEvents2Map.put("datasetcomplete", new Integer(-2147418096)); //$NON-NLS-1$
		htmlElementEvents2Map.put("losecapture", new Integer(-2147418094)); //$NON-NLS-1$
		htmlElementEvents2Map.put("propertychange", new Integer(-2147418093)); //$NON-NLS-1$
		htmlElementEvents2Map.put("scroll", new Integer(1014)); //$NON-NLS-1$
		htmlElementEvents2Map.put("focus", new Integer(-2147418111)); //$NON-NLS-1$
		htmlElementEvents2Map.put("blur", new Integer(-2147418112)); //$NON-NLS-1$
		htmlElementEvents2Map.put("resize", new Integer(1016)); //$NON-NLS-1$
		htmlElementEvents2Map.put("drag", new Integer(-2147418092)); //$NON-NLS-1$
		htmlElementEvents2Map.put("dragend", new Integer(-2147418091)); //$NON-NLS-1$
		htmlElementEvents2Map.put("dragenter", new Integer(-2147418090)); //$NON-NLS-1$
		htmlElementEvents2Map.put("dragover", new Integer(-2147418089)); //$NON-NLS-1$
		htmlElementEvents2Map.put("dragleave", new Integer(-2147418088)); //$NON-NLS-1$
		htmlElementEvents2Map.put("drop", new Integer(-2147418087)); //$NON-NLS-1$
		htmlElementEvents2Map.put("beforecut", new Integer(-2147418083)); //$NON-NLS-1$
		htmlElementEvents2Map.put("cut", new Integer(-2147418086)); //$NON-NLS-1$
		htmlElementEvents2Map.put("beforecopy", new Integer(-2147418082)); //$NON-NLS-1$
		htmlElementEvents2Map.put("copy", new Integer(-2147418085)); //$NON-NLS-1$
		htmlElementEvents2Map.put("beforepaste", new Integer(-2147418081)); //$NON-NLS-1$
		htmlElementEvents2Map.put("paste", new Integer(-2147418084)); //$NON-NLS-1$
		htmlElementEvents2Map.put("contextmenu", new Integer(1023)); //$NON-NLS-1$
		htmlElementEvents2Map.put("rowsdelete", new Integer(-2147418080)); //$NON-NLS-1$
		htmlElementEvents2Map.put("rowsinserted", new Integer(-2147418079)); //$NON-NLS-1$
		htmlElementEvents2Map.put("cellchange", new Integer(-2147418078)); //$NON-NLS-1$
		htmlElementEvents2Map.put("readystatechange", new Integer(-609)); //$NON-NLS-1$
		
	}
	/**
	* EventListeners
	*/
	private JOleEventSink oleEventSink;
	/**
	 * Sink for the HTMLElementEvents2 interface; like the first sink it stays null until a
	 * listener for one of its types is added, and is reset to null once empty.
	 */
	private JOleEventSink oleEventSink2;
		
	/**
	 * Adds an EventListener to this JNode.
	 * 
	 */
	public synchronized void addEventListener(String type, EventListener listener, boolean useCapture){
		// Runs before any other check, so a call from the wrong thread fails even when the
		// listener is null or the type is unknown.
		checkThreadAccess();
		// A null listener is ignored silently rather than rejected.
		if(null == listener){
			return;
		}
		// The first table is checked first, so a type listed in both tables is always bound to the
		// HTMLElementEvents sink.
		if(htmlElementEventsMap.containsKey(type)){
			Integer dispId = (Integer) htmlElementEventsMap.get(type);
			if(null == oleEventSink){
				// Lazily connects a sink for the HTMLElementEvents interface on the wrapped
				// element; later listeners of any type in this table share it.
				oleEventSink = new JOleEventSink(wrapper, this, EventGuids.DIID_HTMLElementEvents);
			}				
			oleEventSink.addListener(dispId, listener);
			return;
		}
		if(htmlElementEvents2Map.containsKey(type)){
			Integer dispId = (Integer) htmlElementEvents2Map.get(type);
			if(null == oleEventSink2){
				oleEventSink2 = new JOleEventSink(wrapper, this, EventGuids.DIID_HTMLElementEvents2);
			}				
			oleEventSink2.addListener(dispId, listener);
			return ;
		}
		
		// Types found in neither table raise a DOM event exception with code 0 and an empty
		// message.
		throw new JEventException((short) 0, ""); //$NON-NLS-1$
	}
	
	/**
	 * Removes an EventListener from this JNode.
	 *
	 */
	public synchronized void removeEventListener(String type, EventListener listener, boolean useCapture){
		checkThreadAccess();
		if(htmlElementEventsMap.containsKey(type)){
			if(null == oleEventSink){
				// No sink means no listener of this group was ever added or all were removed, so
				// there is nothing to do.
				return; // We do not have this EventListener
			}
			Integer dispId = (Integer) htmlElementEventsMap.get(type);
			oleEventSink.removeListener(dispId, listener);				
			// dispose of the EventSink if there are no Listeners registered
			if(oleEventSink.isEmpty()){
				// Disposing and clearing the field together keeps the rule that a non-null sink
				// always has listeners; the next addEventListener then builds a fresh sink.
				oleEventSink.dispose();
				oleEventSink = null;
			}
			return;
		}
		if(htmlElementEvents2Map.containsKey(type)){
			if(null == oleEventSink2){
				return; // We do not have this EventListener
			}
			Integer dispId = (Integer) htmlElementEvents2Map.get(type);
			oleEventSink2.removeListener(dispId, listener);				
			// Same cleanup as for the first sink: an emptied sink is disposed and its field
			// cleared.
			if(oleEventSink2.isEmpty()){
				oleEventSink2.dispose();
				oleEventSink2 = null;
			}
			return;
		}
		// An unknown type fails the same way as in addEventListener.
		throw new JEventException((short) 0, ""); //$NON-NLS-1$
	}
	
	/**
	 * Dispatches an event into the Event model. Throw a DOM exception on error.
	 * 
	 */
	public boolean dispatchEvent(Event event) throws EventException{
		checkThreadAccess();		
		// The event's type string selects the table and therefore the sink, using the same
		// precedence as addEventListener.
		String type = event.getType();
		if(htmlElementEventsMap.containsKey(type)){
			// Dispatching a known type with no sink throws, with the type name as the message,
			// since no listener of this group is registered.
			if(null == oleEventSink){
				throw new JEventException((short) 0, type);
			}
			Integer dispId = (Integer) htmlElementEventsMap.get(type);
			// The sink's boolean result decides the outcome: true is returned as is, false becomes
			// an exception carrying the type name.
			if(oleEventSink.dispatchEvent(dispId, event)){
				return true;
			}else{
				throw new JEventException((short) 0, type);
			}
		}
		if(htmlElementEvents2Map.containsKey(type)){
			if(null == oleEventSink2){
				throw new JEventException((short) 0, type);
			}
			Integer dispId = (Integer) htmlElementEvents2Map.get(type);
			if(oleEventSink2.dispatchEvent(dispId, event)){
				return true;
			}else{
				throw new JEventException((short) 0, type);
			}
		}
		// A type in neither table throws with an empty message, unlike the known-type failures
		// above.
		throw new JEventException((short) 0, ""); //$NON-NLS-1$
	}
	
	/**
	 * Package-private, so instances are built elsewhere in this package from a wrapper around the
	 * element's IUnknown.
	 */
	JHTMLBaseFontElement(IUnknownWrapper wrapper) {
		super(wrapper);
		
	}
	
	
	/**
	 * Asks the wrapped IUnknown for the base-font interface and wraps the returned pointer;
	 * returns null when QueryInterface does not report S_OK. Each caller owns the returned
	 * reference and must Release it.
	 */
	private IHTMLBaseFontElement getHTMLBaseFontElement() {
		int[] result = new int[1];
		if (getIUnknown().QueryInterface(IHTMLBaseFontElement.IIDIHTMLBaseFontElement, result) == COM.S_OK)
		{
			return new IHTMLBaseFontElement(result[0]);
		}
		return null;
	}

    public String getColor() {
        checkThreadAccess();
        IHTMLBaseFontElement element = getHTMLBaseFontElement();
        VARIANT variant = new VARIANT();
        // The property is written into the VARIANT's native buffer, pData.
        int hr = element.getColor(variant.pData);
        // The interface is released as soon as the call returns, before the result code is
        // checked, so both paths below release it once.
        element.Release();
		if ( hr !=COM.S_OK ) {
			// The VARIANT is disposed on the failure path too, so its native memory is freed
			// whether or not a value was read.
			variant.dispose();
			return null;
		}
		Variant2 variant2 = new Variant2();
		// Variant2 reads its contents from the same native buffer, so the string must be extracted
		// before the VARIANT is disposed below.
		variant2.setData(variant.pData);
		String result = variant2.getString();
		variant.dispose();
		return result;
    }

    public void setColor(String color) {
        checkThreadAccess();
        IHTMLBaseFontElement element = getHTMLBaseFontElement();
        // The color string is packed into a VARIANT, disposed only after the call returns.
        VARIANT variant = new VARIANT(color);
        element.setColor(variant);
        element.Release();
        variant.dispose();
    }

    public String getFace() {
        checkThreadAccess();
        IHTMLBaseFontElement element = getHTMLBaseFontElement();
        int[] result = new int[1];
        // The face is returned as a BSTR pointer in result[0], and this method then owns it.
        int hr = element.getFace(result);
        element.Release();
        // Both a failed call and a null BSTR are reported as a null face.
        if (hr != COM.S_OK || COMex.NULL == result[0])
        {
        	return null;
        }
        String faceResult = COMex.StringFromBSTR(result[0]);
        // The BSTR is freed only after it has been copied into a Java string.
        COM.SysFreeString(result[0]);
        return faceResult;
    }

    public void setFace(String face) {
        checkThreadAccess();
        IHTMLBaseFontElement element = getHTMLBaseFontElement();
        // Allocates a BSTR copy of the face; it must outlive the setFace call and is freed right
        // after.
        int bstr = COMex.BSTRFromString(face);
        element.setFace(bstr);
        element.Release();
        COM.SysFreeString(bstr);
    }

    public String getSize() {
        checkThreadAccess();
        IHTMLBaseFontElement element = getHTMLBaseFontElement();
        int[] bstr = new int[1];
        // On success the out slot holds the size as a plain integer, not a string pointer, so no
        // memory is freed here.
        int hr = element.getSize(bstr);
        element.Release();
        if (hr != COM.S_OK)
        {
        	return null;
        }
        // The integer is returned in decimal form, so a size of 3 comes back as "3".
        return Integer.toString(bstr[0]);
    }

    public void setSize(String size) {
        checkThreadAccess();
        // The string is parsed before the COM interface is acquired, so input such as "big" or
        // null throws NumberFormatException without leaving a reference to release; "4" becomes 4.
        Integer sizeInt = new Integer(size);
        IHTMLBaseFontElement element = getHTMLBaseFontElement();
        // The parsed value is handed to the interface as an Integer object.
        element.setSize(sizeInt);
        element.Release();
    }

}
