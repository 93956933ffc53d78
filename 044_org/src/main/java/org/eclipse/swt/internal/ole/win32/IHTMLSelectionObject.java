package org.eclipse.swt.internal.ole.win32;

/**
 * Wraps an IHTMLSelectionObject pointer. Its IID and slots are those of the interface in mshtml.h: a slot is the method's
 * position in the vtable, counted from IUnknown's QueryInterface at 0. Only the methods the browser calls are here.
 */
public class IHTMLSelectionObject extends IDispatch {

	static final int LAST_METHOD_ID = 10;

	public static final GUID IIDIHTMLSelectionObject = COMex.IIDFromString("{3050F25A-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$

	public IHTMLSelectionObject(int address) {
		super(address);
	}

	/* clear() */
	public int clear() {
		return COMex.VtblCall(9, getAddress());
	}

	/* empty() */
	public int empty() {
		return COMex.VtblCall(8, getAddress());
	}

	/* get_type(BSTR *p) */
	public int getType(int[] p0) {
		return COMex.VtblCall(10, getAddress(), p0);
	}

	/* createRange(IDispatch **range) */
	public int createRange(int[] p0) {
		return COMex.VtblCall(7, getAddress(), p0);
	}

}
