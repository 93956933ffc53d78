package org.eclipse.swt.internal.ole.win32;

/**
 * Wraps an IHTMLParamElement pointer. Its IID and slots are those of the interface in mshtml.h: a slot is the method's
 * position in the vtable, counted from IUnknown's QueryInterface at 0. Only the methods the browser calls are here.
 */
public class IHTMLParamElement extends IDispatch {

	static final int LAST_METHOD_ID = 14;

	public static final GUID IIDIHTMLParamElement = COMex.IIDFromString("{3050F83D-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$

	public IHTMLParamElement(int address) {
		super(address);
	}

	/* get_name(BSTR *p) */
	public int getName(int[] p0) {
		return COMex.VtblCall(8, getAddress(), p0);
	}

	/* put_name(BSTR v) */
	public int setName(int p0) {
		return COMex.VtblCall(7, getAddress(), p0);
	}

	/* get_type(BSTR *p) */
	public int getType(int[] p0) {
		return COMex.VtblCall(12, getAddress(), p0);
	}

	/* put_type(BSTR v) */
	public int setType(int p0) {
		return COMex.VtblCall(11, getAddress(), p0);
	}

	/* get_value(BSTR *p) */
	public int getValue(int[] p0) {
		return COMex.VtblCall(10, getAddress(), p0);
	}

	/* put_value(BSTR v) */
	public int setValue(int p0) {
		return COMex.VtblCall(9, getAddress(), p0);
	}

	/* get_valueType(BSTR *p) */
	public int getValueType(int[] p0) {
		return COMex.VtblCall(14, getAddress(), p0);
	}

	/* put_valueType(BSTR v) */
	public int setValueType(int p0) {
		return COMex.VtblCall(13, getAddress(), p0);
	}

}
