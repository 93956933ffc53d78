package org.eclipse.swt.browser.mozilla.dom.events;

import org.w3c.dom.events.Event;

/**
 * <code>Clipboard and Drag Drop</code> events handler.
 */
public interface ClipboardDragDropListener {

    /**
     * Returns whether drag/start events are allowed.
     */
    boolean allowStartDrag(Event event);
    
    /**
     * Returns whether drop events are allowed. 
     */
    boolean allowDrop(Event event);
    
    /**
     * Returns whether copying or dragging the selected object is allowed.
     */
    boolean onCopyOrDrag(Event event);
    
    /**
     * Returns whether pasting or dropping the dragged object is allowed. 
     */
    boolean onPasteOrDrop(Event event);
}
