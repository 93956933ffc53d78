package org.eclipse.swt.internal.ole.win32;

/**
 * Wraps an IHTMLFrameBase pointer. Its IID and slots are those of the interface in mshtml.h: a slot is the method's
 * position in the vtable, counted from IUnknown's QueryInterface at 0. Only the methods the browser calls are here.
 */
public class IHTMLFrameBase extends IDispatch {

	static final int LAST_METHOD_ID = 24;

	public static final GUID IIDIHTMLFrameBase = COMex.IIDFromString("{3050F311-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$

	public IHTMLFrameBase(int address) {
		super(address);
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
		return COMex.VtblCall(14, getAddress(), p0);
	}

	/* put_frameBorder(BSTR v) */
	public int setFrameBorder(int p0) {
		return COMex.VtblCall(13, getAddress(), p0);
	}

	/* get_frameSpacing(VARIANT *p) */
	public int getFrameSpacing(int p0) {
		return COMex.VtblCall(16, getAddress(), p0);
	}

	/* put_frameSpacing(VARIANT v) */
	public int setFrameSpacing(VARIANT p0) {
		return COMex.VtblCall(15, getAddress(), p0);
	}

	/* get_marginHeight(VARIANT *p) */
	public int getMarginHeight(int p0) {
		return COMex.VtblCall(20, getAddress(), p0);
	}

	/* put_marginHeight(VARIANT v) */
	public int setMarginHeight(VARIANT p0) {
		return COMex.VtblCall(19, getAddress(), p0);
	}

	/* get_marginWidth(VARIANT *p) */
	public int getMarginWidth(int p0) {
		return COMex.VtblCall(18, getAddress(), p0);
	}

	/* put_marginWidth(VARIANT v) */
	public int setMarginWidth(VARIANT p0) {
		return COMex.VtblCall(17, getAddress(), p0);
	}

	/* get_name(BSTR *p) */
	public int getName(int[] p0) {
		return COMex.VtblCall(10, getAddress(), p0);
	}

	/* put_name(BSTR v) */
	public int setName(int p0) {
		return COMex.VtblCall(9, getAddress(), p0);
	}

	/* get_noResize(VARIANT_BOOL *p) */
	public int getNoResize(int[] p0) {
		return COMex.VtblCall(22, getAddress(), p0);
	}

	/* put_noResize(VARIANT_BOOL v) */
	public int setNoResize(int p0) {
		return COMex.VtblCall(21, getAddress(), p0);
	}

	/* get_scrolling(BSTR *p) */
	public int getScrolling(int[] p0) {
		return COMex.VtblCall(24, getAddress(), p0);
	}

	/* put_scrolling(BSTR v) */
	public int setScrolling(int p0) {
		return COMex.VtblCall(23, getAddress(), p0);
	}

	/* get_src(BSTR *p) */
	public int getSrc(int[] p0) {
		return COMex.VtblCall(8, getAddress(), p0);
	}

	/* put_src(BSTR v) */
	public int setSrc(int p0) {
		return COMex.VtblCall(7, getAddress(), p0);
	}

}
