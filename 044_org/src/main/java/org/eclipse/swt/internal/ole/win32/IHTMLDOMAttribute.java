package org.eclipse.swt.internal.ole.win32;

/**
 * Wraps an IHTMLDOMAttribute pointer. Its IID and slots are those of the interface in mshtml.h: a slot is the method's
 * position in the vtable, counted from IUnknown's QueryInterface at 0. Only the methods the browser calls are here.
 */
public class IHTMLDOMAttribute extends IDispatch {

	static final int LAST_METHOD_ID = 10;

	public static final GUID IIDIHTMLDOMAttribute = COMex.IIDFromString("{3050F4B0-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$

	public IHTMLDOMAttribute(int address) {
		super(address);
	}

	/* get_specified(VARIANT_BOOL *p) */
	public int getSpecified(int[] p0) {
		return COMex.VtblCall(10, getAddress(), p0);
	}

}
