package org.eclipse.swt.internal.ole.win32;

/**
 * Wraps an IHTMLAreasCollection pointer. Its IID and slots are those of the interface in mshtml.h: a slot is the method's
 * position in the vtable, counted from IUnknown's QueryInterface at 0. Only the methods the browser calls are here.
 */
public class IHTMLAreasCollection extends IDispatch {

	static final int LAST_METHOD_ID = 13;

	public static final GUID IIDIHTMLAreasCollection = COMex.IIDFromString("{3050F383-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$

	public IHTMLAreasCollection(int address) {
		super(address);
	}

	/* get_length(LONG *p) */
	public int getLength(int[] p0) {
		return COMex.VtblCall(8, getAddress(), p0);
	}

	/* item(VARIANT name, VARIANT index, IDispatch **pdisp) */
	public int item(VARIANT p0, VARIANT p1, int[] p2) {
		return COMex.VtblCall(10, getAddress(), p0, p1, p2);
	}

}
