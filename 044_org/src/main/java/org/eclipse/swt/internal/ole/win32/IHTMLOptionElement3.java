package org.eclipse.swt.internal.ole.win32;

/**
 * Wraps an IHTMLOptionElement3 pointer. Its IID and slots are those of the interface in mshtml.h: a slot is the method's
 * position in the vtable, counted from IUnknown's QueryInterface at 0. Only the methods the browser calls are here.
 */
public class IHTMLOptionElement3 extends IDispatch {

	static final int LAST_METHOD_ID = 8;

	public static final GUID IIDIHTMLOptionElement3 = COMex.IIDFromString("{3050F820-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$

	public IHTMLOptionElement3(int address) {
		super(address);
	}

	/* get_label(BSTR *p) */
	public int getLabel(int[] p0) {
		return COMex.VtblCall(8, getAddress(), p0);
	}

	/* put_label(BSTR v) */
	public int setLabel(int p0) {
		return COMex.VtblCall(7, getAddress(), p0);
	}

}
