/*
 * Adapts a DOMDragEventListener to Mozilla's native drag-listener interface. It extends
 * JEventListener with a second XPCOMObject whose slots route the five drag callbacks to the Java
 * listener, each after wrapping the native event pointer with JEvent.CreateEvent. Creation and
 * disposal chain with the superclass. QueryInterface lets the superclass answer first and checks
 * the drag-listener IID only afterwards.
 */
package org.eclipse.swt.browser.mozilla.dom.events;

import org.eclipse.swt.browser.nsISupportsWrapper;
import org.eclipse.swt.internal.mozilla.XPCOM;
import org.eclipse.swt.internal.mozilla.XPCOMObject;
import org.eclipse.swt.internal.mozilla.nsID;
import org.eclipse.swt.internal.mozilla.nsIDOMDragListener;
import org.eclipse.swt.internal.mozilla.nsIDOMEvent;

/**
 * Drag / move event listener wrapper class.
 */
public class JDOMDragEventListener extends JEventListener {
    
    /**
     * <code>nsIDOMDragListener</code> COM interface.
     */
    private XPCOMObject dragEventListener;
    
    /**
     * Standard constructor.
     */
    public JDOMDragEventListener(nsISupportsWrapper wrapper, DOMDragEventListener dragEventListener) {
        // The superclass keeps the listener; the drag methods below cast w3cListener back, relying
        // on it being the DOMDragEventListener passed here.
        super(wrapper, dragEventListener);
    }
    
    /**
     * Handle the <code>nsIDOMDragListener</code> COM interface
     * query requests.
     */
    int QueryInterface(int riid, int ppv) {
        // The superclass is asked first, so any IID it accepts returns its result; only a non-OK
        // answer falls through to the drag-listener check.
        int result = super.QueryInterface(riid, ppv);
        if (XPCOM.NS_OK == result) return result;
        // A null IID or out-pointer is rejected here as well, before the GUID is copied.
        if (riid == 0 || ppv == 0) return XPCOM.NS_ERROR_NO_INTERFACE;
        nsID guid = new nsID();
        XPCOM.memmove(guid, riid, 16); /* 16 == sizeof(nsID) == sizeof(GUID) */
        if (guid.Equals(nsIDOMDragListener.NS_IDOMDRAGLISTENER_IID)) {
            XPCOM.memmove(ppv, new int[] {dragEventListener.getAddress()}, 4);
            AddRef();
            return XPCOM.NS_OK;
        }
        // An IID known to neither class gets a null pointer in the out-slot.
        XPCOM.memmove(ppv, new int[] {0}, 4);
        return XPCOM.NS_NOINTERFACE;
    }
    
    /**
     * Dispose of COM interfaces.
     */
    void disposeCOMInterfaces() {
        // This class's object is disposed before the superclass's, the reverse of the creation
        // order in createCOMInterfaces.
        if (dragEventListener != null) {
            dragEventListener.dispose();
            dragEventListener = null;
        }
        super.disposeCOMInterfaces();
    }
    
    /**
     * Instantiate COM interfaces.
     */
    void createCOMInterfaces() {
        super.createCOMInterfaces();
        // Slot order must match the native vtable: 0 to 2 are nsISupports, 3 is HandleEvent and 4
        // to 8 are DragEnter through DragGesture; each of these six takes one argument, the event
        // pointer, hence the six 1 entries.
        dragEventListener = new XPCOMObject(new int[] {2, 0, 0, // nsISupports
            1, 1, 1, 1, 1, 1}) { // nsIDOMEventListener, nsIDOMDragListener
            public int method0(int[] args) {return QueryInterface(args[0], args[1]);}
            public int method1(int[] args) {return AddRef();}
            public int method2(int[] args) {return Release();}
            
            // nsIDOMEventListener
            public int method3(int[] args) {return HandleEvent(args[0]);}
            
            // nsIDOMDragListener
            public int method4(int[] args) {return DragEnter(args[0]);}
            public int method5(int[] args) {return DragOver(args[0]);}
            public int method6(int[] args) {return DragExit(args[0]);}
            public int method7(int[] args) {return DragDrop(args[0]);}
            public int method8(int[] args) {return DragGesture(args[0]);}
        };
    }
    
    /**
    * <code>DragEnter</code> event wrapper.
    */
    int DragEnter(int eventAddress) {
        ((DOMDragEventListener) this.w3cListener).dragEnter(JEvent.CreateEvent(weakReferenceManager, new nsIDOMEvent(eventAddress)));
        
        // Returns 0 whatever the listener did, so a listener cannot report failure through this
        // return value.
        return 0;
    }
    
    /**
     * <code>DragOver</code> event wrapper.
     */
    int DragOver(int eventAddress) {
        ((DOMDragEventListener) this.w3cListener).dragOver(JEvent.CreateEvent(weakReferenceManager, new nsIDOMEvent(eventAddress)));
        return 0;
    }
    
    /**
     * <code>DragExit</code> event wrapper.
     */
    int DragExit(int eventAddress) {
        ((DOMDragEventListener) this.w3cListener).dragExit(JEvent.CreateEvent(weakReferenceManager, new nsIDOMEvent(eventAddress)));
        return 0;
    }
    
    /**
     * <code>DragDrop</code> event wrapper.
     */
    int DragDrop(int eventAddress) {
        ((DOMDragEventListener) this.w3cListener).dragDrop(JEvent.CreateEvent(weakReferenceManager, new nsIDOMEvent(eventAddress)));
        return 0;
    }
    
    /**
     * <code>DragGesture</code> event wrapper.
     */
    int DragGesture(int eventAddress) {
        ((DOMDragEventListener) this.w3cListener).dragGesture(JEvent.CreateEvent(weakReferenceManager, new nsIDOMEvent(eventAddress)));
        return 0;
    }
}
