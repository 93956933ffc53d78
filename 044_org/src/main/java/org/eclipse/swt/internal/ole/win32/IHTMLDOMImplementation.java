package org.eclipse.swt.internal.ole.win32;

/**
 * Wraps an IHTMLDOMImplementation pointer. Its IID and slots are those of the interface in mshtml.h: a slot is the method's
 * position in the vtable, counted from IUnknown's QueryInterface at 0. Only the methods the browser calls are here.
 */
public class IHTMLDOMImplementation extends IDispatch {

	static final int LAST_METHOD_ID = 7;

	public static final GUID IIDIHTMLDOMImplementation = COMex.IIDFromString("{3050F80D-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$

	public IHTMLDOMImplementation(int address) {
		super(address);
	}

	/* hasFeature(BSTR bstrfeature, VARIANT version, VARIANT_BOOL *pfHasFeature) */
	public int hasFeature(int p0, VARIANT p1, int[] p2) {
		return COMex.VtblCall(7, getAddress(), p0, p1, p2);
	}

}
