/*
 * Wraps a COM interface pointer for a set of text-rendering properties as nine set/get pairs on
 * slots 7 to 24. Plain values go in as int and come out through an int array. Colors instead go in
 * as a VARIANT object and come out through a raw int address the caller supplies. Every call reads
 * the stored pointer with getAddress and returns what VtblCall reports.
 */
package org.eclipse.swt.internal.ole.win32;

public class IHTMLRenderStyle extends IDispatch {

    /**
     * Matches getTextDecoration's slot, 24, the end of the table.
     */
    static final int LAST_METHOD_ID = 24;

    public static final GUID IIDIHTMLRenderStyle = COMex.IIDFromString("{3050F6AE-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$

    public IHTMLRenderStyle(int address) {
        super(address);
    }

    public int setTextLineThroughStyle(int p) {
        return COMex.VtblCall(7, getAddress(), p);
    }

    public int getTextLineThroughStyle(int[] p) {
        return COMex.VtblCall(8, getAddress(), p);
    }

    public int setTextUnderlineStyle(int p) {
        return COMex.VtblCall(9, getAddress(), p);
    }

    public int getTextUnderlineStyle(int[] p) {
        return COMex.VtblCall(10, getAddress(), p);
    }

    public int setTextEffect(int p) {
        return COMex.VtblCall(11, getAddress(), p);
    }

    public int getTextEffect(int[] p) {
        return COMex.VtblCall(12, getAddress(), p);
    }

    /**
     * Colors switch form. The setter passes the VARIANT object to slot 13, while the getter at 14
     * takes a plain int, so its result goes to native memory the caller provides rather than to a
     * Java array.
     */
    public int setTextColor(VARIANT p) {
        return COMex.VtblCall(13, getAddress(), p);
    }

    public int getTextColor(int p) {
        return COMex.VtblCall(14, getAddress(), p);
    }

    public int setTextBackgroundColor(VARIANT p) {
        return COMex.VtblCall(15, getAddress(), p);
    }

    public int getTextBackgroundColor(int p) {
        return COMex.VtblCall(16, getAddress(), p);
    }

    /**
     * The decoration color is the third VARIANT pair, at slots 17 and 18.
     */
    public int setTextDecorationColor(VARIANT p) {
        return COMex.VtblCall(17, getAddress(), p);
    }

    public int getTextDecorationColor(int p) {
        return COMex.VtblCall(18, getAddress(), p);
    }

    /**
     * Back to the int form. Slot 19 sets and slot 20 reads into p.
     */
    public int setRenderingPriority(int p) {
        return COMex.VtblCall(19, getAddress(), p);
    }

    public int getRenderingPriority(int[] p) {
        return COMex.VtblCall(20, getAddress(), p);
    }

    public int setDefaultTextSelection(int p) {
        return COMex.VtblCall(21, getAddress(), p);
    }

    public int getDefaultTextSelection(int[] p) {
        return COMex.VtblCall(22, getAddress(), p);
    }

    /**
     * The last pair, slots 23 and 24. A call goes to whatever function sits at its index, so these
     * numbers must follow the interface's declared order.
     */
    public int setTextDecoration(int p) {
        return COMex.VtblCall(23, getAddress(), p);
    }

    public int getTextDecoration(int[] p) {
        return COMex.VtblCall(24, getAddress(), p);
    }
    
}
