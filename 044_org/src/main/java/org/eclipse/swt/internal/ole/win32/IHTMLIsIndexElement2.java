package org.eclipse.swt.internal.ole.win32;

/**
 * Wraps an IHTMLIsIndexElement2 pointer. Its IID and slots are those of the interface in mshtml.h: a slot is the method's
 * position in the vtable, counted from IUnknown's QueryInterface at 0. Only the methods the browser calls are here.
 */
public class IHTMLIsIndexElement2 extends IDispatch {

	static final int LAST_METHOD_ID = 7;

	public static final GUID IIDIHTMLIsIndexElement2 = COMex.IIDFromString("{3050F82F-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$

	public IHTMLIsIndexElement2(int address) {
		super(address);
	}

	/* get_form(IHTMLFormElement **p) */
	public int getForm(int[] p0) {
		return COMex.VtblCall(7, getAddress(), p0);
	}

}
