package org.eclipse.swt.browser.mozilla.dom.events;

import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventListener;

/**
 * Drag / move events listener.
 */
public interface DOMDragEventListener extends EventListener {
    
    /**
     * Handle the <code>DragEvent.dragEnter</code> event.
     */
    void dragEnter(Event event);
    
    /**
     * Handle the <code>DragEvent.dragOver</code> event.
     */
    void dragOver(Event event);
    
    /**
     * Handle the <code>DragEvent.dragExit</code> event.
     */
    void dragExit(Event event);
    
    /**
     * Handle the <code>DragEvent.dragDrop</code> event.
     */
    void dragDrop(Event event);
    
    /**
     * Handle the <code>DragEvent.dragGesture</code> event.
     */
    void dragGesture(Event event);
}
