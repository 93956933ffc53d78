/*
 * Implements the W3C StyleSheetList over a browser's native style sheet collection: each call
 * checks the thread, queries the collection interface, uses it once and releases it. item converts
 * the native result into a JCSSStyleSheet wrapper only when it holds a dispatch pointer.
 */
package org.eclipse.swt.browser.ie.dom.stylesheets;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.JDOMBase;
import org.eclipse.swt.browser.ie.dom.css.JCSSStyleSheet;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.IHTMLStyleSheetsCollection;
import org.eclipse.swt.internal.ole.win32.IUnknown;
import org.eclipse.swt.internal.ole.win32.VARIANT;
import org.eclipse.swt.ole.win32.Variant2;
import org.w3c.dom.stylesheets.StyleSheet;
import org.w3c.dom.stylesheets.StyleSheetList;

public final class JStyleSheetList extends JDOMBase implements StyleSheetList 
{
    public JStyleSheetList(final IUnknownWrapper wrapper)
    {
        super(wrapper);
    }
    private IHTMLStyleSheetsCollection getHTMLStyleSheetsCollection()
    {
        int[] result = new int[1];
        int rc = getIUnknown().QueryInterface(IHTMLStyleSheetsCollection.IIDIHTMLStyleSheetsCollection, result);
        if (rc == COM.S_OK) {
            return new IHTMLStyleSheetsCollection(result[0]);
        }
        return null;
      }
    public int getLength()
    {
        checkThreadAccess();
        IHTMLStyleSheetsCollection collection = getHTMLStyleSheetsCollection();
        // The native count arrives as an int; a failed call reports an empty list.
        int[] length = new int[1];  
        int rc = collection.getLength(length);
        collection.Release();
        if (rc == COM.S_OK) {
            return length[0];
        }
        return 0;
    }

    public StyleSheet item(final int arg0)
    {
        checkThreadAccess();
        IHTMLStyleSheetsCollection collection = getHTMLStyleSheetsCollection();
        // The index is passed as a VARIANT, and the result VARIANT is allocated empty for the
        // collection to fill.
        VARIANT idx = new VARIANT(arg0);
        VARIANT result = new VARIANT();
        int rc = collection.item(idx.pData, result.pData);
        collection.Release();
        idx.dispose();
        // Both native VARIANTs must be disposed on every path; on failure the empty result is
        // freed before returning null.
        if (rc != COM.S_OK) {
            result.dispose();
            return null;
        }
        // Copies the native result into a Variant2 so its type and dispatch pointer can be read;
        // results of any other type yield null.
        Variant2 v = new Variant2();
        v.setData(result.pData);
        
        JCSSStyleSheet retVal = null;
        if (v.getType() == 9)  {//pDispVal
          retVal = new JCSSStyleSheet(new IUnknownWrapper(wrapper, new IUnknown(v.getDispatch().getAddress())));
        }
        result.dispose();
        return retVal;
    }
}
