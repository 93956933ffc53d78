/*
 * Wraps a COM interface pointer for a rectangle's four edges, in the order left, top, right,
 * bottom. Each edge has a setter on an odd slot and a getter on the following even slot, so the
 * eight calls cover slots 7 to 14.
 */
package org.eclipse.swt.internal.ole.win32;

public class IHTMLRect extends IDispatch {

    static final int LAST_METHOD_ID = 14;

    public static final GUID IIDIHTMLRect = COMex.IIDFromString("{3050F4A3-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$

    public IHTMLRect(int address) {
        super(address);
    }

    public int setLeft( int p) {
        return COMex.VtblCall(7, getAddress(), p );
    }

    /**
     * The edge value arrives through p, not through the return value, which is whatever VtblCall
     * yields.
     */
    public int getLeft( int[] p) {
        return COMex.VtblCall(8, getAddress(), p );
    }

    public int setTop( int p) {
        return COMex.VtblCall(9, getAddress(), p );
    }

    public int getTop( int[] p) {
        return COMex.VtblCall(10, getAddress(), p );
    }

    public int setRight( int p) {
        return COMex.VtblCall(11, getAddress(), p );
    }

    public int getRight( int[] p) {
        return COMex.VtblCall(12, getAddress(), p );
    }

    /**
     * Slot arithmetic for the edges is 7 plus twice the edge's position. For bottom, the fourth
     * edge (index 3), that is 7 + 2×3 = 13.
     */
    public int setBottom( int p) {
        return COMex.VtblCall(13, getAddress(), p );
    }

    public int getBottom( int[] p) {
        return COMex.VtblCall(14, getAddress(), p );
    }
    
}
