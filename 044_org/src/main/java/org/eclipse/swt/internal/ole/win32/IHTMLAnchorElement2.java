package org.eclipse.swt.internal.ole.win32;

/**
 * Wraps an IHTMLAnchorElement2 pointer. Its IID and slots are those of the interface in mshtml.h: a slot is the method's
 * position in the vtable, counted from IUnknown's QueryInterface at 0. Only the methods the browser calls are here.
 */
public class IHTMLAnchorElement2 extends IDispatch {

	static final int LAST_METHOD_ID = 16;

	public static final GUID IIDIHTMLAnchorElement2 = COMex.IIDFromString("{3050F825-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$

	public IHTMLAnchorElement2(int address) {
		super(address);
	}

	/* get_charset(BSTR *p) */
	public int getCharset(int[] p0) {
		return COMex.VtblCall(8, getAddress(), p0);
	}

	/* put_charset(BSTR v) */
	public int setCharset(int p0) {
		return COMex.VtblCall(7, getAddress(), p0);
	}

	/* get_coords(BSTR *p) */
	public int getCoords(int[] p0) {
		return COMex.VtblCall(10, getAddress(), p0);
	}

	/* put_coords(BSTR v) */
	public int setCoords(int p0) {
		return COMex.VtblCall(9, getAddress(), p0);
	}

	/* get_hreflang(BSTR *p) */
	public int getHreflang(int[] p0) {
		return COMex.VtblCall(12, getAddress(), p0);
	}

	/* put_hreflang(BSTR v) */
	public int setHreflang(int p0) {
		return COMex.VtblCall(11, getAddress(), p0);
	}

	/* get_shape(BSTR *p) */
	public int getShape(int[] p0) {
		return COMex.VtblCall(14, getAddress(), p0);
	}

	/* put_shape(BSTR v) */
	public int setShape(int p0) {
		return COMex.VtblCall(13, getAddress(), p0);
	}

	/* get_type(BSTR *p) */
	public int getType(int[] p0) {
		return COMex.VtblCall(16, getAddress(), p0);
	}

	/* put_type(BSTR v) */
	public int setType(int p0) {
		return COMex.VtblCall(15, getAddress(), p0);
	}

}
