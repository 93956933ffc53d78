/*
 * Exposes the cols and rows attributes of a native frameset element through the W3C
 * HTMLFrameSetElement interface. Each accessor checks thread access and casts the inherited native
 * element to the frameset interface. It then moves the value through a DOMString buffer, which it
 * frees on both the success and the failure path. A native result other than NS_OK becomes a
 * JDOMException holding that code.
 */
package org.eclipse.swt.browser.mozilla.dom.html;

import org.eclipse.swt.browser.mozilla.dom.JDOMException;
import org.eclipse.swt.browser.nsISupportsWrapper;
import org.eclipse.swt.internal.mozilla.DOMString;
import org.eclipse.swt.internal.mozilla.XPCOM;
import org.eclipse.swt.internal.mozilla.nsIDOMHTMLFrameSetElement;
import org.w3c.dom.html.HTMLFrameSetElement;

/**
 * Frame set.
 */
public final class JHTMLFrameSetElement extends JHTMLElement implements HTMLFrameSetElement {
    
    /**
     * Creates new JDOM wrapper over an instance of nsIDOMHTMLFrameSetElement.
     */
    JHTMLFrameSetElement(nsISupportsWrapper element) {
        super(element);
    } //Ctor

    /**
     * Casts the element held by the superclass; if that element is not a frameset interface, the
     * cast throws ClassCastException.
     */
    private nsIDOMHTMLFrameSetElement getHTMLFrameSetElement() {
        return (nsIDOMHTMLFrameSetElement) getHTMLElement();
    } //getHTMLFrameSetElement
    
    /* HTMLFrameSetElement implementation */

    /** see HTMLFrameSetElement DOM specification */
    public String getCols() {
        checkThreadAccess();
        DOMString value = new DOMString();
        // The native getter writes into the buffer at this address; on failure the buffer is freed
        // before the exception, so it is not left allocated.
        int rc = getHTMLFrameSetElement().GetCols(value.getAddress());
        if (rc != XPCOM.NS_OK) {
            value.freeMemory();
            throw new JDOMException(rc);
        } //if
        // The text is read into a Java String before freeMemory releases the buffer it comes from.
        String retVal = value.toString();
        value.freeMemory();
        return retVal;
    } //getCols

    /** see HTMLFrameSetElement DOM specification */
    public void setCols(String cols) {
        checkThreadAccess();
        DOMString value = new DOMString(cols);
        int rc = getHTMLFrameSetElement().SetCols(value.getAddress());
        // Freed before the result check, so the buffer is released whether SetCols succeeds or
        // fails.
        value.freeMemory();
        if (rc != XPCOM.NS_OK) {
            throw new JDOMException(rc);
        } //if
    } //setCols

    /** see HTMLFrameSetElement DOM specification */
    public String getRows() {
        checkThreadAccess();
        DOMString value = new DOMString();
        int rc = getHTMLFrameSetElement().GetRows(value.getAddress());
        if (rc != XPCOM.NS_OK) {
            value.freeMemory();
            throw new JDOMException(rc);
        } //if
        String retVal = value.toString();
        value.freeMemory();
        return retVal;
    } //getRows
    
    /** see HTMLFrameSetElement DOM specification */
    public void setRows(String rows) {
        checkThreadAccess();
        DOMString value = new DOMString(rows);
        int rc = getHTMLFrameSetElement().SetRows(value.getAddress());
        value.freeMemory();
        if (rc != XPCOM.NS_OK) {
            throw new JDOMException(rc);
        } //if
    } //setRows
} //class JHTMLFrameSetElement
