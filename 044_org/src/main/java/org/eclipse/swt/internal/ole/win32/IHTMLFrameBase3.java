package org.eclipse.swt.internal.ole.win32;

/**
 * Wraps an IHTMLFrameBase3 pointer. Its IID and slots are those of the interface in mshtml.h: a slot is the method's
 * position in the vtable, counted from IUnknown's QueryInterface at 0. Only the methods the browser calls are here.
 */
public class IHTMLFrameBase3 extends IDispatch {

	static final int LAST_METHOD_ID = 8;

	public static final GUID IIDIHTMLFrameBase3 = COMex.IIDFromString("{3050F82E-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$

	public IHTMLFrameBase3(int address) {
		super(address);
	}

	/* get_longDesc(BSTR *p) */
	public int getLongDesc(int[] p0) {
		return COMex.VtblCall(8, getAddress(), p0);
	}

	/* put_longDesc(BSTR v) */
	public int setLongDesc(int p0) {
		return COMex.VtblCall(7, getAddress(), p0);
	}

}
