/*
 * Wraps a native heading element so its align attribute can be read and written through the W3C
 * HTMLHeadingElement interface. Each accessor checks thread access, hands a DOMString buffer to
 * the native call and frees it on every path. A native result other than NS_OK becomes a
 * JDOMException carrying that code.
 */
package org.eclipse.swt.browser.mozilla.dom.html;

import org.eclipse.swt.browser.mozilla.dom.JDOMException;
import org.eclipse.swt.browser.nsISupportsWrapper;
import org.eclipse.swt.internal.mozilla.DOMString;
import org.eclipse.swt.internal.mozilla.XPCOM;
import org.eclipse.swt.internal.mozilla.nsIDOMHTMLHeadingElement;
import org.w3c.dom.html.HTMLHeadingElement;

/**
 * Various heading levels.
 */
public final class JHTMLHeadingElement extends JHTMLElement implements HTMLHeadingElement {
    
    /**
     * Creates new JDOM wrapper over an instance of nsIDOMHTMLHeadingElement.
     */
    JHTMLHeadingElement(nsISupportsWrapper element) {
        super(element);
    } //Ctor
    
    private nsIDOMHTMLHeadingElement getHTMLHeadingElement() {
        return (nsIDOMHTMLHeadingElement) getHTMLElement();
    } //getHTMLHeadingElement
    
    /* HTMLHeadingElement implementation */

    /** see HTMLHeadingElement DOM specification */
    public String getAlign() {
        checkThreadAccess();
        DOMString value = new DOMString();
        int rc = getHTMLHeadingElement().GetAlign(value.getAddress());
        if (rc != XPCOM.NS_OK) {
            value.freeMemory();
            throw new JDOMException(rc);
        }
        // The value is taken from the buffer before freeMemory, since reading afterwards would use
        // released memory.
        String retVal = value.toString();
        value.freeMemory();
        return retVal;
    } //getAlign

    /** see HTMLHeadingElement DOM specification */
    public void setAlign(String align) {
        checkThreadAccess();
        DOMString value = new DOMString(align);
        int rc = getHTMLHeadingElement().SetAlign(value.getAddress());
        // Freed before rc is tested, so a failing SetAlign still releases the buffer before the
        // exception.
        value.freeMemory();
        if (rc != XPCOM.NS_OK) {
            throw new JDOMException(rc);
        }
     } //setAlign
} //JHTMLHeadingElement
