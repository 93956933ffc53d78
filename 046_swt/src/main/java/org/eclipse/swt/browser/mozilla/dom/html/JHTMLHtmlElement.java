/*
 * Wraps the native root element of an HTML document so its version attribute is reachable through
 * the W3C HTMLHtmlElement interface. Both accessors check thread access and move the value through
 * a DOMString buffer. They free that buffer on success and on failure alike. A native result other
 * than NS_OK is thrown as a JDOMException with that code.
 */
package org.eclipse.swt.browser.mozilla.dom.html;

import org.eclipse.swt.browser.mozilla.dom.JDOMException;
import org.eclipse.swt.browser.nsISupportsWrapper;
import org.eclipse.swt.internal.mozilla.DOMString;
import org.eclipse.swt.internal.mozilla.XPCOM;
import org.eclipse.swt.internal.mozilla.nsIDOMHTMLHtmlElement;
import org.w3c.dom.html.HTMLHtmlElement;

/**
 * Root of HTML document.
 */
public final class JHTMLHtmlElement extends JHTMLElement implements HTMLHtmlElement {
    
    /**
     * Creates new JDOM wrapper over an instance of nsIDOMHTMLHtmlElement.
     */
    JHTMLHtmlElement(nsISupportsWrapper element) {
        super(element);
    } //Ctor

    private nsIDOMHTMLHtmlElement getHTMLHtmlElement() {
        return (nsIDOMHTMLHtmlElement) getHTMLElement();
    } //getHTMLHtmlElement
    
    /* HTMLHtmlElement implementation */

    /** see HTMLHtmlElement DOM specification */
    public String getVersion() {
        checkThreadAccess();
        DOMString value = new DOMString();
        int rc = getHTMLHtmlElement().GetVersion(value.getAddress());
        if (rc != XPCOM.NS_OK) {
            value.freeMemory();
            throw new JDOMException(rc);
        } //if
        // Read into a Java String before freeMemory releases the buffer it came from.
        String retVal = value.toString();
        value.freeMemory();
        return retVal;
    } //getVersion
    
    /** see HTMLHtmlElement DOM specification */
    public void setVersion(String version) {
        checkThreadAccess();
        DOMString value = new DOMString(version);
        int rc = getHTMLHtmlElement().SetVersion(value.getAddress());
        // Released before the result check, so the buffer is not left allocated when SetVersion
        // fails.
        value.freeMemory();
        if (rc != XPCOM.NS_OK) {
            throw new JDOMException(rc);
        } //if
    } //setVersion
} //JHTMLHtmlElement
