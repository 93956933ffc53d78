package org.eclipse.swt.internal.ole.win32;

/**
 * Wraps an IHTMLDocument pointer. Its IID and slots are those of the interface in mshtml.h: a slot is the method's
 * position in the vtable, counted from IUnknown's QueryInterface at 0. Only the methods the browser calls are here.
 */
public class IHTMLDocument extends IDispatch {

	static final int LAST_METHOD_ID = 7;

	public static final GUID IIDIHTMLDocument = COMex.IIDFromString("{626FC520-A41E-11CF-A731-00A0C9082637}"); //$NON-NLS-1$

	public IHTMLDocument(int address) {
		super(address);
	}

	/* get_Script(IDispatch **p) */
	public int getScript(int[] p0) {
		return COMex.VtblCall(7, getAddress(), p0);
	}

}
