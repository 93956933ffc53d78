package org.eclipse.swt.internal.ole.win32;

/**
 * Wraps an IHTMLDivElement pointer. Its IID and slots are those of the interface in mshtml.h: a slot is the method's
 * position in the vtable, counted from IUnknown's QueryInterface at 0. Only the methods the browser calls are here.
 */
public class IHTMLDivElement extends IDispatch {

	static final int LAST_METHOD_ID = 10;

	public static final GUID IIDIHTMLDivElement = COMex.IIDFromString("{3050F200-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$

	public IHTMLDivElement(int address) {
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

	/* get_noWrap(VARIANT_BOOL *p) */
	public int getNoWrap(int[] p0) {
		return COMex.VtblCall(10, getAddress(), p0);
	}

	/* put_noWrap(VARIANT_BOOL v) */
	public int setNoWrap(int p0) {
		return COMex.VtblCall(9, getAddress(), p0);
	}

}
