package org.eclipse.swt.internal.ole.win32;

/**
 * Wraps an IHTMLNamespaceCollection pointer. Its IID and slots are those of the interface in mshtml.h: a slot is the method's
 * position in the vtable, counted from IUnknown's QueryInterface at 0. Only the methods the browser calls are here.
 */
public class IHTMLNamespaceCollection extends IDispatch {

	static final int LAST_METHOD_ID = 9;

	public static final GUID IIDIHTMLNamespaceCollection = COMex.IIDFromString("{3050F6B8-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$

	public IHTMLNamespaceCollection(int address) {
		super(address);
	}

	/* get_length(LONG *p) */
	public int getLength(int[] p0) {
		return COMex.VtblCall(7, getAddress(), p0);
	}

	/* item(VARIANT index, IDispatch **ppNamespace) */
	public int item(VARIANT p0, int[] p1) {
		return COMex.VtblCall(8, getAddress(), p0, p1);
	}

}
