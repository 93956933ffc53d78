/*
 * Presents a native Mozilla RGB colour as a W3C RGBColor. Each channel getter checks thread access
 * and reads its channel from the wrapped native object through a one-slot out-array. A failing
 * status becomes a JDOMException, a zero pointer becomes null, and any other pointer is wrapped in
 * a JCSSPrimitiveValue tagged CSS_RGBCOLOR.
 */
package org.eclipse.swt.browser.mozilla.dom.css;

import org.eclipse.swt.browser.mozilla.dom.JDOMBase;
import org.eclipse.swt.browser.mozilla.dom.JDOMException;
import org.eclipse.swt.browser.nsISupportsWrapper;
import org.eclipse.swt.internal.mozilla.XPCOM;
import org.eclipse.swt.internal.mozilla.nsIDOMCSSPrimitiveValue;
import org.eclipse.swt.internal.mozilla.nsIDOMRGBColor;
import org.w3c.dom.css.CSSPrimitiveValue;
import org.w3c.dom.css.RGBColor;

/**
 * <code>RGBColor</code> mirror class.
 */
public final class JRGBColor extends JDOMBase implements RGBColor {

    /**
     * Instantiate the <code>nsISupports</code> object wrapper. Invoked when
     * an XPCOM call returns a nsISupports object.
     */
    JRGBColor(nsISupportsWrapper wrapper) {
        super(wrapper);
    }
    
    /**
     * Retrieve the <code>nsIDOMRGBColor</code> coclass external.
     */
    private nsIDOMRGBColor getRGBColor() {
        // The cast needs the wrapper to hold an nsIDOMRGBColor; any other Java type fails here
        // with ClassCastException.
        return (nsIDOMRGBColor)wrapper.getnsISupports();
    }

    /* (non-Javadoc)
     * @see org.w3c.dom.css.RGBColor#getRed()
     */
    public CSSPrimitiveValue getRed() {
        checkThreadAccess();
        // The native getter writes the channel's interface pointer into slot 0; 0 there means the
        // colour has no value for this channel.
        int[] ppRed = new int[1];
        int rc = getRGBColor().GetRed(ppRed);
        if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
        if (0 == ppRed[0]) return null;
        nsIDOMCSSPrimitiveValue result
            = new nsIDOMCSSPrimitiveValue(ppRed[0]);
        // The channel is tagged CSS_RGBCOLOR, the colour's own type, rather than a numeric unit
        // type; all three channels use the same tag.
        JCSSPrimitiveValue res = new JCSSPrimitiveValue(
                new nsISupportsWrapper(wrapper, result),
                CSSPrimitiveValue.CSS_RGBCOLOR);
        // The local handle is released only after the Java wrapper has been built from it, so the
        // pointer is still held during construction; getGreen and getBlue keep the same order.
        result.Release();
        return res;
    }

    /* (non-Javadoc)
     * @see org.w3c.dom.css.RGBColor#getGreen()
     */
    public CSSPrimitiveValue getGreen() {
        checkThreadAccess();
        int[] ppGreen = new int[1];
        int rc = getRGBColor().GetGreen(ppGreen);
        if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
        if (0 == ppGreen[0]) return null;
        nsIDOMCSSPrimitiveValue result
            = new nsIDOMCSSPrimitiveValue(ppGreen[0]);
        JCSSPrimitiveValue res = new JCSSPrimitiveValue(
                new nsISupportsWrapper(wrapper, result),
                CSSPrimitiveValue.CSS_RGBCOLOR);
        result.Release();
        return res;
    }

    /* (non-Javadoc)
     * @see org.w3c.dom.css.RGBColor#getBlue()
     */
    public CSSPrimitiveValue getBlue() {
        checkThreadAccess();
        int[] ppBlue = new int[1];
        int rc = getRGBColor().GetBlue(ppBlue);
        if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
        if (0 == ppBlue[0]) return null;
        nsIDOMCSSPrimitiveValue result
            = new nsIDOMCSSPrimitiveValue(ppBlue[0]);
        JCSSPrimitiveValue res = new JCSSPrimitiveValue(
                new nsISupportsWrapper(wrapper, result),
                CSSPrimitiveValue.CSS_RGBCOLOR);
        result.Release();
        return res;
    }
}
