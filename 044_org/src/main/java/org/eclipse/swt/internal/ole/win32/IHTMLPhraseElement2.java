/*
 * Wraps a native COM interface pointer and forwards four property calls to fixed vtable slots
 * through COMex.VtblCall. Setters sit on odd slots and getters on the next even slot, starting at
 * 7 because the first seven slots belong to IUnknown and IDispatch.
 */
package org.eclipse.swt.internal.ole.win32;

public class IHTMLPhraseElement2 extends IDispatch {

    /**
     * Highest slot called here: 10, used by getDateTime.
     */
    static final int LAST_METHOD_ID = 10;

    public static final GUID IIDIHTMLPhraseElement2 = COMex.IIDFromString("{3050F824-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$

    public IHTMLPhraseElement2(int address) {
        super(address);
    }

    public int setCite(int p) {
        return COMex.VtblCall(7, getAddress(), p);
    }

    /**
     * The value read is delivered through p; the int returned is whatever VtblCall reports for the
     * call.
     */
    public int getCite(int[] p) {
        return COMex.VtblCall(8, getAddress(), p);
    }

    public int setDateTime(int p) {
        return COMex.VtblCall(9, getAddress(), p);
    }

    public int getDateTime(int[] p) {
        return COMex.VtblCall(10, getAddress(), p);
    }
    
}
