package org.eclipse.swt.internal.ole.win32;

/**
 * Wraps an IHTMLUListElement pointer. Its IID and slots are those of the interface in mshtml.h: a slot is the method's
 * position in the vtable, counted from IUnknown's QueryInterface at 0. Only the methods the browser calls are here.
 */
public class IHTMLUListElement extends IDispatch {

	static final int LAST_METHOD_ID = 10;

	public static final GUID IIDIHTMLUListElement = COMex.IIDFromString("{3050F1DD-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$

	public IHTMLUListElement(int address) {
		super(address);
	}

	/* get_compact(VARIANT_BOOL *p) */
	public int getCompact(int[] p0) {
		return COMex.VtblCall(8, getAddress(), p0);
	}

	/* put_compact(VARIANT_BOOL v) */
	public int setCompact(int p0) {
		return COMex.VtblCall(7, getAddress(), p0);
	}

	/* get_type(BSTR *p) */
	public int getType(int[] p0) {
		return COMex.VtblCall(10, getAddress(), p0);
	}

	/* put_type(BSTR v) */
	public int setType(int p0) {
		return COMex.VtblCall(9, getAddress(), p0);
	}

}
