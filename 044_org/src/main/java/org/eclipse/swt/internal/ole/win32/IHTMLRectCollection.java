/*
 * Wraps a COM collection pointer with three vtable calls on slots 7 to 9. They read a length, read
 * an enumerator, and fetch one item.
 */
package org.eclipse.swt.internal.ole.win32;

public class IHTMLRectCollection extends IDispatch {

    static final int LAST_METHOD_ID = 9;

    public static final GUID IIDIHTMLRectCollection = COMex.IIDFromString("{3050F4A4-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$

    public IHTMLRectCollection(int address) {
        super(address);
    }

    public int getLength( int[] p) {
        return COMex.VtblCall(7, getAddress(), p );
    }

    /**
     * Slot 8 follows the length getter and fills p in the same out-array form.
     */
    public int get_newEnum( int[] p) {
        return COMex.VtblCall(8, getAddress(), p );
    }

    /**
     * Both arguments go to slot 9 in the order given. Swapping them changes what the native side
     * receives.
     */
    public int item( int name, int pindex) {
        return COMex.VtblCall(9, getAddress(), name, pindex );
    }
    
}
