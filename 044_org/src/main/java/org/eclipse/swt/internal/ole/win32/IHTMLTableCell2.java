package org.eclipse.swt.internal.ole.win32;

/**
 * Wraps an IHTMLTableCell2 pointer. Its IID and slots are those of the interface in mshtml.h: a slot is the method's
 * position in the vtable, counted from IUnknown's QueryInterface at 0. Only the methods the browser calls are here.
 */
public class IHTMLTableCell2 extends IDispatch {

	static final int LAST_METHOD_ID = 18;

	public static final GUID IIDIHTMLTableCell2 = COMex.IIDFromString("{3050F82D-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$

	public IHTMLTableCell2(int address) {
		super(address);
	}

	/* get_abbr(BSTR *p) */
	public int getAbbr(int[] p0) {
		return COMex.VtblCall(8, getAddress(), p0);
	}

	/* put_abbr(BSTR v) */
	public int setAbbr(int p0) {
		return COMex.VtblCall(7, getAddress(), p0);
	}

	/* get_axis(BSTR *p) */
	public int getAxis(int[] p0) {
		return COMex.VtblCall(10, getAddress(), p0);
	}

	/* put_axis(BSTR v) */
	public int setAxis(int p0) {
		return COMex.VtblCall(9, getAddress(), p0);
	}

	/* get_ch(BSTR *p) */
	public int getCh(int[] p0) {
		return COMex.VtblCall(12, getAddress(), p0);
	}

	/* put_ch(BSTR v) */
	public int setCh(int p0) {
		return COMex.VtblCall(11, getAddress(), p0);
	}

	/* get_chOff(BSTR *p) */
	public int getChOff(int[] p0) {
		return COMex.VtblCall(14, getAddress(), p0);
	}

	/* put_chOff(BSTR v) */
	public int setChOff(int p0) {
		return COMex.VtblCall(13, getAddress(), p0);
	}

	/* get_headers(BSTR *p) */
	public int getHeaders(int[] p0) {
		return COMex.VtblCall(16, getAddress(), p0);
	}

	/* put_headers(BSTR v) */
	public int setHeaders(int p0) {
		return COMex.VtblCall(15, getAddress(), p0);
	}

	/* get_scope(BSTR *p) */
	public int getScope(int[] p0) {
		return COMex.VtblCall(18, getAddress(), p0);
	}

	/* put_scope(BSTR v) */
	public int setScope(int p0) {
		return COMex.VtblCall(17, getAddress(), p0);
	}

}
