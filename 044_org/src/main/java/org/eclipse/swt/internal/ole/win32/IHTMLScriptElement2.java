package org.eclipse.swt.internal.ole.win32;

/**
 * Wraps an IHTMLScriptElement2 pointer. Its IID and slots are those of the interface in mshtml.h: a slot is the method's
 * position in the vtable, counted from IUnknown's QueryInterface at 0. Only the methods the browser calls are here.
 */
public class IHTMLScriptElement2 extends IDispatch {

	static final int LAST_METHOD_ID = 8;

	public static final GUID IIDIHTMLScriptElement2 = COMex.IIDFromString("{3050F828-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$

	public IHTMLScriptElement2(int address) {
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

}
