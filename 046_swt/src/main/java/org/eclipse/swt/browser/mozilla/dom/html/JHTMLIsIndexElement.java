/*
 * Exposes an HTML isindex element from the Mozilla engine through the standard DOM
 * HTMLIsIndexElement interface. Each public method checks thread access, calls the native
 * nsIDOMHTMLIsIndexElement and throws a JDOMException on any result other than NS_OK. The prompt
 * is passed through a freed-after-use DOMString, and the owning form is wrapped the same way
 * JHTMLInputElement does it.
 */
package org.eclipse.swt.browser.mozilla.dom.html;

import org.eclipse.swt.browser.mozilla.dom.JDOMException;
import org.eclipse.swt.browser.nsISupportsWrapper;
import org.eclipse.swt.internal.mozilla.DOMString;
import org.eclipse.swt.internal.mozilla.XPCOM;
import org.eclipse.swt.internal.mozilla.nsIDOMHTMLFormElement;
import org.eclipse.swt.internal.mozilla.nsIDOMHTMLIsIndexElement;
import org.w3c.dom.html.HTMLFormElement;
import org.w3c.dom.html.HTMLIsIndexElement;

public final class JHTMLIsIndexElement extends JHTMLElement
        implements HTMLIsIndexElement {
    JHTMLIsIndexElement(nsISupportsWrapper element) {
        super(element);
    }

    private nsIDOMHTMLIsIndexElement getHTMLIsIndexElement() {
        return (nsIDOMHTMLIsIndexElement)getHTMLElement();
    }

    /**
     * Returns null when the native pointer is 0. Otherwise it wraps the form in a fresh
     * JHTMLFormElement that shares this element's wrapper, then releases the reference returned by
     * the native getter.
     */
    public HTMLFormElement getForm() {
        checkThreadAccess();
        int[] retVal = new int[1];
        int rc = getHTMLIsIndexElement().GetForm(retVal);
        if (rc != XPCOM.NS_OK) {
            throw new JDOMException(rc);
        }
        if (retVal[0] == 0) {
            return null;
        }
        nsIDOMHTMLFormElement nsform = new nsIDOMHTMLFormElement(retVal[0]);
        HTMLFormElement res =
                new JHTMLFormElement(new nsISupportsWrapper(wrapper, nsform));
        nsform.Release();
        return res;
    }

    public String getPrompt() {
        checkThreadAccess();
        DOMString domString = new DOMString();
        int rc = getHTMLIsIndexElement().GetPrompt(domString.getAddress());
        if (rc != XPCOM.NS_OK) {
            domString.freeMemory();
            throw new JDOMException(rc);
        }
        String retVal = domString.toString();
        domString.freeMemory();
        return retVal;
    }

    /**
     * The DOMString is freed before the result is checked, so it is released on both the success
     * path and the exception path.
     */
    public void setPrompt(String prompt) {
        checkThreadAccess();
        DOMString domString = new DOMString(prompt);
        int rc = getHTMLIsIndexElement().SetPrompt(domString.getAddress());
        domString.freeMemory();
        if (rc != XPCOM.NS_OK) {
            throw new JDOMException(rc);
        }
    }
}
