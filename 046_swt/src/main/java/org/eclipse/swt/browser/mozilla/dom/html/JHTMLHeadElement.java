/*
 * Wraps a native document head element so its profile attribute can be read and written through
 * the W3C HTMLHeadElement interface. Both accessors check thread access and pass a DOMString
 * buffer to the native call. They free that buffer whether the call succeeds or fails. When the
 * result is not NS_OK, they raise a JDOMException with the native code.
 */
package org.eclipse.swt.browser.mozilla.dom.html;

import org.eclipse.swt.browser.mozilla.dom.JDOMException;
import org.eclipse.swt.browser.nsISupportsWrapper;
import org.eclipse.swt.internal.mozilla.DOMString;
import org.eclipse.swt.internal.mozilla.XPCOM;
import org.eclipse.swt.internal.mozilla.nsIDOMHTMLHeadElement;
import org.w3c.dom.html.HTMLHeadElement;

/**
 * Document head.
 */
public final class JHTMLHeadElement extends JHTMLElement implements HTMLHeadElement {

    /**
     * Creates new JDOM wrapper over an instance of nsIDOMHTMLHeadElement.
     */
    JHTMLHeadElement(nsISupportsWrapper element) {
        super(element);
    } //Ctor
    
    private nsIDOMHTMLHeadElement getHTMLHeadElement() {
        return (nsIDOMHTMLHeadElement) getHTMLElement();
    } //getHTMLHeadElement

    /* HTMLHeadElement implementation */

    /** see HTMLHeadElement DOM specification */
    public String getProfile() {
        checkThreadAccess();
        DOMString value = new DOMString();
        int rc = getHTMLHeadElement().GetProfile(value.getAddress());
        if (rc != XPCOM.NS_OK) {
            value.freeMemory();
            throw new JDOMException(rc);
        } //if
        // Read out before freeMemory, because the buffer is the string's source.
        String retVal = value.toString();
        value.freeMemory();
        return retVal;
    } //getProfile

    /** see HTMLHeadElement DOM specification */
    public void setProfile(String profile) {
        checkThreadAccess();
        DOMString value = new DOMString(profile);
        int rc = getHTMLHeadElement().SetProfile(value.getAddress());
        // Freed ahead of the rc check, so the buffer is released even when SetProfile fails.
        value.freeMemory();
        if (rc != XPCOM.NS_OK) {
            throw new JDOMException(rc);
        } //if
    } //setProfile
} //class JHTMLHeadElement
