package org.eclipse.swt.internal.ole.win32;

/**
 * Wraps an IHTMLHRElement pointer. Its IID and slots are those of the interface in mshtml.h: a slot is the method's
 * position in the vtable, counted from IUnknown's QueryInterface at 0. Only the methods the browser calls are here.
 */
public class IHTMLHRElement extends IDispatch {

	static final int LAST_METHOD_ID = 16;

	public static final GUID IIDIHTMLHRElement = COMex.IIDFromString("{3050F1F4-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$

	public IHTMLHRElement(int address) {
		super(address);
	}

	/* get_align(BSTR *p) */
	public int getAlign(int[] p0) {
		return COMex.VtblCall(8, getAddress(), p0);
	}

	/* put_align(BSTR v) */
	public int setAlign(int p0) {
		return COMex.VtblCall(7, getAddress(), p0);
	}

	/* get_color(VARIANT *p) */
	public int getColor(int p0) {
		return COMex.VtblCall(10, getAddress(), p0);
	}

	/* put_color(VARIANT v) */
	public int setColor(VARIANT p0) {
		return COMex.VtblCall(9, getAddress(), p0);
	}

	/* get_noShade(VARIANT_BOOL *p) */
	public int getNoShade(int[] p0) {
		return COMex.VtblCall(12, getAddress(), p0);
	}

	/* put_noShade(VARIANT_BOOL v) */
	public int setNoShade(int p0) {
		return COMex.VtblCall(11, getAddress(), p0);
	}

	/* get_size(VARIANT *p) */
	public int getSize(int p0) {
		return COMex.VtblCall(16, getAddress(), p0);
	}

	/* put_size(VARIANT v) */
	public int setSize(VARIANT p0) {
		return COMex.VtblCall(15, getAddress(), p0);
	}

	/* get_width(VARIANT *p) */
	public int getWidth(int p0) {
		return COMex.VtblCall(14, getAddress(), p0);
	}

	/* put_width(VARIANT v) */
	public int setWidth(VARIANT p0) {
		return COMex.VtblCall(13, getAddress(), p0);
	}

}
