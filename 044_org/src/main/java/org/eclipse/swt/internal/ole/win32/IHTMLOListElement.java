package org.eclipse.swt.internal.ole.win32;

/**
 * Wraps an IHTMLOListElement pointer. Its IID and slots are those of the interface in mshtml.h: a slot is the method's
 * position in the vtable, counted from IUnknown's QueryInterface at 0. Only the methods the browser calls are here.
 */
public class IHTMLOListElement extends IDispatch {

	static final int LAST_METHOD_ID = 12;

	public static final GUID IIDIHTMLOListElement = COMex.IIDFromString("{3050F1DE-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$

	public IHTMLOListElement(int address) {
		super(address);
	}

	/* get_compact(VARIANT_BOOL *p) */
	public int getCompact(int[] p0) {
		return COMex.VtblCall(8, getAddress(), p0);
	}

	/* put_compact(VARIANT_BOOL v) */
	public int setCompact(short p0) {
		return COMex.VtblCall(7, getAddress(), p0);
	}

	/* get_start(LONG *p) */
	public int getStart(int[] p0) {
		return COMex.VtblCall(10, getAddress(), p0);
	}

	/* put_start(LONG v) */
	public int setStart(int p0) {
		return COMex.VtblCall(9, getAddress(), p0);
	}

	/* get_type(BSTR *p) */
	public int getType(int[] p0) {
		return COMex.VtblCall(12, getAddress(), p0);
	}

	/* put_type(BSTR v) */
	public int setType(int p0) {
		return COMex.VtblCall(11, getAddress(), p0);
	}

}
