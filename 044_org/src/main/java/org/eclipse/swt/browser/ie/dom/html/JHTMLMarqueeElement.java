/*
 * Wraps a COM marquee element for Java callers. Each property getter or setter checks thread
 * access, queries the wrapped IUnknown for IHTMLMarqueeElement, makes one call on it and releases
 * it before converting the result. String results come back as BSTRs that are copied into Java
 * strings and then freed. Color, height and width travel in VARIANTs that are disposed on both the
 * success and failure paths. The two event names map to dispatch ids and go through a single
 * lazily created sink that add, remove and dispatch share; the sink is torn down once its last
 * listener is gone.
 */
package org.eclipse.swt.browser.ie.dom.html;

import java.util.Hashtable;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.events.JEventException;
import org.eclipse.swt.browser.ie.internal.EventGuids;
import org.eclipse.swt.browser.ie.internal.JOleEventSink;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IHTMLMarqueeElement;
import org.eclipse.swt.internal.ole.win32.VARIANT;
import org.eclipse.swt.ole.win32.Variant2;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventException;
import org.w3c.dom.events.EventListener;

/**
 * Represents a HTML <marquee> Element
 */
public class JHTMLMarqueeElement extends JHTMLControlElement {

	/**
	 * Maps event names to the dispatch ids passed to the sink, so "finish" reaches addListener as
	 * 1010. It is filled once in the static block, and its key set alone decides which event types
	 * this class accepts.
	 */
	private static Hashtable htmlMarqueeElementEventsMap = new Hashtable();
	static {
		htmlMarqueeElementEventsMap.put("finish", new Integer(1010));
        htmlMarqueeElementEventsMap.put("start", new Integer(1011));
	}

	/**
	 * Null means no marquee listeners are registered. It is created on the first add of a known
	 * type and reset to null when a removal leaves it empty.
	 */
	private JOleEventSink oleEventSink;

	
    JHTMLMarqueeElement(IUnknownWrapper wrapper){
		super(wrapper);
	}
    
	/**
	 * Each call yields a fresh interface pointer from QueryInterface that the caller owns and must
	 * Release. It returns null when the object does not answer the query with S_OK.
	 */
	private IHTMLMarqueeElement getHTMLMarqueeElement(){
		int[] ptr = new int[1];
        if(getIUnknown().QueryInterface(IHTMLMarqueeElement.IIDIHTMLMarqueeElement,ptr) == COM.S_OK){
            return new IHTMLMarqueeElement(ptr[0]);
        }     
		return null;	
	}
	
	
    /**
     * A null listener is ignored without error. An unknown type raises UNSPECIFIED_EVENT_TYPE_ERR
     * with an empty message, and useCapture plays no part in registration.
     */
    public synchronized void addEventListener(String type, EventListener listener, boolean useCapture) {
        checkThreadAccess();

        if(null == listener){
        	return;
        }
        
		if(htmlMarqueeElementEventsMap.containsKey(type)){
            Integer integer = (Integer)htmlMarqueeElementEventsMap.get(type);
            
            // The sink is bound to this element and the marquee event interface GUID, and later
            // registrations reuse it instead of creating another.
            if(null == oleEventSink){
                oleEventSink = new JOleEventSink(wrapper,this,EventGuids.DIID_HTMLMarqueeElementEvents);
            }
			
            oleEventSink.addListener(integer.intValue(),listener);
			return;
		}
        
        throw new JEventException(JEventException.UNSPECIFIED_EVENT_TYPE_ERR,"");
    }

    
    public synchronized void removeEventListener(String type, EventListener listener, boolean useCapture) {
        checkThreadAccess();

		if(htmlMarqueeElementEventsMap.containsKey(type)){
            
            // Removing from a type that was never registered is a no-op rather than an error,
            // because no sink exists yet.
            if(null == oleEventSink){
                return;
            }
            
            Integer integer = (Integer)htmlMarqueeElementEventsMap.get(type);
            oleEventSink.removeListener(integer.intValue(),listener);
            
            // Disposing the sink once it holds no listeners detaches it. The null reset lets the
            // next addEventListener build a fresh one.
            if(oleEventSink.isEmpty()){
                oleEventSink.dispose();
                oleEventSink = null;
            }
			return;
		}
        
        throw new JEventException(JEventException.UNSPECIFIED_EVENT_TYPE_ERR,"");
    }

    
    /**
     * Unlike add and remove, this method is not synchronized. A known type with no sink, or a sink
     * that reports failure, raises the error with the type name as its message, while an unknown
     * type gets an empty message.
     */
    public boolean dispatchEvent(Event event) throws EventException{
        checkThreadAccess();

    	String type = event.getType();
		if(htmlMarqueeElementEventsMap.containsKey(type)){
            
            if(null == oleEventSink){
                throw new JEventException(JEventException.UNSPECIFIED_EVENT_TYPE_ERR,type);
            }
			
            Integer integer = (Integer)htmlMarqueeElementEventsMap.get(type);
            
            if(!oleEventSink.dispatchEvent(integer.intValue(), event)){
                throw new JEventException(JEventException.UNSPECIFIED_EVENT_TYPE_ERR,type);
            }
            return true;
		}
        
        throw new JEventException(JEventException.UNSPECIFIED_EVENT_TYPE_ERR,"");
    }
	
	public String getBehavior(){
		checkThreadAccess();

        IHTMLMarqueeElement htmlMarqueeElement = getHTMLMarqueeElement();
		int[] ptr = new int[1];
		int result = htmlMarqueeElement.getBehavior(ptr);
		// The interface is released right after the call and before the result is examined, so the
		// returns below need no cleanup of it.
		htmlMarqueeElement.Release();
		
		// A zero BSTR is handled like a failed call and yields null. Otherwise the text is copied
		// into a Java string and the native BSTR, which the caller owns, is freed.
		if(result == COM.S_OK && 0 != ptr[0]){
			String behavior = COMex.StringFromBSTR(ptr[0]);
			COM.SysFreeString(ptr[0]);
			return behavior;
		}
		return null;
	}

	
	public void setBehavior(String behavior){
        checkThreadAccess();

        IHTMLMarqueeElement htmlMarqueeElement = getHTMLMarqueeElement();
		int[] ptr = new int[1];
		// The BSTR is allocated before the call and freed only after it, so the callee sees valid
		// memory for the whole call.
		int bstr = COMex.BSTRFromString(behavior);
		htmlMarqueeElement.setBehavior(bstr);
		htmlMarqueeElement.Release();
		COM.SysFreeString(bstr);
	}

	
	public String getBgColor(){
        checkThreadAccess();

        IHTMLMarqueeElement htmlMarqueeElement = getHTMLMarqueeElement();
		VARIANT v = new VARIANT();
		// The getter writes into the VARIANT's native buffer, and Variant2 reads that same buffer
		// to produce the color string.
		int result = htmlMarqueeElement.getBgColor(v.pData);
		htmlMarqueeElement.Release();
		
        if(result == COM.S_OK){
			Variant2 v2 = new Variant2();
			v2.setData(v.pData);
			String bgColor = v2.getString();
			v.dispose();
			return bgColor;
		}
		
        // The failure path disposes the VARIANT too, so its native memory is freed whether or not
        // the call succeeded.
        v.dispose();
		return null;
	}

	
	public void setBgColor(String bgColor){
        checkThreadAccess();

        IHTMLMarqueeElement htmlMarqueeElement = getHTMLMarqueeElement();
		// The string is wrapped in a VARIANT for the call and disposed after the interface is
		// released.
		VARIANT v = new VARIANT(bgColor);
		htmlMarqueeElement.setBgColor(v);
		htmlMarqueeElement.Release();
		v.dispose();
	}

	
	public String getDirection(){
        checkThreadAccess();

        IHTMLMarqueeElement htmlMarqueeElement = getHTMLMarqueeElement();
		int[] ptr = new int[1];
		int result = htmlMarqueeElement.getDirection(ptr);
		htmlMarqueeElement.Release();
		
        if(result == COM.S_OK && 0 != ptr[0]){
			String direction = COMex.StringFromBSTR(ptr[0]);
			COM.SysFreeString(ptr[0]);
			return direction;
		}
		return null;
	}

	
	public void setDirection(String direction){
        checkThreadAccess();

        IHTMLMarqueeElement htmlMarqueeElement = getHTMLMarqueeElement();
		int[] ptr = new int[1];
		int bstr = COMex.BSTRFromString(direction);
		htmlMarqueeElement.setDirection(bstr);
		htmlMarqueeElement.Release();
		COM.SysFreeString(bstr);
	}

	
	public int getHeight(){
        checkThreadAccess();

        IHTMLMarqueeElement htmlMarqueeElement = getHTMLMarqueeElement();
		VARIANT v = new VARIANT();
		int result = htmlMarqueeElement.getHeight(v.pData);
		htmlMarqueeElement.Release();
		
        if(result == COM.S_OK){
			Variant2 v2 = new Variant2();
			v2.setData(v.pData);
			// The height is read from the VARIANT as an int. On failure 0 is returned, which
			// callers cannot tell apart from a real zero height.
			int height = v2.getInt();
			v.dispose();
			return height;
		}
        v.dispose();
		return 0;
	}

	
	public void setHeight(int height){
        checkThreadAccess();

        IHTMLMarqueeElement htmlMarqueeElement = getHTMLMarqueeElement();
		VARIANT v = new VARIANT(height);
		htmlMarqueeElement.setHeight(v);
		htmlMarqueeElement.Release();
		v.dispose();
	}

	
	public int getHspace(){
        checkThreadAccess();

        IHTMLMarqueeElement htmlMarqueeElement = getHTMLMarqueeElement();
		int[] ptr = new int[1];
		int result = htmlMarqueeElement.getHspace(ptr);
		htmlMarqueeElement.Release();
        
        // Plain int properties come back directly in ptr[0], and any HRESULT other than S_OK maps
        // to 0.
        if(result == COM.S_OK){
			return ptr[0];
		}
		return 0;
	}

	
	public void setHspace(int hspace){
        checkThreadAccess();

        IHTMLMarqueeElement htmlMarqueeElement = getHTMLMarqueeElement();
		// The value is passed straight through as an int with no conversion and no check of the
		// returned HRESULT.
		htmlMarqueeElement.setHspace(hspace);
		htmlMarqueeElement.Release();
	}

	
	public int getLoop(){
        checkThreadAccess();

        IHTMLMarqueeElement htmlMarqueeElement = getHTMLMarqueeElement();
		int[] ptr = new int[1];
		int result = htmlMarqueeElement.getLoop(ptr);
		htmlMarqueeElement.Release();
        
        if(result == COM.S_OK){
			return ptr[0];
		}
		return 0;
	}

	
	public void setLoop(int loop){
        checkThreadAccess();

        IHTMLMarqueeElement htmlMarqueeElement = getHTMLMarqueeElement();
		htmlMarqueeElement.setLoop(loop);
		htmlMarqueeElement.Release();
	}

	
	public int getScrollAmount(){
        checkThreadAccess();

        IHTMLMarqueeElement htmlMarqueeElement = getHTMLMarqueeElement();
		int[] ptr = new int[1];
		int result = htmlMarqueeElement.getScrollAmount(ptr);
		htmlMarqueeElement.Release();
        
        if(result == COM.S_OK){
			return ptr[0];
		}
		return 0;
	}

	
	public void setScrollAmount(int scrollAmount){
        checkThreadAccess();

        IHTMLMarqueeElement htmlMarqueeElement = getHTMLMarqueeElement();
		htmlMarqueeElement.setScrollAmount(scrollAmount);
		htmlMarqueeElement.Release();
	}

	
	public void start(){
        checkThreadAccess();

        IHTMLMarqueeElement htmlMarqueeElement = getHTMLMarqueeElement();
		// Starting and stopping are single calls on the interface; their HRESULTs are not checked.
		htmlMarqueeElement.Start();
		htmlMarqueeElement.Release();
	}

	
	public void stop(){
        checkThreadAccess();

        IHTMLMarqueeElement htmlMarqueeElement = getHTMLMarqueeElement();
		htmlMarqueeElement.stop();
		htmlMarqueeElement.Release();
	}

	
	public boolean getTrueSpeed(){
        checkThreadAccess();

        IHTMLMarqueeElement htmlMarqueeElement = getHTMLMarqueeElement();
		int[] ptr = new int[1];
		int result = htmlMarqueeElement.getTrueSpeed(ptr);
		htmlMarqueeElement.Release();
        
        if(result == COM.S_OK){
			// Any nonzero value counts as true, so a VARIANT_TRUE result maps to true.
			return ptr[0] != 0;
		}
		return false;
	}

	
	public void setTrueSpeed(boolean trueSpeed){
        checkThreadAccess();

        IHTMLMarqueeElement htmlMarqueeElement = getHTMLMarqueeElement();
		// The Java boolean is sent as VARIANT_TRUE or VARIANT_FALSE rather than as a plain 1 or 0.
		htmlMarqueeElement.setTrueSpeed((trueSpeed)? COM.VARIANT_TRUE : COM.VARIANT_FALSE);
		htmlMarqueeElement.Release();
	}

	
	public int getVspace(){
        checkThreadAccess();

        IHTMLMarqueeElement htmlMarqueeElement = getHTMLMarqueeElement();
		int[] ptr = new int[1];
		int result = htmlMarqueeElement.getVspace(ptr);
		htmlMarqueeElement.Release();
        
        if(result == COM.S_OK){
			return ptr[0];
		}
		return 0;
	}

	
	public void setVspace(int vspace){
        checkThreadAccess();

        IHTMLMarqueeElement htmlMarqueeElement = getHTMLMarqueeElement();
		htmlMarqueeElement.setVspace(vspace);
		htmlMarqueeElement.Release();
	}

	
	public int getWidth(){
        checkThreadAccess();

        IHTMLMarqueeElement htmlMarqueeElement = getHTMLMarqueeElement();
		VARIANT v = new VARIANT();
		int result = htmlMarqueeElement.getWidth(v.pData);
		htmlMarqueeElement.Release();
		
        if(result == COM.S_OK){
			Variant2 v2 = new Variant2();
			v2.setData(v.pData);
			// Width follows the same VARIANT path as height, with 0 returned when the call fails.
			int width = v2.getInt();
			v.dispose();
			return width;
		}
        v.dispose();
		return 0;
	}

	
	public void setWidth(int width){
        checkThreadAccess();

        IHTMLMarqueeElement htmlMarqueeElement = getHTMLMarqueeElement();
		VARIANT v = new VARIANT(width);
		htmlMarqueeElement.setWidth(v);
		htmlMarqueeElement.Release();
		v.dispose();
	}

}
