package org.eclipse.swt.internal.ole.win32;

/**
 * Wraps an IHTMLControlElement pointer. Its IID and slots are those of the interface in mshtml.h: a slot is the method's
 * position in the vtable, counted from IUnknown's QueryInterface at 0. Only the methods the browser calls are here.
 */
public class IHTMLControlElement extends IDispatch {

	static final int LAST_METHOD_ID = 24;

	public static final GUID IIDIHTMLControlElement = COMex.IIDFromString("{3050F4E9-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$

	public IHTMLControlElement(int address) {
		super(address);
	}

	/* get_accessKey(BSTR *p) */
	public int getAccessKey(int[] p0) {
		return COMex.VtblCall(11, getAddress(), p0);
	}

	/* put_accessKey(BSTR v) */
	public int setAccessKey(int p0) {
		return COMex.VtblCall(10, getAddress(), p0);
	}

	/* focus() */
	public int focus() {
		return COMex.VtblCall(9, getAddress());
	}

	/* blur() */
	public int blur() {
		return COMex.VtblCall(18, getAddress());
	}

	/* get_tabIndex(short *p) */
	public int getTabIndex(short[] p0) {
		return COMex.VtblCall(8, getAddress(), p0);
	}

	/* put_tabIndex(short v) */
	public int setTabIndex(short p0) {
		return COMex.VtblCall(7, getAddress(), p0);
	}

	/* get_clientHeight(LONG *p) */
	public int getClientHeight(int[] p0) {
		return COMex.VtblCall(21, getAddress(), p0);
	}

	/* get_clientLeft(LONG *p) */
	public int getClientLeft(int[] p0) {
		return COMex.VtblCall(24, getAddress(), p0);
	}

	/* get_clientTop(LONG *p) */
	public int getClientTop(int[] p0) {
		return COMex.VtblCall(23, getAddress(), p0);
	}

	/* get_clientWidth(LONG *p) */
	public int getClientWidth(int[] p0) {
		return COMex.VtblCall(22, getAddress(), p0);
	}

}
