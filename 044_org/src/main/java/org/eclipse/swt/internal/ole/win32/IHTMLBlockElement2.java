package org.eclipse.swt.internal.ole.win32;

/**
 * Wraps an IHTMLBlockElement2 pointer. Its IID and slots are those of the interface in mshtml.h: a slot is the method's
 * position in the vtable, counted from IUnknown's QueryInterface at 0. Only the methods the browser calls are here.
 */
public class IHTMLBlockElement2 extends IDispatch {

	static final int LAST_METHOD_ID = 10;

	public static final GUID IIDIHTMLBlockElement2 = COMex.IIDFromString("{3050F823-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$

	public IHTMLBlockElement2(int address) {
		super(address);
	}

	/* get_width(BSTR *p) */
	public int getWidth(int[] p0) {
		return COMex.VtblCall(10, getAddress(), p0);
	}

	/* put_width(BSTR v) */
	public int setWidth(int p0) {
		return COMex.VtblCall(9, getAddress(), p0);
	}

	/* get_cite(BSTR *p) */
	public int getCite(int[] p0) {
		return COMex.VtblCall(8, getAddress(), p0);
	}

	/* put_cite(BSTR v) */
	public int setCite(int p0) {
		return COMex.VtblCall(7, getAddress(), p0);
	}

}
