package org.eclipse.swt.internal.ole.win32;

/**
 * Wraps an IHTMLBodyElement pointer. Its IID and slots are those of the interface in mshtml.h: a slot is the method's
 * position in the vtable, counted from IUnknown's QueryInterface at 0. Only the methods the browser calls are here.
 */
public class IHTMLBodyElement extends IDispatch {

	static final int LAST_METHOD_ID = 41;

	public static final GUID IIDIHTMLBodyElement = COMex.IIDFromString("{3050F1D8-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$

	public IHTMLBodyElement(int address) {
		super(address);
	}

	/* get_aLink(VARIANT *p) */
	public int getALink(int p0) {
		return COMex.VtblCall(30, getAddress(), p0);
	}

	/* put_aLink(VARIANT v) */
	public int setALink(VARIANT p0) {
		return COMex.VtblCall(29, getAddress(), p0);
	}

	/* get_background(BSTR *p) */
	public int getBackground(int[] p0) {
		return COMex.VtblCall(8, getAddress(), p0);
	}

	/* put_background(BSTR v) */
	public int setBackground(int p0) {
		return COMex.VtblCall(7, getAddress(), p0);
	}

	/* get_bgColor(VARIANT *p) */
	public int getBgColor(int p0) {
		return COMex.VtblCall(22, getAddress(), p0);
	}

	/* put_bgColor(VARIANT v) */
	public int setBgColor(VARIANT p0) {
		return COMex.VtblCall(21, getAddress(), p0);
	}

	/* get_bgProperties(BSTR *p) */
	public int getBgProperties(int[] p0) {
		return COMex.VtblCall(10, getAddress(), p0);
	}

	/* put_bgProperties(BSTR v) */
	public int setBgProperties(int p0) {
		return COMex.VtblCall(9, getAddress(), p0);
	}

	/* get_topMargin(VARIANT *p) */
	public int getTopMargin(int p0) {
		return COMex.VtblCall(14, getAddress(), p0);
	}

	/* put_topMargin(VARIANT v) */
	public int setTopMargin(VARIANT p0) {
		return COMex.VtblCall(13, getAddress(), p0);
	}

	/* get_bottomMargin(VARIANT *p) */
	public int getBottomMargin(int p0) {
		return COMex.VtblCall(18, getAddress(), p0);
	}

	/* put_bottomMargin(VARIANT v) */
	public int setBottomMargin(VARIANT p0) {
		return COMex.VtblCall(17, getAddress(), p0);
	}

	/* get_leftMargin(VARIANT *p) */
	public int getLeftMargin(int p0) {
		return COMex.VtblCall(12, getAddress(), p0);
	}

	/* put_leftMargin(VARIANT v) */
	public int setLeftMargin(VARIANT p0) {
		return COMex.VtblCall(11, getAddress(), p0);
	}

	/* get_rightMargin(VARIANT *p) */
	public int getRightMargin(int p0) {
		return COMex.VtblCall(16, getAddress(), p0);
	}

	/* put_rightMargin(VARIANT v) */
	public int setRightMargin(VARIANT p0) {
		return COMex.VtblCall(15, getAddress(), p0);
	}

	/* createTextRange(IHTMLTxtRange **range) */
	public int createTextRange(int[] p0) {
		return COMex.VtblCall(41, getAddress(), p0);
	}

	/* get_link(VARIANT *p) */
	public int getLink(int p0) {
		return COMex.VtblCall(26, getAddress(), p0);
	}

	/* put_link(VARIANT v) */
	public int setLink(VARIANT p0) {
		return COMex.VtblCall(25, getAddress(), p0);
	}

	/* get_noWrap(VARIANT_BOOL *p) */
	public int getNoWrap(int[] p0) {
		return COMex.VtblCall(20, getAddress(), p0);
	}

	/* put_noWrap(VARIANT_BOOL v) */
	public int setNoWrap(int p0) {
		return COMex.VtblCall(19, getAddress(), p0);
	}

	/* get_text(VARIANT *p) */
	public int getText(int p0) {
		return COMex.VtblCall(24, getAddress(), p0);
	}

	/* put_text(VARIANT v) */
	public int setText(VARIANT p0) {
		return COMex.VtblCall(23, getAddress(), p0);
	}

	/* get_scroll(BSTR *p) */
	public int getScroll(int[] p0) {
		return COMex.VtblCall(36, getAddress(), p0);
	}

	/* put_scroll(BSTR v) */
	public int setScroll(int p0) {
		return COMex.VtblCall(35, getAddress(), p0);
	}

	/* get_vLink(VARIANT *p) */
	public int getVLink(int p0) {
		return COMex.VtblCall(28, getAddress(), p0);
	}

	/* put_vLink(VARIANT v) */
	public int setVLink(VARIANT p0) {
		return COMex.VtblCall(27, getAddress(), p0);
	}

}
