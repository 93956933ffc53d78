package org.eclipse.swt.internal.ole.win32;

/**
 * Wraps an IHTMLOpsProfile pointer. Its IID and slots are those of the interface in mshtml.h: a slot is the method's
 * position in the vtable, counted from IUnknown's QueryInterface at 0. Only the methods the browser calls are here.
 */
public class IHTMLOpsProfile extends IDispatch {

	static final int LAST_METHOD_ID = 15;

	public static final GUID IIDIHTMLOpsProfile = COMex.IIDFromString("{3050F401-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$

	public IHTMLOpsProfile(int address) {
		super(address);
	}

	/* addReadRequest(BSTR name, VARIANT reserved, VARIANT_BOOL *success) */
	public int addReadRequest(int p0, VARIANT p1, int[] p2) {
		return COMex.VtblCall(13, getAddress(), p0, p1, p2);
	}

	/* clearRequest() */
	public int clearRequest() {
		return COMex.VtblCall(8, getAddress());
	}

	/* doReadRequest(VARIANT usage, VARIANT fname, VARIANT domain, VARIANT path, VARIANT expire, VARIANT reserved) */
	public int doReadRequest(VARIANT p0, VARIANT p1, VARIANT p2, VARIANT p3, VARIANT p4, VARIANT p5) {
		return COMex.VtblCall(14, getAddress(), p0, p1, p2, p3, p4, p5);
	}

	/* getAttribute(BSTR name, BSTR *value) */
	public int getAttribute(int p0, int[] p1) {
		return COMex.VtblCall(10, getAddress(), p0, p1);
	}

}
