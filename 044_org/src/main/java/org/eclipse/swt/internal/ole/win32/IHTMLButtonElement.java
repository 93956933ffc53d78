package org.eclipse.swt.internal.ole.win32;

/**
 * Wraps an IHTMLButtonElement pointer. Its IID and slots are those of the interface in mshtml.h: a slot is the method's
 * position in the vtable, counted from IUnknown's QueryInterface at 0. Only the methods the browser calls are here.
 */
public class IHTMLButtonElement extends IDispatch {

	static final int LAST_METHOD_ID = 17;

	public static final GUID IIDIHTMLButtonElement = COMex.IIDFromString("{3050F2BB-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$

	public IHTMLButtonElement(int address) {
		super(address);
	}

	/* createTextRange(IHTMLTxtRange **range) */
	public int createTextRange(int[] p0) {
		return COMex.VtblCall(17, getAddress(), p0);
	}

	/* get_form(IHTMLFormElement **p) */
	public int getForm(int[] p0) {
		return COMex.VtblCall(16, getAddress(), p0);
	}

	/* get_disabled(VARIANT_BOOL *p) */
	public int getDisabled(int[] p0) {
		return COMex.VtblCall(15, getAddress(), p0);
	}

	/* put_disabled(VARIANT_BOOL v) */
	public int setDisabled(int p0) {
		return COMex.VtblCall(14, getAddress(), p0);
	}

	/* get_name(BSTR *p) */
	public int getName(int[] p0) {
		return COMex.VtblCall(11, getAddress(), p0);
	}

	/* put_name(BSTR v) */
	public int setName(int p0) {
		return COMex.VtblCall(10, getAddress(), p0);
	}

	/* get_status(VARIANT *p) */
	public int getStatus(int p0) {
		return COMex.VtblCall(13, getAddress(), p0);
	}

	/* put_status(VARIANT v) */
	public int setStatus(VARIANT p0) {
		return COMex.VtblCall(12, getAddress(), p0);
	}

	/* get_type(BSTR *p) */
	public int getType(int[] p0) {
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

}
