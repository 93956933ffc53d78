package org.eclipse.swt.internal.ole.win32;

/**
 * Wraps an IHTMLMapElement pointer. Its IID and slots are those of the interface in mshtml.h: a slot is the method's
 * position in the vtable, counted from IUnknown's QueryInterface at 0. Only the methods the browser calls are here.
 */
public class IHTMLMapElement extends IDispatch {

	static final int LAST_METHOD_ID = 9;

	public static final GUID IIDIHTMLMapElement = COMex.IIDFromString("{3050F266-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$

	public IHTMLMapElement(int address) {
		super(address);
	}

	/* get_areas(IHTMLAreasCollection **p) */
	public int getAreas(int[] p0) {
		return COMex.VtblCall(7, getAddress(), p0);
	}

	/* get_name(BSTR *p) */
	public int getName(int[] p0) {
		return COMex.VtblCall(9, getAddress(), p0);
	}

	/* put_name(BSTR v) */
	public int setName(int p0) {
		return COMex.VtblCall(8, getAddress(), p0);
	}

}
