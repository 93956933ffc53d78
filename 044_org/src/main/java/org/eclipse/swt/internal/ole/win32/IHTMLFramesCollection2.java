package org.eclipse.swt.internal.ole.win32;

/**
 * Wraps an IHTMLFramesCollection2 pointer. Its IID and slots are those of the interface in mshtml.h: a slot is the method's
 * position in the vtable, counted from IUnknown's QueryInterface at 0. Only the methods the browser calls are here.
 */
public class IHTMLFramesCollection2 extends IDispatch {

	static final int LAST_METHOD_ID = 8;

	public static final GUID IIDIHTMLFramesCollection2 = COMex.IIDFromString("{332C4426-26CB-11D0-B483-00C04FD90119}"); //$NON-NLS-1$

	public IHTMLFramesCollection2(int address) {
		super(address);
	}

	/* get_length(LONG *p) */
	public int getLength(int[] p0) {
		return COMex.VtblCall(8, getAddress(), p0);
	}

	/* item(VARIANT *pvarIndex, VARIANT *pvarResult) */
	public int item(int p0, int p1) {
		return COMex.VtblCall(7, getAddress(), p0, p1);
	}

}
