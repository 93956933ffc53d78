package org.eclipse.swt.internal.ole.win32;

/**
 * Wraps an IHTMLAttributeCollection2 pointer. Its IID and slots are those of the interface in mshtml.h: a slot is the method's
 * position in the vtable, counted from IUnknown's QueryInterface at 0. Only the methods the browser calls are here.
 */
public class IHTMLAttributeCollection2 extends IDispatch {

	static final int LAST_METHOD_ID = 9;

	public static final GUID IIDIHTMLAttributeCollection2 = COMex.IIDFromString("{3050F80A-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$

	public IHTMLAttributeCollection2(int address) {
		super(address);
	}

	/* getNamedItem(BSTR bstrName, IHTMLDOMAttribute **newretNode) */
	public int getNamedItem(int p0, int[] p1) {
		return COMex.VtblCall(7, getAddress(), p0, p1);
	}

	/* setNamedItem(IHTMLDOMAttribute *ppNode, IHTMLDOMAttribute **newretNode) */
	public int setNamedItem(int p0, int[] p1) {
		return COMex.VtblCall(8, getAddress(), p0, p1);
	}

	/* removeNamedItem(BSTR bstrName, IHTMLDOMAttribute **newretNode) */
	public int removeNamedItem(int p0, int[] p1) {
		return COMex.VtblCall(9, getAddress(), p0, p1);
	}

}
