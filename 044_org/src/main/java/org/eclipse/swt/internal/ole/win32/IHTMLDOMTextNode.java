package org.eclipse.swt.internal.ole.win32;

/**
 * Wraps an IHTMLDOMTextNode pointer. Its IID and slots are those of the interface in mshtml.h: a slot is the method's
 * position in the vtable, counted from IUnknown's QueryInterface at 0. Only the methods the browser calls are here.
 */
public class IHTMLDOMTextNode extends IDispatch {

	static final int LAST_METHOD_ID = 11;

	public static final GUID IIDIHTMLDOMTextNode = COMex.IIDFromString("{3050F4B1-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$

	public IHTMLDOMTextNode(int address) {
		super(address);
	}

	/* get_data(BSTR *p) */
	public int getData(int[] p0) {
		return COMex.VtblCall(8, getAddress(), p0);
	}

	/* put_data(BSTR v) */
	public int setData(int p0) {
		return COMex.VtblCall(7, getAddress(), p0);
	}

	/* get_length(LONG *p) */
	public int getLength(int[] p0) {
		return COMex.VtblCall(10, getAddress(), p0);
	}

	/* splitText(LONG offset, IHTMLDOMNode **pRetNode) */
	public int splitText(int p0, int[] p1) {
		return COMex.VtblCall(11, getAddress(), p0, p1);
	}

}
