package org.eclipse.swt.internal.ole.win32;

/**
 * Wraps an IHTMLBaseFontElement pointer. Its IID and slots are those of the interface in mshtml.h: a slot is the method's
 * position in the vtable, counted from IUnknown's QueryInterface at 0. Only the methods the browser calls are here.
 */
public class IHTMLBaseFontElement extends IDispatch {

	static final int LAST_METHOD_ID = 12;

	public static final GUID IIDIHTMLBaseFontElement = COMex.IIDFromString("{3050F202-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$

	public IHTMLBaseFontElement(int address) {
		super(address);
	}

	/* get_color(VARIANT *p) */
	public int getColor(int p0) {
		return COMex.VtblCall(8, getAddress(), p0);
	}

	/* put_color(VARIANT v) */
	public int setColor(VARIANT p0) {
		return COMex.VtblCall(7, getAddress(), p0);
	}

	/* get_face(BSTR *p) */
	public int getFace(int[] p0) {
		return COMex.VtblCall(10, getAddress(), p0);
	}

	/* put_face(BSTR v) */
	public int setFace(int p0) {
		return COMex.VtblCall(9, getAddress(), p0);
	}

	/* get_size(LONG *p) */
	public int getSize(int[] p0) {
		return COMex.VtblCall(12, getAddress(), p0);
	}

	/* put_size(LONG v) */
	public int setSize(int p0) {
		return COMex.VtblCall(11, getAddress(), p0);
	}

}
