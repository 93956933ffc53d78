package org.eclipse.swt.internal.ole.win32;

/**
 * Wraps an IHTMLHtmlElement pointer. Its IID and slots are those of the interface in mshtml.h: a slot is the method's
 * position in the vtable, counted from IUnknown's QueryInterface at 0. Only the methods the browser calls are here.
 */
public class IHTMLHtmlElement extends IDispatch {

	static final int LAST_METHOD_ID = 8;

	public static final GUID IIDIHTMLHtmlElement = COMex.IIDFromString("{3050F81C-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$

	public IHTMLHtmlElement(int address) {
		super(address);
	}

	/* get_version(BSTR *p) */
	public int getVersion(int[] p0) {
		return COMex.VtblCall(8, getAddress(), p0);
	}

	/* put_version(BSTR v) */
	public int setVersion(int p0) {
		return COMex.VtblCall(7, getAddress(), p0);
	}

}
