/*
 * Wraps a COM interface pointer with two vtable calls. Slot 7 reads a length into an out array,
 * and slot 8 passes a single int in.
 */
package org.eclipse.swt.internal.ole.win32;

public class IHTMLPluginsCollection extends IDispatch {

    /**
     * Equals the slot used by refresh, the last call here.
     */
    static final int LAST_METHOD_ID = 8;

    public static final GUID IIDIHTMLPluginsCollection = COMex.IIDFromString("{3050F3FD-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$

    public IHTMLPluginsCollection(int address) {
        super(address);
    }

    public int getLength(int[] p) {
        return COMex.VtblCall(7, getAddress(), p);
    }

    public int refresh(int p) {
        return COMex.VtblCall(8, getAddress(), p);
    }
    
}
