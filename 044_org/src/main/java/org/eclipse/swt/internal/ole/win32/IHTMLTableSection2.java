package org.eclipse.swt.internal.ole.win32;

/**
 * Wraps an IHTMLTableSection2 pointer. Its IID and slots are those of the interface in mshtml.h: a slot is the method's
 * position in the vtable, counted from IUnknown's QueryInterface at 0. Only the methods the browser calls are here.
 */
public class IHTMLTableSection2 extends IDispatch {

	static final int LAST_METHOD_ID = 7;

	public static final GUID IIDIHTMLTableSection2 = COMex.IIDFromString("{3050F5C7-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$

	public IHTMLTableSection2(int address) {
		super(address);
	}

	/* moveRow(LONG indexFrom, LONG indexTo, IDispatch **row) */
	public int moveRow(int p0, int p1, int[] p2) {
		return COMex.VtblCall(7, getAddress(), p0, p1, p2);
	}

}
