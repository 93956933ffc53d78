package org.eclipse.swt.browser.ie.dom.html;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.JDOMBase;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.IHTMLImageElementFactory;
import org.eclipse.swt.internal.ole.win32.IUnknown;
import org.eclipse.swt.internal.ole.win32.VARIANT;
import org.w3c.dom.html.HTMLImageElement;

/**
 * IHTMLImageElementFactory
 * 
 * <p> Creates image elements of a given size. </p>
 */
public final class JHTMLImageElementFactory extends JDOMBase {

    JHTMLImageElementFactory(IUnknownWrapper wrapper) {
        super(wrapper);
    }

    /**
     * Returns a new interface pointer that the caller must Release, or null when the object does
     * not expose IHTMLImageElementFactory.
     */
    private IHTMLImageElementFactory getHTMLImageElementFactory() {
        int[] ptr = new int[1];
        if (getIUnknown().QueryInterface(IHTMLImageElementFactory.IIDIHTMLImageElementFactory, ptr) == COM.S_OK)
            return new IHTMLImageElementFactory(ptr[0]);
        return null;
    }

    /**
     * <p> This method creates a new image object with the width and height specified in <i>width</i> and <i>height</i>. </p>
     * 
     * @param width [in] Specifies the width of the image.
     * @param height [in] Specifies the height of the image.
     */
    public HTMLImageElement create(int width, int height) {
        checkThreadAccess();
        IHTMLImageElementFactory htmlImageElementFactory = getHTMLImageElementFactory();
        VARIANT variant_width = new VARIANT(width);
        VARIANT variant_height = new VARIANT(height);
        int[] ptr = new int[1];
        int hr = htmlImageElementFactory.create(variant_width, variant_height, ptr);
        // The factory is released and both VARIANTs disposed before the result is checked, so they
        // are freed whether or not create succeeded.
        htmlImageElementFactory.Release();
        variant_width.dispose();
        variant_height.dispose();
        // A failed call or an empty element pointer yields null rather than an exception.
        if (hr != COM.S_OK || 0 == ptr[0]) return null;
        return new JHTMLImageElement(new IUnknownWrapper(wrapper, new IUnknown(ptr[0])));
    }
}
