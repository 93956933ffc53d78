/*
 * Presents a native Mozilla CSS rectangle as a W3C Rect. Each of the four side getters follows the
 * same path. It checks thread access, reads the side from the wrapped nsIDOMRect into a
 * one-element out-array, and throws JDOMException for any status other than NS_OK. It returns null
 * for a zero pointer, and otherwise wraps the pointer as a JCSSPrimitiveValue tagged CSS_RECT
 * before releasing the local handle.
 */
package org.eclipse.swt.browser.mozilla.dom.css;

import org.eclipse.swt.browser.mozilla.dom.JDOMBase;
import org.eclipse.swt.browser.mozilla.dom.JDOMException;
import org.eclipse.swt.browser.nsISupportsWrapper;
import org.eclipse.swt.internal.mozilla.XPCOM;
import org.eclipse.swt.internal.mozilla.nsIDOMCSSPrimitiveValue;
import org.eclipse.swt.internal.mozilla.nsIDOMRect;
import org.w3c.dom.css.CSSPrimitiveValue;
import org.w3c.dom.css.Rect;

/**
 * <code>Rect</code> mirror class.
 */
public final class JRect extends JDOMBase implements Rect {

    /**
     * Instantiate the <code>nsISupports</code> object wrapper. Invoked when
     * an XPCOM call returns a nsISupports object.
     */
    JRect(nsISupportsWrapper wrapper) {
        super(wrapper);
    }
    
    /**
     * Retrieve the <code>nsIDOMRect</code> coclass external.
     */
    private nsIDOMRect getDOMRect() {
        // Casts the shared wrapper's native object; the wrapper must have been created around an
        // nsIDOMRect, or every getter fails with ClassCastException.
        return (nsIDOMRect)wrapper.getnsISupports();
    }

    /* (non-Javadoc)
     * @see org.w3c.dom.css.Rect#getTop()
     */
    public CSSPrimitiveValue getTop() {
        checkThreadAccess();
        // Slot 0 receives the returned interface pointer; it starts at 0, so a successful call
        // that writes nothing yields null below.
        int[] ppTop = new int[1];
        int rc = getDOMRect().GetTop(ppTop);
        if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
        if (0 == ppTop[0]) return null;
        nsIDOMCSSPrimitiveValue result
            = new nsIDOMCSSPrimitiveValue(ppTop[0]);
        // The type passed for every side is CSS_RECT, the rectangle's own type, rather than a
        // length type.
        JCSSPrimitiveValue res = new JCSSPrimitiveValue(
                new nsISupportsWrapper(wrapper, result),
                CSSPrimitiveValue.CSS_RECT);
        // Released only after the wrapper is built, so the pointer handed to the
        // nsISupportsWrapper is still held while it is constructed; swapping these two steps would
        // hand over a pointer whose local reference is already gone.
        result.Release();
        return res;
    }

    /* (non-Javadoc)
     * @see org.w3c.dom.css.Rect#getRight()
     */
    public CSSPrimitiveValue getRight() {
        checkThreadAccess();
        int[] ppRight =  new int[1];
        int rc = getDOMRect().GetRight(ppRight);
        if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
        if (0 == ppRight[0]) return null;
        nsIDOMCSSPrimitiveValue result
            = new nsIDOMCSSPrimitiveValue(ppRight[0]);
        JCSSPrimitiveValue res = new JCSSPrimitiveValue(
                new nsISupportsWrapper(wrapper, result),
                CSSPrimitiveValue.CSS_RECT);
        result.Release();
        return res;
    }

    /* (non-Javadoc)
     * @see org.w3c.dom.css.Rect#getBottom()
     */
    public CSSPrimitiveValue getBottom() {
        checkThreadAccess();
        int[] ppBottom = new int[1];
        int rc = getDOMRect().GetBottom(ppBottom);
        if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
        if (0 == ppBottom[0]) return null;
        nsIDOMCSSPrimitiveValue result
            = new nsIDOMCSSPrimitiveValue(ppBottom[0]);
        JCSSPrimitiveValue res = new JCSSPrimitiveValue(
                new nsISupportsWrapper(wrapper, result),
                CSSPrimitiveValue.CSS_RECT);
        result.Release();
        return res;
    }

    /* (non-Javadoc)
     * @see org.w3c.dom.css.Rect#getLeft()
     */
    public CSSPrimitiveValue getLeft() {
        checkThreadAccess();
        int[] ppLeft = new int[1];
        int rc = getDOMRect().GetLeft(ppLeft);
        if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
        if (0 == ppLeft[0]) return null;
        nsIDOMCSSPrimitiveValue result
            = new nsIDOMCSSPrimitiveValue(ppLeft[0]);
        JCSSPrimitiveValue res = new JCSSPrimitiveValue(
                new nsISupportsWrapper(wrapper, result),
                CSSPrimitiveValue.CSS_RECT);
        result.Release();
        return res;
    }
}
