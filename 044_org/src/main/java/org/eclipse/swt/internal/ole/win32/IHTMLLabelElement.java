package org.eclipse.swt.internal.ole.win32;

/**
 * Wraps an IHTMLLabelElement pointer. Its IID and slots are those of the interface in mshtml.h: a slot is the method's
 * position in the vtable, counted from IUnknown's QueryInterface at 0. Only the methods the browser calls are here.
 */
public class IHTMLLabelElement extends IDispatch {

	static final int LAST_METHOD_ID = 10;

	public static final GUID IIDIHTMLLabelElement = COMex.IIDFromString("{3050F32A-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$

	public IHTMLLabelElement(int address) {
		super(address);
	}

	/* get_accessKey(BSTR *p) */
	public int getAccessKey(int[] p0) {
		return COMex.VtblCall(10, getAddress(), p0);
	}

	/* put_accessKey(BSTR v) */
	public int setAccessKey(int p0) {
		return COMex.VtblCall(9, getAddress(), p0);
	}

	/* get_htmlFor(BSTR *p) */
	public int getHtmlFor(int[] p0) {
		return COMex.VtblCall(8, getAddress(), p0);
	}

	/* put_htmlFor(BSTR v) */
	public int setHtmlFor(int p0) {
		return COMex.VtblCall(7, getAddress(), p0);
	}

}
