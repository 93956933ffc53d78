package org.eclipse.swt.internal.ole.win32;

/**
 * Wraps an IHTMLLinkElement3 pointer. Its IID and slots are those of the interface in mshtml.h: a slot is the method's
 * position in the vtable, counted from IUnknown's QueryInterface at 0. Only the methods the browser calls are here.
 */
public class IHTMLLinkElement3 extends IDispatch {

	static final int LAST_METHOD_ID = 10;

	public static final GUID IIDIHTMLLinkElement3 = COMex.IIDFromString("{3050F81E-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$

	public IHTMLLinkElement3(int address) {
		super(address);
	}

	/* get_charset(BSTR *p) */
	public int getCharset(int[] p0) {
		return COMex.VtblCall(8, getAddress(), p0);
	}

	/* put_charset(BSTR v) */
	public int setCharset(int p0) {
		return COMex.VtblCall(7, getAddress(), p0);
	}

	/* get_hreflang(BSTR *p) */
	public int getHreflang(int[] p0) {
		return COMex.VtblCall(10, getAddress(), p0);
	}

	/* put_hreflang(BSTR v) */
	public int setHreflang(int p0) {
		return COMex.VtblCall(9, getAddress(), p0);
	}

}
