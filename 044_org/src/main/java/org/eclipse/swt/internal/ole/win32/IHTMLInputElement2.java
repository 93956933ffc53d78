package org.eclipse.swt.internal.ole.win32;

/**
 * Wraps an IHTMLInputElement2 pointer. Its IID and slots are those of the interface in mshtml.h: a slot is the method's
 * position in the vtable, counted from IUnknown's QueryInterface at 0. Only the methods the browser calls are here.
 */
public class IHTMLInputElement2 extends IDispatch {

	static final int LAST_METHOD_ID = 10;

	public static final GUID IIDIHTMLInputElement2 = COMex.IIDFromString("{3050F821-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$

	public IHTMLInputElement2(int address) {
		super(address);
	}

	/* get_accept(BSTR *p) */
	public int getAccept(int[] p0) {
		return COMex.VtblCall(8, getAddress(), p0);
	}

	/* put_accept(BSTR v) */
	public int setAccept(int p0) {
		return COMex.VtblCall(7, getAddress(), p0);
	}

	/* get_useMap(BSTR *p) */
	public int getUseMap(int[] p0) {
		return COMex.VtblCall(10, getAddress(), p0);
	}

	/* put_useMap(BSTR v) */
	public int setUseMap(int p0) {
		return COMex.VtblCall(9, getAddress(), p0);
	}

}
