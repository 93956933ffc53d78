package org.eclipse.swt.internal.ole.win32;

/**
 * Wraps an IHTMLDocument5 pointer. Its IID and slots are those of the interface in mshtml.h: a slot is the method's
 * position in the vtable, counted from IUnknown's QueryInterface at 0. Only the methods the browser calls are here.
 */
public class IHTMLDocument5 extends IDispatch {

	static final int LAST_METHOD_ID = 25;

	public static final GUID IIDIHTMLDocument5 = COMex.IIDFromString("{3050F80C-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$

	public IHTMLDocument5(int address) {
		super(address);
	}

	/* createComment(BSTR bstrdata, IHTMLDOMNode **ppRetNode) */
	public int createComment(int p0, int[] p1) {
		return COMex.VtblCall(12, getAddress(), p0, p1);
	}

	/* get_doctype(IHTMLDOMNode **p) */
	public int getDoctype(int[] p0) {
		return COMex.VtblCall(9, getAddress(), p0);
	}

	/* get_implementation(IHTMLDOMImplementation **p) */
	public int getImplementation(int[] p0) {
		return COMex.VtblCall(10, getAddress(), p0);
	}

	/* createAttribute(BSTR bstrattrName, IHTMLDOMAttribute **ppattribute) */
	public int createAttribute(int p0, int[] p1) {
		return COMex.VtblCall(11, getAddress(), p0, p1);
	}

	/* get_compatMode(BSTR *p) */
	public int getCompatMode(int[] p0) {
		return COMex.VtblCall(25, getAddress(), p0);
	}

}
