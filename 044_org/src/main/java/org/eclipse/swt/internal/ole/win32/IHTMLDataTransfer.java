package org.eclipse.swt.internal.ole.win32;

/**
 * Wraps an IHTMLDataTransfer pointer. Its IID and slots are those of the interface in mshtml.h: a slot is the method's
 * position in the vtable, counted from IUnknown's QueryInterface at 0. Only the methods the browser calls are here.
 */
public class IHTMLDataTransfer extends IDispatch {

	static final int LAST_METHOD_ID = 13;

	public static final GUID IIDIHTMLDataTransfer = COMex.IIDFromString("{3050F4B3-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$

	public IHTMLDataTransfer(int address) {
		super(address);
	}

	/* clearData(BSTR format, VARIANT_BOOL *pret) */
	public int clearData(int p0, int[] p1) {
		return COMex.VtblCall(9, getAddress(), p0, p1);
	}

	/* get_dropEffect(BSTR *p) */
	public int getDropEffect(int[] p0) {
		return COMex.VtblCall(11, getAddress(), p0);
	}

	/* put_dropEffect(BSTR v) */
	public int setDropEffect(int p0) {
		return COMex.VtblCall(10, getAddress(), p0);
	}

	/* getData(BSTR format, VARIANT *pvarRet) */
	public int getData(int p0, int p1) {
		return COMex.VtblCall(8, getAddress(), p0, p1);
	}

	/* setData(BSTR format, VARIANT *data, VARIANT_BOOL *pret) */
	public int setData(int p0, int p1, int[] p2) {
		return COMex.VtblCall(7, getAddress(), p0, p1, p2);
	}

}
