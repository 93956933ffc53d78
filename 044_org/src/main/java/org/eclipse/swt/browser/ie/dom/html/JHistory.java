/*
 * Wraps a browser history object for Java callers: each public call checks the calling thread,
 * asks the wrapped COM object for the history interface, makes one call on it and releases that
 * interface before returning, so no interface pointer is kept between calls. go(String) boxes its
 * argument into a Variant2 and reuses go(Variant2).
 */
package org.eclipse.swt.browser.ie.dom.html;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.JDOMBase;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.IOmHistory;
import org.eclipse.swt.internal.ole.win32.VARIANT;
import org.eclipse.swt.ole.win32.Variant2;

public final class JHistory extends JDOMBase
{
    public JHistory(final IUnknownWrapper wrapper)
    {
        super(wrapper);
    }
    
    /**
     * Asks the wrapped COM object for the history interface each time; returns null if the query
     * does not report S_OK.
     */
    private IOmHistory getOmHistory()
    {
        int[] result = new int[1];
        int rc = getIUnknown().QueryInterface(IOmHistory.IIDIOmHistory, result);
        if (rc == COM.S_OK) {
            return new IOmHistory(result[0]);
        }
        return null;
    }

    public void back()
    {
        checkThreadAccess();
        IOmHistory htmlHistory = getOmHistory();
        htmlHistory.back(0);
        htmlHistory.Release();
    }

    public void forward()
    {
        checkThreadAccess();
        IOmHistory htmlHistory = getOmHistory();
        htmlHistory.forward(0);
        htmlHistory.Release();
    }

    public void go(final Variant2 arg0)
    {
        checkThreadAccess();
        IOmHistory htmlHistory = getOmHistory();
        // The native VARIANT copy is disposed only after the call, since go reads it through
        // pData.
        VARIANT v = new VARIANT(arg0);
        htmlHistory.go(v.pData);
        htmlHistory.Release();
        v.dispose();
    }

    public void go(final String arg0)
    {
        checkThreadAccess();
        this.go(new Variant2(arg0));
    }

    public int getLength()
    {
        checkThreadAccess();
        IOmHistory htmlHistory = getOmHistory();
        short[] length = new short[1];
        int rc = htmlHistory.getLength(length);
        htmlHistory.Release();
        if (rc == COM.S_OK) {
            return length[0];
        }
        return 0;
    }

}
