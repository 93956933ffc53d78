package org.eclipse.swt.internal.ole.win32;

/**
 * Wraps an IHTMLOptionElement pointer. Its IID and slots are those of the interface in mshtml.h: a slot is the method's
 * position in the vtable, counted from IUnknown's QueryInterface at 0. Only the methods the browser calls are here.
 */
public class IHTMLOptionElement extends IDispatch {

	static final int LAST_METHOD_ID = 17;

	public static final GUID IIDIHTMLOptionElement = COMex.IIDFromString("{3050F211-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$

	public IHTMLOptionElement(int address) {
		super(address);
	}

	/* get_form(IHTMLFormElement **p) */
	public int getForm(int[] p0) {
		return COMex.VtblCall(17, getAddress(), p0);
	}

	/* get_defaultSelected(VARIANT_BOOL *p) */
	public int getDefaultSelected(int[] p0) {
		return COMex.VtblCall(12, getAddress(), p0);
	}

	/* put_defaultSelected(VARIANT_BOOL v) */
	public int setDefaultSelected(short p0) {
		return COMex.VtblCall(11, getAddress(), p0);
	}

	/* get_text(BSTR *p) */
	public int getText(int[] p0) {
		return COMex.VtblCall(16, getAddress(), p0);
	}

	/* get_index(LONG *p) */
	public int getIndex(int[] p0) {
		return COMex.VtblCall(14, getAddress(), p0);
	}

	/* get_selected(VARIANT_BOOL *p) */
	public int getSelected(int[] p0) {
		return COMex.VtblCall(8, getAddress(), p0);
	}

	/* put_selected(VARIANT_BOOL v) */
	public int setSelected(short p0) {
		return COMex.VtblCall(7, getAddress(), p0);
	}

	/* get_value(BSTR *p) */
	public int getValue(int[] p0) {
		return COMex.VtblCall(10, getAddress(), p0);
	}

	/* put_value(BSTR v) */
	public int setValue(int p0) {
		return COMex.VtblCall(9, getAddress(), p0);
	}

}
