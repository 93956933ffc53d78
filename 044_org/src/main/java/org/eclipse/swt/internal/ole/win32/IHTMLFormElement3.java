package org.eclipse.swt.internal.ole.win32;

/**
 * Wraps an IHTMLFormElement3 pointer. Its IID and slots are those of the interface in mshtml.h: a slot is the method's
 * position in the vtable, counted from IUnknown's QueryInterface at 0. Only the methods the browser calls are here.
 */
public class IHTMLFormElement3 extends IDispatch {

	static final int LAST_METHOD_ID = 7;

	public static final GUID IIDIHTMLFormElement3 = COMex.IIDFromString("{3050F836-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$

	public IHTMLFormElement3(int address) {
		super(address);
	}

	/* namedItem(BSTR name, IDispatch **pdisp) */
	public int namedItem(int p0, int[] p1) {
		return COMex.VtblCall(7, getAddress(), p0, p1);
	}

}
