package org.eclipse.swt.internal.ole.win32;

/**
 * Wraps an IHTMLBaseElement pointer. Its IID and slots are those of the interface in mshtml.h: a slot is the method's
 * position in the vtable, counted from IUnknown's QueryInterface at 0. Only the methods the browser calls are here.
 */
public class IHTMLBaseElement extends IDispatch {

	static final int LAST_METHOD_ID = 10;

	public static final GUID IIDIHTMLBaseElement = COMex.IIDFromString("{3050F204-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$

	public IHTMLBaseElement(int address) {
		super(address);
	}

	/* get_target(BSTR *p) */
	public int getTarget(int[] p0) {
		return COMex.VtblCall(10, getAddress(), p0);
	}

	/* put_target(BSTR v) */
	public int setTarget(int p0) {
		return COMex.VtblCall(9, getAddress(), p0);
	}

	/* get_href(BSTR *p) */
	public int getHref(int[] p0) {
		return COMex.VtblCall(8, getAddress(), p0);
	}

	/* put_href(BSTR v) */
	public int setHref(int p0) {
		return COMex.VtblCall(7, getAddress(), p0);
	}

}
