/*
 * Implements Mozilla's clipboard and drag-drop hook interface in Java through an XPCOMObject whose
 * slots call back into this class. Each of the four hooks wraps the incoming event pointer as a
 * Java event and forwards it to the ClipboardDragDropListener. It then writes the listener's
 * boolean answer into the caller's result slot as 1 or 0. A hand-kept reference count, raised by
 * AddRef and QueryInterface and lowered by Release, decides when the native object is disposed.
 */
package org.eclipse.swt.browser.mozilla.dom.events;

import org.eclipse.swt.browser.WeakReferenceManager;
import org.eclipse.swt.browser.nsISupportsWrapper;
import org.eclipse.swt.internal.mozilla.XPCOM;
import org.eclipse.swt.internal.mozilla.XPCOMObject;
import org.eclipse.swt.internal.mozilla.nsIClipboardDragDropHooks;
import org.eclipse.swt.internal.mozilla.nsID;
import org.eclipse.swt.internal.mozilla.nsIDOMEvent;
import org.eclipse.swt.internal.mozilla.nsISupports;

/**
 * <code>nsIClipboardDragDropHooks</code> mirror class.
 */
public class JClipboardDragDropHooks {
    /**
     * Taken from the wrapper at construction and passed to JEvent.CreateEvent for every event the
     * hooks wrap.
     */
    private WeakReferenceManager weakReferenceManager;
    private ClipboardDragDropListener dragdropListener;
    /**
     * <code>nsIClipboardDragDropHooks</code> COM interface.
     */
    private XPCOMObject clipboardDragDropHooks;
    /**
     * <code>nsIClipboardDragDropHooks</code>
     * COM interface reference count.
     */
    private int refCount;

    /**
     * The native object exists as soon as the constructor returns, so getAddress works at once,
     * while the reference count still starts at 0.
     */
    public JClipboardDragDropHooks(nsISupportsWrapper wrapper, ClipboardDragDropListener dragdropListener) {
        this.weakReferenceManager = wrapper.getWeakReferenceManager();
        this.dragdropListener = dragdropListener;
        createCOMInterfaces();
    }
    
    /**
     * Returns the address of <code>nsIClipboardDragDropHooks</code>
     * COM interface implementation.
     */
    public int getAddress() {
        return clipboardDragDropHooks.getAddress();
    }
    
    /**
     * Increase the <code>nsIClipboardDragDropHooks</code> COM interface
     * reference count.
     */
    public int AddRef() {
        refCount++;
        return refCount;
    }
    
    /**
     * Handle the <code>nsIClipboardDragDropHooks</code> COM interface
     * query requests.
     */
    int QueryInterface(int riid, int ppv) {
        // A null IID pointer or out-pointer is rejected before any memory is read or written.
        if (riid == 0 || ppv == 0) return XPCOM.NS_ERROR_NO_INTERFACE;
        nsID guid = new nsID();
        XPCOM.memmove(guid, riid, 16); /* 16 == sizeof(nsID) == sizeof(GUID) */
        // Both nsISupports and the hooks IID return the same address, since one XPCOMObject serves
        // both; each successful query adds a reference.
        if (guid.Equals(nsISupports.NS_ISUPPORTS_IID)) {
            XPCOM.memmove(ppv, new int[] {clipboardDragDropHooks.getAddress()}, 4);
            AddRef();
            return XPCOM.NS_OK;
        }
        if (guid.Equals(nsIClipboardDragDropHooks.NS_ICLIPBOARDDRAGDROPHOOKS_IID)) {
            XPCOM.memmove(ppv, new int[] {clipboardDragDropHooks.getAddress()}, 4);
            AddRef();
            return XPCOM.NS_OK;
        }
        // An unknown IID gets a null pointer written to the out-slot before no interface is
        // reported.
        XPCOM.memmove(ppv, new int[] {0}, 4);
        return XPCOM.NS_NOINTERFACE;
    }
    
    /**
     * Dereference the <code>nsIClipboardDragDropHooks</code> COM interface
     * reference count and dispose of it when 0 is reached. 
     */
    public int Release() {
        // Disposal happens only when the count lands exactly on 0; for example, one QueryInterface
        // then one Release goes 0 to 1 to 0 and frees the native object.
        refCount--;
        if (refCount == 0)
            disposeCOMInterfaces();
        return refCount;
    }
    
    /**
     * Dispose of COM interfaces.
     */
    void disposeCOMInterfaces() {
        if (clipboardDragDropHooks != null) {
            clipboardDragDropHooks.dispose();
            clipboardDragDropHooks = null;
        }
    }
    
    /**
     * Instantiate COM interfaces.
     */
    void createCOMInterfaces() {
        // Each entry is the argument count of one vtable slot, in order: the three nsISupports
        // methods, then AllowStartDrag with 2 (event, result) and the other three hooks with 3, so
        // the result pointer sits at args[1] for the first hook and args[2] for the rest.
        clipboardDragDropHooks = new XPCOMObject(new int[] {2, 0, 0, 2, 3, 3, 3}) {
            public int method0(int[] args) {return QueryInterface(args[0], args[1]);}
            public int method1(int[] args) {return AddRef();}
            public int method2(int[] args) {return Release();}
            
            public int method3(int[] args) {return AllowStartDrag(args[0], args[1]);}
            public int method4(int[] args) {return AllowDrop(args[0], args[1], args[2]);}
            public int method5(int[] args) {return OnCopyOrDrag(args[0], args[1], args[2]);}
            public int method6(int[] args) {return OnPasteOrDrop(args[0], args[1], args[2]);}
        };
    }
    
    /**
     * <code>nsIClipboardDragDropHooks.AllowStartDrag</code> wrapper.
     */
    int AllowStartDrag(int eventAddress, int pRetVal) {
        // A zero event pointer reaches the listener as null instead of a wrapped event.
        boolean allowStartDrag = this.dragdropListener.allowStartDrag((eventAddress != 0) ? JEvent.CreateEvent(weakReferenceManager, new nsIDOMEvent(eventAddress)) : null);
        if (allowStartDrag) {
            // The answer is stored as a 4-byte integer, 1 for true and 0 for false, and NS_OK is
            // returned either way, so a refusal shows only in the result slot.
            XPCOM.memmove(pRetVal, new int[] {1}, 4);
        } else {
            XPCOM.memmove(pRetVal, new int[] {0}, 4);
        }
        
        return XPCOM.NS_OK;
    }

    /**
     * <code>nsIClipboardDragDropHooks.AllowDrop</code> wrapper.
     */
    int AllowDrop(int eventAddress, int dragSession, int pRetVal) {
        // The drag session pointer is not passed on; the listener sees only the event.
        boolean allowDrop = this.dragdropListener.allowDrop((eventAddress != 0) ? JEvent.CreateEvent(weakReferenceManager, new nsIDOMEvent(eventAddress)) : null);
        if (allowDrop) {
            XPCOM.memmove(pRetVal, new int[] {1}, 4);
        } else {
            XPCOM.memmove(pRetVal, new int[] {0}, 4);
        }
        
        return XPCOM.NS_OK;
    }

    /**
     * <code>nsIClipboardDragDropHooks.OnCopyOrDrag</code> wrapper.
     */
    int OnCopyOrDrag(int eventAddress, int transferable, int pRetVal) {
        boolean onCopyOrDrag = this.dragdropListener.onCopyOrDrag((eventAddress != 0) ? JEvent.CreateEvent(weakReferenceManager, new nsIDOMEvent(eventAddress)) : null);
        if (onCopyOrDrag) {
            XPCOM.memmove(pRetVal, new int[] {1}, 4);
        } else {
            XPCOM.memmove(pRetVal, new int[] {0}, 4);
        }
        
        return XPCOM.NS_OK;
    }

    /**
     * <code>nsIClipboardDragDropHooks.OnPasteOrDrop</code> wrapper.
     */
    int OnPasteOrDrop(int eventAddress, int transferable, int pRetVal) {
        boolean onPasteOrDrop = this.dragdropListener.onPasteOrDrop((eventAddress != 0) ? JEvent.CreateEvent(weakReferenceManager, new nsIDOMEvent(eventAddress)) : null);
        if (onPasteOrDrop) {
            XPCOM.memmove(pRetVal, new int[] {1}, 4);
        } else {
            XPCOM.memmove(pRetVal, new int[] {0}, 4);
        }
        
        return XPCOM.NS_OK;
    }
}
