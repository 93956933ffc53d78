package org.eclipse.swt.internal.ole.win32;

/**
 * Wraps an IHTMLIFrameElement pointer. Its IID and slots are those of the interface in mshtml.h: a slot is the method's
 * position in the vtable, counted from IUnknown's QueryInterface at 0. Only the methods the browser calls are here.
 */
public class IHTMLIFrameElement extends IDispatch {

	static final int LAST_METHOD_ID = 12;

	public static final GUID IIDIHTMLIFrameElement = COMex.IIDFromString("{3050F315-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$

	public IHTMLIFrameElement(int address) {
		super(address);
	}

	/* get_align(BSTR *p) */
	public int getAlign(int[] p0) {
		return COMex.VtblCall(12, getAddress(), p0);
	}

	/* put_align(BSTR v) */
	public int setAlign(int p0) {
		return COMex.VtblCall(11, getAddress(), p0);
	}

	/* get_hspace(LONG *p) */
	public int getHspace(int[] p0) {
		return COMex.VtblCall(10, getAddress(), p0);
	}

	/* put_hspace(LONG v) */
	public int setHspace(int p0) {
		return COMex.VtblCall(9, getAddress(), p0);
	}

	/* get_vspace(LONG *p) */
	public int getVspace(int[] p0) {
		return COMex.VtblCall(8, getAddress(), p0);
	}

	/* put_vspace(LONG v) */
	public int setVspace(int p0) {
		return COMex.VtblCall(7, getAddress(), p0);
	}

}
