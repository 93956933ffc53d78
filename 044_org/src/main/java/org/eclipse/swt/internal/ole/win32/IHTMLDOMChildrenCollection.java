package org.eclipse.swt.internal.ole.win32;

/**
 * Wraps an IHTMLDOMChildrenCollection pointer. Its IID and slots are those of the interface in mshtml.h: a slot is the method's
 * position in the vtable, counted from IUnknown's QueryInterface at 0. Only the methods the browser calls are here.
 */
public class IHTMLDOMChildrenCollection extends IDispatch {

	static final int LAST_METHOD_ID = 9;

	public static final GUID IIDIHTMLDOMChildrenCollection = COMex.IIDFromString("{3050F5AB-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$

	public IHTMLDOMChildrenCollection(int address) {
		super(address);
	}

	/* get_length(LONG *p) */
	public int getLength(int[] p0) {
		return COMex.VtblCall(7, getAddress(), p0);
	}

	/* item(LONG index, IDispatch **ppItem) */
	public int item(int p0, int[] p1) {
		return COMex.VtblCall(9, getAddress(), p0, p1);
	}

}
