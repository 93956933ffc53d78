package org.eclipse.swt.internal.ole.win32;

/**
 * Wraps an IHTMLTableSection3 pointer. Its IID and slots are those of the interface in mshtml.h: a slot is the method's
 * position in the vtable, counted from IUnknown's QueryInterface at 0. Only the methods the browser calls are here.
 */
public class IHTMLTableSection3 extends IDispatch {

	static final int LAST_METHOD_ID = 10;

	public static final GUID IIDIHTMLTableSection3 = COMex.IIDFromString("{3050F82B-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$

	public IHTMLTableSection3(int address) {
		super(address);
	}

	/* get_ch(BSTR *p) */
	public int getCh(int[] p0) {
		return COMex.VtblCall(8, getAddress(), p0);
	}

	/* put_ch(BSTR v) */
	public int setCh(int p0) {
		return COMex.VtblCall(7, getAddress(), p0);
	}

	/* get_chOff(BSTR *p) */
	public int getChOff(int[] p0) {
		return COMex.VtblCall(10, getAddress(), p0);
	}

	/* put_chOff(BSTR v) */
	public int setChOff(int p0) {
		return COMex.VtblCall(9, getAddress(), p0);
	}

}
