package org.eclipse.swt.internal.ole.win32;

/**
 * Wraps an IHTMLLIElement pointer. Its IID and slots are those of the interface in mshtml.h: a slot is the method's
 * position in the vtable, counted from IUnknown's QueryInterface at 0. Only the methods the browser calls are here.
 */
public class IHTMLLIElement extends IDispatch {

	static final int LAST_METHOD_ID = 10;

	public static final GUID IIDIHTMLLIElement = COMex.IIDFromString("{3050F1E0-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$

	public IHTMLLIElement(int address) {
		super(address);
	}

	/* get_type(BSTR *p) */
	public int getType(int[] p0) {
		return COMex.VtblCall(8, getAddress(), p0);
	}

	/* put_type(BSTR v) */
	public int setType(int p0) {
		return COMex.VtblCall(7, getAddress(), p0);
	}

	/* get_value(LONG *p) */
	public int getValue(int[] p0) {
		return COMex.VtblCall(10, getAddress(), p0);
	}

	/* put_value(LONG v) */
	public int setValue(int p0) {
		return COMex.VtblCall(9, getAddress(), p0);
	}

}
