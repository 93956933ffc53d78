/*
 * Exposes an HTML image element from the Mozilla engine through the standard DOM HTMLImageElement
 * interface by forwarding each property to the native nsIDOMHTMLImageElement. Every public method
 * first calls the inherited checkThreadAccess, then reads or writes the native property and turns
 * any result code other than XPCOM.NS_OK into a JDOMException. Text properties travel through a
 * temporary DOMString whose memory is freed on both the success and the failure path. Numeric
 * properties are ints on the native side but Strings in the DOM interface, so they are converted
 * with Integer.toString and Integer.parseInt.
 */
package org.eclipse.swt.browser.mozilla.dom.html;

import org.eclipse.swt.browser.mozilla.dom.JDOMException;
import org.eclipse.swt.browser.nsISupportsWrapper;
import org.eclipse.swt.internal.mozilla.DOMString;
import org.eclipse.swt.internal.mozilla.XPCOM;
import org.eclipse.swt.internal.mozilla.nsIDOMHTMLImageElement;
import org.w3c.dom.html.HTMLImageElement;

public final class JHTMLImageElement extends JHTMLElement
        implements HTMLImageElement {
    /**
     * Package-private, so only code in this package creates these wrappers around a native
     * element.
     */
    JHTMLImageElement(nsISupportsWrapper element) {
        super(element);
    }

    /**
     * Narrows the inherited native element to the image interface; if the wrapped object were not
     * an image element, the cast would throw ClassCastException on the first property access.
     */
    private nsIDOMHTMLImageElement getHTMLImageElement() {
        return (nsIDOMHTMLImageElement)getHTMLElement();
    }

    // lowSrc is not passed to the native element; always null.
    public String getLowSrc() {
        checkThreadAccess();
        return null;
    }

    /**
     * The argument is discarded after the thread check, so a later getLowSrc still returns null.
     */
    public void setLowSrc(String lowSrc) {
        checkThreadAccess();
    }

    public String getName() {
        checkThreadAccess();
        // An empty DOMString is passed by address so the native getter can fill it; this fill,
        // read and free sequence is repeated by every text getter in this class.
        DOMString domString = new DOMString();
        int rc = getHTMLImageElement().GetName(domString.getAddress());
        // On failure the DOMString is freed before throwing, so the native buffer is not left
        // behind when the exception leaves the method.
        if (rc != XPCOM.NS_OK) {
            domString.freeMemory();
            throw new JDOMException(rc);
        }
        // The value is copied into a Java String before freeMemory, because the DOMString cannot
        // be read once its memory has been released.
        String retVal = domString.toString();
        domString.freeMemory();
        return retVal;
    }

    public void setName(String name) {
        checkThreadAccess();
        // The Java string is copied into a DOMString so the native setter can read it by address.
        DOMString domString = new DOMString(name);
        int rc = getHTMLImageElement().SetName(domString.getAddress());
        // Freed before the result code is checked, so the one freeMemory call covers both
        // outcomes; each text setter follows this order.
        domString.freeMemory();
        if (rc != XPCOM.NS_OK) {
            throw new JDOMException(rc);
        }
    }

    public String getAlign() {
        checkThreadAccess();
        DOMString domString = new DOMString();
        int rc = getHTMLImageElement().GetAlign(domString.getAddress());
        if (rc != XPCOM.NS_OK) {
            domString.freeMemory();
            throw new JDOMException(rc);
        }
        String retVal = domString.toString();
        domString.freeMemory();
        return retVal;
    }

    public void setAlign(String align) {
        checkThreadAccess();
        DOMString domString = new DOMString(align);
        int rc = getHTMLImageElement().SetAlign(domString.getAddress());
        domString.freeMemory();
        if (rc != XPCOM.NS_OK) {
            throw new JDOMException(rc);
        }
    }

    public String getAlt() {
        checkThreadAccess();
        DOMString domString = new DOMString();
        int rc = getHTMLImageElement().GetAlt(domString.getAddress());
        if (rc != XPCOM.NS_OK) {
            domString.freeMemory();
            throw new JDOMException(rc);
        }
        String retVal = domString.toString();
        domString.freeMemory();
        return retVal;
    }

    public void setAlt(String alt) {
        checkThreadAccess();
        DOMString domString = new DOMString(alt);
        int rc = getHTMLImageElement().SetAlt(domString.getAddress());
        domString.freeMemory();
        if (rc != XPCOM.NS_OK) {
            throw new JDOMException(rc);
        }
    }

    public String getBorder() {
        checkThreadAccess();
        DOMString domString = new DOMString();
        int rc = getHTMLImageElement().GetBorder(domString.getAddress());
        if (rc != XPCOM.NS_OK) {
            domString.freeMemory();
            throw new JDOMException(rc);
        }
        String retVal = domString.toString();
        domString.freeMemory();
        return retVal;
    }

    public void setBorder(String border) {
        checkThreadAccess();
        DOMString domString = new DOMString(border);
        int rc = getHTMLImageElement().SetBorder(domString.getAddress());
        domString.freeMemory();
        if (rc != XPCOM.NS_OK) {
            throw new JDOMException(rc);
        }
    }

    public String getHspace() {
        checkThreadAccess();
        // A one-element array serves as the out-parameter that the native getter writes the int
        // into.
        int[] retVal = new int[1];
        int rc = getHTMLImageElement().GetHspace(retVal);
        if (rc != XPCOM.NS_OK) {
            throw new JDOMException(rc);
        }
        // The native int is rendered in decimal, so a stored spacing of 4 comes back as "4".
        return Integer.toString(retVal[0]);
    }

    public void setHspace(String hspace) {
        checkThreadAccess();
        // Parsing happens before the native call, so text such as "4px" or null throws
        // NumberFormatException and leaves the element unchanged; "4" is sent as 4.
        int rc = getHTMLImageElement().SetHspace(Integer.parseInt(hspace));
        if (rc != XPCOM.NS_OK) {
            throw new JDOMException(rc);
        }
    }

    public boolean getIsMap() {
        checkThreadAccess();
        // A one-element boolean array receives the native flag in the same way the int properties
        // use int[1].
        boolean[] retVal = new boolean[1];
        int rc = getHTMLImageElement().GetIsMap(retVal);
        if (rc != XPCOM.NS_OK) {
            throw new JDOMException(rc);
        }
        return retVal[0];
    }

    /**
     * Passed straight to the native setter; no conversion is needed because both sides use
     * boolean.
     */
    public void setIsMap(boolean isMap) {
        checkThreadAccess();
        int rc = getHTMLImageElement().SetIsMap(isMap);
        if (rc != XPCOM.NS_OK) {
            throw new JDOMException(rc);
        }
    }

    public String getLongDesc() {
        checkThreadAccess();
        DOMString domString = new DOMString();
        int rc = getHTMLImageElement().GetLongDesc(domString.getAddress());
        if (rc != XPCOM.NS_OK) {
            domString.freeMemory();
            throw new JDOMException(rc);
        }
        String retVal = domString.toString();
        domString.freeMemory();
        return retVal;
    }

    public void setLongDesc(String longDesc) {
        checkThreadAccess();
        DOMString domString = new DOMString(longDesc);
        int rc = getHTMLImageElement().SetLongDesc(domString.getAddress());
        domString.freeMemory();
        if (rc != XPCOM.NS_OK) {
            throw new JDOMException(rc);
        }
    }

    public String getSrc() {
        checkThreadAccess();
        DOMString domString = new DOMString();
        int rc = getHTMLImageElement().GetSrc(domString.getAddress());
        if (rc != XPCOM.NS_OK) {
            domString.freeMemory();
            throw new JDOMException(rc);
        }
        String retVal = domString.toString();
        domString.freeMemory();
        return retVal;
    }

    public void setSrc(String src) {
        checkThreadAccess();
        DOMString domString = new DOMString(src);
        int rc = getHTMLImageElement().SetSrc(domString.getAddress());
        domString.freeMemory();
        if (rc != XPCOM.NS_OK) {
            throw new JDOMException(rc);
        }
    }

    public String getUseMap() {
        checkThreadAccess();
        DOMString domString = new DOMString();
        int rc = getHTMLImageElement().GetUseMap(domString.getAddress());
        if (rc != XPCOM.NS_OK) {
            domString.freeMemory();
            throw new JDOMException(rc);
        }
        String retVal = domString.toString();
        domString.freeMemory();
        return retVal;
    }

    public void setUseMap(String useMap) {
        checkThreadAccess();
        DOMString domString = new DOMString(useMap);
        int rc = getHTMLImageElement().SetUseMap(domString.getAddress());
        domString.freeMemory();
        if (rc != XPCOM.NS_OK) {
            throw new JDOMException(rc);
        }
    }

    public String getVspace() {
        checkThreadAccess();
        int[] retVal = new int[1];
        int rc = getHTMLImageElement().GetVspace(retVal);
        if (rc != XPCOM.NS_OK) {
            throw new JDOMException(rc);
        }
        return Integer.toString(retVal[0]);
    }

    public void setVspace(String vspace) {
        checkThreadAccess();
        int rc = getHTMLImageElement().SetVspace(Integer.parseInt(vspace));
        if (rc != XPCOM.NS_OK) {
            throw new JDOMException(rc);
        }
    }

    /**
     * Width follows the hspace pattern: a native 120 is returned as "120".
     */
    public String getWidth() {
        checkThreadAccess();
        int[] retVal = new int[1];
        int rc = getHTMLImageElement().GetWidth(retVal);
        if (rc != XPCOM.NS_OK) {
            throw new JDOMException(rc);
        }
        return Integer.toString(retVal[0]);
    }

    /**
     * As with setHspace, only plain decimal text parses; "120" becomes 120, while "50%" throws
     * before the element is touched.
     */
    public void setWidth(String width) {
        checkThreadAccess();
        int rc = getHTMLImageElement().SetWidth(Integer.parseInt(width));
        if (rc != XPCOM.NS_OK) {
            throw new JDOMException(rc);
        }
    }

    /**
     * Same conversion as getWidth, applied to the height property.
     */
    public String getHeight() {
        checkThreadAccess();
        int[] retVal = new int[1];
        int rc = getHTMLImageElement().GetHeight(retVal);
        if (rc != XPCOM.NS_OK) {
            throw new JDOMException(rc);
        }
        return Integer.toString(retVal[0]);
    }

    /**
     * Non-numeric text fails in parseInt before the native setter is reached, so a failed call
     * leaves the height unchanged.
     */
    public void setHeight(String height) {
        checkThreadAccess();
        int rc = getHTMLImageElement().SetHeight(Integer.parseInt(height));
        if (rc != XPCOM.NS_OK) {
            throw new JDOMException(rc);
        }
    }
}
