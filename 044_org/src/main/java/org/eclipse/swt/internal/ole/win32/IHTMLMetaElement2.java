package org.eclipse.swt.internal.ole.win32;

/**
 * Wraps an IHTMLMetaElement2 pointer. Its IID and slots are those of the interface in mshtml.h: a slot is the method's
 * position in the vtable, counted from IUnknown's QueryInterface at 0. Only the methods the browser calls are here.
 */
public class IHTMLMetaElement2 extends IDispatch {

	static final int LAST_METHOD_ID = 8;

	public static final GUID IIDIHTMLMetaElement2 = COMex.IIDFromString("{3050F81F-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$

	public IHTMLMetaElement2(int address) {
		super(address);
	}

	/* get_scheme(BSTR *p) */
	public int getScheme(int[] p0) {
		return COMex.VtblCall(8, getAddress(), p0);
	}

	/* put_scheme(BSTR v) */
	public int setScheme(int p0) {
		return COMex.VtblCall(7, getAddress(), p0);
	}

}
