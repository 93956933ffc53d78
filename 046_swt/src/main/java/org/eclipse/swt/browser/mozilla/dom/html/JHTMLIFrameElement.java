/*
 * Exposes a native inline frame element through the W3C HTMLIFrameElement interface: its string
 * attributes, its owner and content documents, and its inline style. String attributes move
 * through a DOMString buffer that is freed on both the success and the failure path. The two
 * document getters receive a raw native pointer and return null when it is 0. Otherwise they build
 * a Java document with JDocument.CreateDocument before releasing the native reference. Each
 * accessor checks thread access first, and a native result other than NS_OK becomes a
 * JDOMException holding that code.
 */
package org.eclipse.swt.browser.mozilla.dom.html;

import org.eclipse.swt.browser.mozilla.dom.JDOMException;
import org.eclipse.swt.browser.mozilla.dom.JDocument;
import org.eclipse.swt.browser.nsISupportsWrapper;
import org.eclipse.swt.internal.mozilla.DOMString;
import org.eclipse.swt.internal.mozilla.XPCOM;
import org.eclipse.swt.internal.mozilla.nsIDOMDocument;
import org.eclipse.swt.internal.mozilla.nsIDOMHTMLIFrameElement;
import org.w3c.dom.Document;
import org.w3c.dom.css.CSSStyleDeclaration;
import org.w3c.dom.html.HTMLIFrameElement;

/**
 * Inline subwindow ("iframe").
 */
public final class JHTMLIFrameElement extends JHTMLElement implements HTMLIFrameElement {
    
    /**
     * Creates new JDOM wrapper over an instance of nsIDOMHTMLIFrameElement.
     */
    JHTMLIFrameElement(nsISupportsWrapper element) {
        super(element);
    } //Ctor
    
    /**
     * Casts the inherited native element to the iframe interface; a different element type fails
     * with ClassCastException.
     */
    private nsIDOMHTMLIFrameElement getHTMLIFrameElement() {
        return (nsIDOMHTMLIFrameElement) getHTMLElement();
    } //getHTMLIFrameElement
    
    /* HTMLIFrameElement implementation */
    
    /** Returns the inline style of this element. */
    public CSSStyleDeclaration getStyle() {
        // Only the thread check is added here before handing off to the superclass.
        checkThreadAccess();
        // The style is taken from this element through the inherited getStyle implementation.
        return super.getStyle();
    } //getStyle

    /** see Node DOM specification */
    public Document getOwnerDocument() {
        checkThreadAccess();
        // One-element array that receives the native document pointer as an int.
        int retVal[] = new int[1];
        int rc = getHTMLIFrameElement().GetOwnerDocument(retVal);
        if (rc != XPCOM.NS_OK) {
            // Thrown before retVal is looked at, so a failed call never produces a wrapped
            // document.
            throw new JDOMException(rc);
        } //if
        // A pointer of 0 is returned as null rather than wrapped.
        if (retVal[0] == 0) {
            return null;
        } //if
        nsIDOMDocument nsdoc = new nsIDOMDocument(retVal[0]);
        // The new Java document is built from the native one together with this element's wrapper.
        Document res = JDocument.CreateDocument(wrapper, nsdoc);
        // Drops the reference this method received from GetOwnerDocument once the Java document
        // exists; the result is returned after that.
        nsdoc.Release();
        return res;
    } //getOwnerDocument

    /** see HTMLIFrameElement DOM specification */
    public Document getContentDocument() {
        checkThreadAccess();
        int retVal[] = new int[1];
        int rc = getHTMLIFrameElement().GetContentDocument(retVal);
        if (rc != XPCOM.NS_OK) {
            throw new JDOMException(rc);
        } //if
        // For example, an iframe whose content document pointer comes back as 0 yields null
        // instead of a document.
        if (retVal[0] == 0) {
            return null;
        } //if
        nsIDOMDocument nsdoc = new nsIDOMDocument(retVal[0]);
        Document res = JDocument.CreateDocument(wrapper, nsdoc);
        // Same ownership order as getOwnerDocument: wrap, build the Java document, then release
        // the native reference.
        nsdoc.Release();
        return res;
    } //getContentDocument

    /** see HTMLIFrameElement DOM specification */
    public String getAlign() {
        checkThreadAccess();
        DOMString value = new DOMString();
        int rc = getHTMLIFrameElement().GetAlign(value.getAddress());
        if (rc != XPCOM.NS_OK) {
            value.freeMemory();
            throw new JDOMException(rc);
        } //if
        // The string is copied out before freeMemory, because the buffer is its source.
        String retVal = value.toString();
        value.freeMemory();
        return retVal;
    } //getAlign

    /** see HTMLIFrameElement DOM specification */
    public void setAlign(String align) {
        checkThreadAccess();
        DOMString value = new DOMString(align);
        int rc = getHTMLIFrameElement().SetAlign(value.getAddress());
        // Freed before rc is checked, so a failing SetAlign still releases the buffer.
        value.freeMemory();
        if (rc != XPCOM.NS_OK) {
            throw new JDOMException(rc);
        } //if
    } //setAlign

    /** see HTMLIFrameElement DOM specification */
    public String getFrameBorder() {
        checkThreadAccess();
        DOMString value = new DOMString();
        int rc = getHTMLIFrameElement().GetFrameBorder(value.getAddress());
        // If GetFrameBorder fails, the buffer is freed and the native code is thrown, so no
        // partial string is returned.
        if (rc != XPCOM.NS_OK) {
            value.freeMemory();
            throw new JDOMException(rc);
        } //if
        String retVal = value.toString();
        value.freeMemory();
        return retVal;
    } //getFrameBorder
    
    /** see HTMLIFrameElement DOM specification */
    public void setFrameBorder(String frameBorder) {
        checkThreadAccess();
        DOMString value = new DOMString(frameBorder);
        int rc = getHTMLIFrameElement().SetFrameBorder(value.getAddress());
        // Release comes before the result check in this and every later setter of this class.
        value.freeMemory();
        if (rc != XPCOM.NS_OK) {
            throw new JDOMException(rc);
        } //if
    } //setFrameBorder

    /** see HTMLIFrameElement DOM specification */
    public String getLongDesc() {
        checkThreadAccess();
        DOMString value = new DOMString();
        int rc = getHTMLIFrameElement().GetLongDesc(value.getAddress());
        // Failure frees the buffer first and then throws with the native code.
        if (rc != XPCOM.NS_OK) {
            value.freeMemory();
            throw new JDOMException(rc);
        } //if
        String retVal = value.toString();
        value.freeMemory();
        return retVal;
    } //getLongDesc

    /** see HTMLIFrameElement DOM specification */
    public void setLongDesc(String longDesc) {
        checkThreadAccess();
        DOMString value = new DOMString(longDesc);
        int rc = getHTMLIFrameElement().SetLongDesc(value.getAddress());
        value.freeMemory();
        if (rc != XPCOM.NS_OK) {
            throw new JDOMException(rc);
        } //if
    } //setLongDesc

    /** see HTMLIFrameElement DOM specification */
    public String getMarginHeight() {
        checkThreadAccess();
        DOMString value = new DOMString();
        // Margin getters use the same buffer cycle: allocate, call, free on failure or after
        // reading the text.
        int rc = getHTMLIFrameElement().GetMarginHeight(value.getAddress());
        if (rc != XPCOM.NS_OK) {
            value.freeMemory();
            throw new JDOMException(rc);
        } //if
        String retVal = value.toString();
        value.freeMemory();
        return retVal;
    } //getMarginHeight

    /** see HTMLIFrameElement DOM specification */
    public void setMarginHeight(String marginHeight) {
        checkThreadAccess();
        DOMString value = new DOMString(marginHeight);
        int rc = getHTMLIFrameElement().SetMarginHeight(value.getAddress());
        value.freeMemory();
        if (rc != XPCOM.NS_OK) {
            throw new JDOMException(rc);
        } //if
    } //setMarginHeight

    /** see HTMLIFrameElement DOM specification */
    public String getMarginWidth() {
        checkThreadAccess();
        DOMString value = new DOMString();
        // For example, a failing GetMarginWidth frees the buffer and throws a JDOMException
        // holding the returned code.
        int rc = getHTMLIFrameElement().GetMarginWidth(value.getAddress());
        if (rc != XPCOM.NS_OK) {
            value.freeMemory();
            throw new JDOMException(rc);
        } //if
        String retVal = value.toString();
        value.freeMemory();
        return retVal;
    } //getMarginWidth
    
    /** see HTMLIFrameElement DOM specification */
    public void setMarginWidth(String marginWidth) {
        checkThreadAccess();
        DOMString value = new DOMString(marginWidth);
        int rc = getHTMLIFrameElement().SetMarginWidth(value.getAddress());
        value.freeMemory();
        if (rc != XPCOM.NS_OK) {
            throw new JDOMException(rc);
        } //if
    } //setMarginWidth

    /** see HTMLIFrameElement DOM specification */
    public String getName() {
        checkThreadAccess();
        DOMString value = new DOMString();
        // The name is read through the same DOMString out buffer and freed before either the
        // return or the throw.
        int rc = getHTMLIFrameElement().GetName(value.getAddress());
        if (rc != XPCOM.NS_OK) {
            value.freeMemory();
            throw new JDOMException(rc);
        } //if
        String retVal = value.toString();
        value.freeMemory();
        return retVal;
    } //getName

    /** see HTMLIFrameElement DOM specification */
    public void setName(String name) {
        checkThreadAccess();
        DOMString value = new DOMString(name);
        int rc = getHTMLIFrameElement().SetName(value.getAddress());
        value.freeMemory();
        if (rc != XPCOM.NS_OK) {
            throw new JDOMException(rc);
        } //if
    } //setName

    /** see HTMLIFrameElement DOM specification */
    public String getScrolling() {
        checkThreadAccess();
        DOMString value = new DOMString();
        // Scrolling is returned as the string the native getter wrote, with no parsing on this
        // side.
        int rc = getHTMLIFrameElement().GetScrolling(value.getAddress());
        if (rc != XPCOM.NS_OK) {
            value.freeMemory();
            throw new JDOMException(rc);
        } //if
        String retVal = value.toString();
        value.freeMemory();
        return retVal;
    } //getScrolling
    
    /** see HTMLIFrameElement DOM specification */
    public void setScrolling(String scrolling) {
        checkThreadAccess();
        DOMString value = new DOMString(scrolling);
        int rc = getHTMLIFrameElement().SetScrolling(value.getAddress());
        value.freeMemory();
        if (rc != XPCOM.NS_OK) {
            throw new JDOMException(rc);
        } //if
    } //setScrolling

    /** see HTMLIFrameElement DOM specification */
    public String getSrc() {
        checkThreadAccess();
        DOMString value = new DOMString();
        // The source is returned exactly as the native getter wrote it into the buffer.
        int rc = getHTMLIFrameElement().GetSrc(value.getAddress());
        if (rc != XPCOM.NS_OK) {
            value.freeMemory();
            throw new JDOMException(rc);
        } //if
        String retVal = value.toString();
        value.freeMemory();
        return retVal;
    } //getSrc

    /** see HTMLIFrameElement DOM specification */
    public void setSrc(String src) {
        checkThreadAccess();
        DOMString value = new DOMString(src);
        // The buffer is built from src and passed by address; it is freed before the rc check.
        int rc = getHTMLIFrameElement().SetSrc(value.getAddress());
        value.freeMemory();
        if (rc != XPCOM.NS_OK) {
            throw new JDOMException(rc);
        } //if
    } //setSrc

    /** see HTMLIFrameElement DOM specification */
    public String getWidth() {
        checkThreadAccess();
        DOMString value = new DOMString();
        // Width and height are returned as strings, as written by the native getter, and not
        // converted to numbers.
        int rc = getHTMLIFrameElement().GetWidth(value.getAddress());
        if (rc != XPCOM.NS_OK) {
            value.freeMemory();
            throw new JDOMException(rc);
        } //if
        String retVal = value.toString();
        value.freeMemory();
        return retVal;
    } //getWidth
    
    /** see HTMLIFrameElement DOM specification */
    public void setWidth(String width) {
        checkThreadAccess();
        DOMString value = new DOMString(width);
        int rc = getHTMLIFrameElement().SetWidth(value.getAddress());
        value.freeMemory();
        if (rc != XPCOM.NS_OK) {
            throw new JDOMException(rc);
        } //if
    } //setWidth
    
    /** see HTMLIFrameElement DOM specification */
    public String getHeight() {
        checkThreadAccess();
        DOMString value = new DOMString();
        int rc = getHTMLIFrameElement().GetHeight(value.getAddress());
        if (rc != XPCOM.NS_OK) {
            value.freeMemory();
            throw new JDOMException(rc);
        } //if
        String retVal = value.toString();
        value.freeMemory();
        return retVal;
    } //getHeight
    
    /** see HTMLIFrameElement DOM specification */
    public void setHeight(String height) {
        checkThreadAccess();
        DOMString value = new DOMString(height);
        // As in the other setters, the buffer is freed before the result check, so a failing
        // SetHeight does not leave it allocated.
        int rc = getHTMLIFrameElement().SetHeight(value.getAddress());
        value.freeMemory();
        if (rc != XPCOM.NS_OK) {
            throw new JDOMException(rc);
        } //if
    } //setHeight
} //class JHTMLIFrameElement
