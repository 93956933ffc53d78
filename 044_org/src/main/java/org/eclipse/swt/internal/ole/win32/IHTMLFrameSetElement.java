package org.eclipse.swt.internal.ole.win32;

/**
 * Wraps an IHTMLFrameSetElement pointer. Its IID and slots are those of the interface in mshtml.h: a slot is the method's
 * position in the vtable, counted from IUnknown's QueryInterface at 0. Only the methods the browser calls are here.
 */
public class IHTMLFrameSetElement extends IDispatch {

	static final int LAST_METHOD_ID = 26;

	public static final GUID IIDIHTMLFrameSetElement = COMex.IIDFromString("{3050F319-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$

	public IHTMLFrameSetElement(int address) {
		super(address);
	}

	/* get_cols(BSTR *p) */
	public int getCols(int[] p0) {
		return COMex.VtblCall(10, getAddress(), p0);
	}

	/* put_cols(BSTR v) */
	public int setCols(int p0) {
		return COMex.VtblCall(9, getAddress(), p0);
	}

	/* get_rows(BSTR *p) */
	public int getRows(int[] p0) {
		return COMex.VtblCall(8, getAddress(), p0);
	}

	/* put_rows(BSTR v) */
	public int setRows(int p0) {
		return COMex.VtblCall(7, getAddress(), p0);
	}

	/* get_borderColor(VARIANT *p) */
	public int getBorderColor(int p0) {
		return COMex.VtblCall(14, getAddress(), p0);
	}

	/* put_borderColor(VARIANT v) */
	public int setBorderColor(VARIANT p0) {
		return COMex.VtblCall(13, getAddress(), p0);
	}

	/* get_border(VARIANT *p) */
	public int getBorder(int p0) {
		return COMex.VtblCall(12, getAddress(), p0);
	}

	/* put_border(VARIANT v) */
	public int setBorder(VARIANT p0) {
		return COMex.VtblCall(11, getAddress(), p0);
	}

	/* get_frameBorder(BSTR *p) */
	public int getFrameBorder(int[] p0) {
		return COMex.VtblCall(16, getAddress(), p0);
	}

	/* put_frameBorder(BSTR v) */
	public int setFrameBorder(int p0) {
		return COMex.VtblCall(15, getAddress(), p0);
	}

	/* get_frameSpacing(VARIANT *p) */
	public int getFrameSpacing(int p0) {
		return COMex.VtblCall(18, getAddress(), p0);
	}

	/* put_frameSpacing(VARIANT v) */
	public int setFrameSpacing(VARIANT p0) {
		return COMex.VtblCall(17, getAddress(), p0);
	}

	/* get_name(BSTR *p) */
	public int getName(int[] p0) {
		return COMex.VtblCall(20, getAddress(), p0);
	}

	/* put_name(BSTR v) */
	public int setName(int p0) {
		return COMex.VtblCall(19, getAddress(), p0);
	}

}
