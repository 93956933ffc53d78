package org.eclipse.swt.internal.ole.win32;

/**
 * Wraps an IHTMLLinkElement2 pointer. Its IID and slots are those of the interface in mshtml.h: a slot is the method's
 * position in the vtable, counted from IUnknown's QueryInterface at 0. Only the methods the browser calls are here.
 */
public class IHTMLLinkElement2 extends IDispatch {

	static final int LAST_METHOD_ID = 8;

	public static final GUID IIDIHTMLLinkElement2 = COMex.IIDFromString("{3050F4E5-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$

	public IHTMLLinkElement2(int address) {
		super(address);
	}

	/* get_target(BSTR *p) */
	public int getTarget(int[] p0) {
		return COMex.VtblCall(8, getAddress(), p0);
	}

	/* put_target(BSTR v) */
	public int setTarget(int p0) {
		return COMex.VtblCall(7, getAddress(), p0);
	}

}
