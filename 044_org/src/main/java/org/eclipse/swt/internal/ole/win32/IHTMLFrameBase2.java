package org.eclipse.swt.internal.ole.win32;

/**
 * Wraps an IHTMLFrameBase2 pointer. Its IID and slots are those of the interface in mshtml.h: a slot is the method's
 * position in the vtable, counted from IUnknown's QueryInterface at 0. Only the methods the browser calls are here.
 */
public class IHTMLFrameBase2 extends IDispatch {

	static final int LAST_METHOD_ID = 14;

	public static final GUID IIDIHTMLFrameBase2 = COMex.IIDFromString("{3050F6DB-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$

	public IHTMLFrameBase2(int address) {
		super(address);
	}

	/* get_allowTransparency(VARIANT_BOOL *p) */
	public int getAllowTransparency(int[] p0) {
		return COMex.VtblCall(14, getAddress(), p0);
	}

	/* put_allowTransparency(VARIANT_BOOL v) */
	public int setAllowTransparency(int p0) {
		return COMex.VtblCall(13, getAddress(), p0);
	}

	/* get_contentWindow(IHTMLWindow2 **p) */
	public int getContentWindow(int[] p0) {
		return COMex.VtblCall(7, getAddress(), p0);
	}

}
