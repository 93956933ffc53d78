/*
 * Describes a finished page load by wrapping a native web-progress pointer and reaching the loaded
 * page's DOM through it on demand. Each accessor gets a fresh nsIWebProgress with its own count
 * from getWebProgress and releases it before returning. getDocument goes through getHTMLWindow to
 * the Java HTML window wrapper, while isFinalComplete compares the loaded window with its top
 * window.
 */
package org.eclipse.swt.browser;

import org.eclipse.swt.browser.mozilla.dom.html.JHTMLWindow;
import org.eclipse.swt.events.TypedEvent;
import org.eclipse.swt.internal.mozilla.XPCOM;
import org.eclipse.swt.internal.mozilla.nsIDOMWindow;
import org.eclipse.swt.internal.mozilla.nsIWebProgress;
import org.eclipse.swt.widgets.Widget;
import org.w3c.dom.html.HTMLDocument;

/**
 * Event describing a completed document load in the Mozilla browser.
 */
public class MozDocumentCompleteEvent extends TypedEvent implements DocumentCompleteEvent {
    /**
     * This is the native pointer from the doc shell; when it is zero, getDocument returns null and
     * isFinalComplete returns false.
     */
    int aWebProgress;
    
    MozDocumentCompleteEvent(Widget widget, int docShellPtr) {
        super(widget);
        
        aWebProgress = docShellPtr;
    }
    
    /**
     * Each call adds a count on the returned object, so the caller must Release it, as both
     * callers here do.
     */
    nsIWebProgress getWebProgress() {
        if (aWebProgress == 0) {
            return null;
        }
        
        nsIWebProgress progress = new nsIWebProgress(aWebProgress);
        progress.AddRef();
        
        return progress;
    }
    
    JHTMLWindow getHTMLWindow() {
        nsIWebProgress progress = getWebProgress();
        
        if (progress == null) {
            return null;
        }
        
        JHTMLWindow window = null;
        int[] htmlWindow = new int[1];
        
        if (progress.GetDOMWindow(htmlWindow) == XPCOM.NS_OK && htmlWindow[0] != 0) {
            nsIDOMWindow domWindow = new nsIDOMWindow(htmlWindow[0]);
            // The event source must be a DOMMozillaBrowser, whose weak-reference manager the
            // wrapper is built with; the window reference from GetDOMWindow is released once the
            // wrapper has been built.
            nsISupportsWrapper supportsWrapper = new nsISupportsWrapper(
                    ((DOMMozillaBrowser) getSource()).getWeakReferenceManager(), domWindow);
            domWindow.Release();
            
            window = new JHTMLWindow(supportsWrapper);
        }
        
        progress.Release();
        
        return window;
    }

    /**
     * Returns the HTML document of the completed web page.
     * 
     * @return document of the completed web page, or null if it is not available.
     */
    public HTMLDocument getDocument() {
        JHTMLWindow htmlWindow = getHTMLWindow();
        
        if (htmlWindow == null) {
            return null;
        }
        
        return htmlWindow.getDocument();
    }

    /**
     * Returns whether the completed document belongs to the top-level window.
     * 
     * @return whether the loaded window is the top window
     */
    public boolean isFinalComplete() {
        nsIWebProgress progress = getWebProgress();
        
        if (progress == null) {
            return false;
        }
        
        boolean finalComplete = false;
        int[] aResult = new int[1];
        
        if (progress.GetDOMWindow(aResult) == XPCOM.NS_OK && aResult[0] != 0) {
            int id1, id2;
            nsIDOMWindow domWindow = new nsIDOMWindow(aResult[0]);
            
            // Windows are compared by native address, and equal addresses mean the loaded window
            // is its own top window.
            id1 = domWindow.getAddress();
            // Clearing the slot stops a GetTop that succeeds without writing from being mistaken
            // for the loaded window's pointer.
            aResult[0] = 0;
            
            if (domWindow.GetTop(aResult) == XPCOM.NS_OK && aResult[0] != 0) {
                nsIDOMWindow topWindow = new nsIDOMWindow(aResult[0]);
                
                id2 = topWindow.getAddress();
                topWindow.Release();
                
                finalComplete = (id1 == id2);
            }
            
            domWindow.Release();
        }
        
        progress.Release();
        
        return finalComplete;
    }
}
