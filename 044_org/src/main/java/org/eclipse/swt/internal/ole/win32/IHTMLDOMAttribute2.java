package org.eclipse.swt.internal.ole.win32;

/**
 * Wraps an IHTMLDOMAttribute2 pointer. Its IID and slots are those of the interface in mshtml.h: a slot is the method's
 * position in the vtable, counted from IUnknown's QueryInterface at 0. Only the methods the browser calls are here.
 */
public class IHTMLDOMAttribute2 extends IDispatch {

	static final int LAST_METHOD_ID = 25;

	public static final GUID IIDIHTMLDOMAttribute2 = COMex.IIDFromString("{3050F810-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$

	public IHTMLDOMAttribute2(int address) {
		super(address);
	}

	/* get_name(BSTR *p) */
	public int getName(int[] p0) {
		return COMex.VtblCall(7, getAddress(), p0);
	}

	/* get_value(BSTR *p) */
	public int getValue(int[] p0) {
		return COMex.VtblCall(9, getAddress(), p0);
	}

	/* put_value(BSTR v) */
	public int setValue(int p0) {
		return COMex.VtblCall(8, getAddress(), p0);
	}

	/* get_expando(VARIANT_BOOL *p) */
	public int getExpando(int[] p0) {
		return COMex.VtblCall(10, getAddress(), p0);
	}

}
