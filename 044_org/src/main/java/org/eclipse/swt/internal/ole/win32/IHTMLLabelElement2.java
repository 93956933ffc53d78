package org.eclipse.swt.internal.ole.win32;

/**
 * Wraps an IHTMLLabelElement2 pointer (mshtml.h). Slots are the interface's vtable positions in mshtml.h, counted from
 * IUnknown's QueryInterface at 0; only the methods the DOM classes call are here.
 */
public class IHTMLLabelElement2 extends IDispatch {

	static final int LAST_METHOD_ID = 7;

	public static final GUID IIDIHTMLLabelElement2 = COMex.IIDFromString("{3050F832-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$

	public IHTMLLabelElement2(int address) {
		super(address);
	}

	/* get_form(IHTMLFormElement **p) */
	public int getForm(int[] p0) {
		return COMex.VtblCall(7, getAddress(), p0);
	}

}
