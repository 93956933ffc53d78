/*
 * Maps the align, noShade, size and width attributes of a native horizontal rule element onto the
 * W3C HTMLHRElement interface. String attributes pass through a DOMString buffer that is freed on
 * both the success and the failure path. noShade passes a plain boolean instead. Every method
 * checks thread access first and turns a native result other than NS_OK into a JDOMException
 * carrying that code.
 */
package org.eclipse.swt.browser.mozilla.dom.html;

import org.eclipse.swt.browser.mozilla.dom.JDOMException;
import org.eclipse.swt.browser.nsISupportsWrapper;
import org.eclipse.swt.internal.mozilla.DOMString;
import org.eclipse.swt.internal.mozilla.XPCOM;
import org.eclipse.swt.internal.mozilla.nsIDOMHTMLHRElement;
import org.w3c.dom.html.HTMLHRElement;

/**
 * Horizontal rule.
 */
public final class JHTMLHRElement extends JHTMLElement implements HTMLHRElement {
    
    /**
     * Creates new JDOM wrapper over an instance of nsIDOMHTMLHRElement.
     */
    JHTMLHRElement(nsISupportsWrapper element) {
        super(element);
    } //Ctor
    
    /**
     * Narrows the inherited native element to the horizontal rule interface; any other element
     * type fails the cast.
     */
    private nsIDOMHTMLHRElement getHTMLHRElement() {
        return (nsIDOMHTMLHRElement) getHTMLElement();
    } //getHTMLHRElement

    /* HTMLHRElement implementation */
    
    /** see HTMLHRElement DOM specification */
    public String getAlign() {
        checkThreadAccess();
        DOMString value = new DOMString();
        int rc = getHTMLHRElement().GetAlign(value.getAddress());
        if (rc != XPCOM.NS_OK) {
            value.freeMemory();
            throw new JDOMException(rc);
        } //if
        // The string is taken into retVal before freeMemory, since the buffer is its only source.
        String retVal = value.toString();
        value.freeMemory();
        return retVal;
    } //getAlign

    /** see HTMLHRElement DOM specification */
    public void setAlign(String align) {
        checkThreadAccess();
        DOMString value = new DOMString(align);
        int rc = getHTMLHRElement().SetAlign(value.getAddress());
        // Released before rc is checked, so a failing SetAlign does not leave the buffer
        // allocated.
        value.freeMemory();
        if (rc != XPCOM.NS_OK) {
            throw new JDOMException(rc);
        } //if
    } //setAlign

    /** see HTMLHRElement DOM specification */
    public boolean getNoShade() {
        checkThreadAccess();
        // A one-element array serves as the native out parameter; its slot starts as false and is
        // read only after the call reports NS_OK.
        boolean retVal[] = new boolean[1];
        int rc = getHTMLHRElement().GetNoShade(retVal);
        if (rc != XPCOM.NS_OK) {
            throw new JDOMException(rc);
        } //if
        return retVal[0];
    } //getNoShade

    /** see HTMLHRElement DOM specification */
    public void setNoShade(boolean noShade) {
        checkThreadAccess();
        // The boolean goes straight to the native setter with no buffer, so nothing needs freeing
        // when it fails.
        int rc = getHTMLHRElement().SetNoShade(noShade);
        if (rc != XPCOM.NS_OK) {
            throw new JDOMException(rc);
        } //if
    } //setNoShade

    /** see HTMLHRElement DOM specification */
    public String getSize() {
        checkThreadAccess();
        DOMString value = new DOMString();
        int rc = getHTMLHRElement().GetSize(value.getAddress());
        // On a failing GetSize the buffer is freed first and then the code is thrown, so callers
        // never receive a partial value.
        if (rc != XPCOM.NS_OK) {
            value.freeMemory();
            throw new JDOMException(rc);
        } //if
        String retVal = value.toString();
        value.freeMemory();
        return retVal;
    } //getSize
    
    /** see HTMLHRElement DOM specification */
    public void setSize(String size) {
        checkThreadAccess();
        DOMString value = new DOMString(size);
        // Width and size setters follow the same order: build the buffer, call, free, then check
        // the code.
        int rc = getHTMLHRElement().SetSize(value.getAddress());
        value.freeMemory();
        if (rc != XPCOM.NS_OK) {
            throw new JDOMException(rc);
        } //if
    } //setSize

    /** see HTMLHRElement DOM specification */
    public String getWidth() {
        checkThreadAccess();
        DOMString value = new DOMString();
        int rc = getHTMLHRElement().GetWidth(value.getAddress());
        if (rc != XPCOM.NS_OK) {
            value.freeMemory();
            throw new JDOMException(rc);
        } //if
        String retVal = value.toString();
        value.freeMemory();
        return retVal;
    } //getWidth
    
    /** see HTMLHRElement DOM specification */
    public void setWidth(String width) {
        checkThreadAccess();
        DOMString value = new DOMString(width);
        int rc = getHTMLHRElement().SetWidth(value.getAddress());
        value.freeMemory();
        if (rc != XPCOM.NS_OK) {
            throw new JDOMException(rc);
        } //if
    } //setWidth
} //class JHTMLHRElement
