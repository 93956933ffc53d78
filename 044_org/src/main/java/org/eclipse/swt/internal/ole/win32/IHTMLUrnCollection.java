package org.eclipse.swt.internal.ole.win32;

/**
 * Wraps an IHTMLUrnCollection pointer. Its IID and slots are those of the interface in mshtml.h: a slot is the method's
 * position in the vtable, counted from IUnknown's QueryInterface at 0. Only the methods the browser calls are here.
 */
public class IHTMLUrnCollection extends IDispatch {

	static final int LAST_METHOD_ID = 8;

	public static final GUID IIDIHTMLUrnCollection = COMex.IIDFromString("{3050F5E2-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$

	public IHTMLUrnCollection(int address) {
		super(address);
	}

	/* get_length(LONG *p) */
	public int getLength(int[] p0) {
		return COMex.VtblCall(7, getAddress(), p0);
	}

	/* item(LONG index, BSTR *ppUrn) */
	public int item(int p0, int[] p1) {
		return COMex.VtblCall(8, getAddress(), p0, p1);
	}

}
