package org.eclipse.swt.internal.ole.win32;

/**
 * Wraps an IHTMLDocument3 pointer. Its IID and slots are those of the interface in mshtml.h: a slot is the method's
 * position in the vtable, counted from IUnknown's QueryInterface at 0. Only the methods the browser calls are here.
 */
public class IHTMLDocument3 extends IDispatch {

	static final int LAST_METHOD_ID = 47;

	public static final GUID IIDIHTMLDocument3 = COMex.IIDFromString("{3050F485-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$

	public IHTMLDocument3(int address) {
		super(address);
	}

	/* get_documentElement(IHTMLElement **p) */
	public int getDocumentElement(int[] p0) {
		return COMex.VtblCall(10, getAddress(), p0);
	}

	/* createDocumentFragment(IHTMLDocument2 **pNewDoc) */
	public int createDocumentFragment(int[] p0) {
		return COMex.VtblCall(34, getAddress(), p0);
	}

	/* createTextNode(BSTR text, IHTMLDOMNode **newTextNode) */
	public int createTextNode(int p0, int[] p1) {
		return COMex.VtblCall(9, getAddress(), p0, p1);
	}

	/* getElementById(BSTR v, IHTMLElement **pel) */
	public int getElementById(int p0, int[] p1) {
		return COMex.VtblCall(46, getAddress(), p0, p1);
	}

	/* getElementsByTagName(BSTR v, IHTMLElementCollection **pelColl) */
	public int getElementsByTagName(int p0, int[] p1) {
		return COMex.VtblCall(47, getAddress(), p0, p1);
	}

	/* get_parentDocument(IHTMLDocument2 **p) */
	public int getParentDocument(int[] p0) {
		return COMex.VtblCall(35, getAddress(), p0);
	}

	/* recalc(VARIANT_BOOL fForce) */
	public int recalc(int p0) {
		return COMex.VtblCall(8, getAddress(), p0);
	}

	/* releaseCapture() */
	public int releaseCapture() {
		return COMex.VtblCall(7, getAddress());
	}

	/* get_dir(BSTR *p) */
	public int getDir(int[] p0) {
		return COMex.VtblCall(29, getAddress(), p0);
	}

	/* put_dir(BSTR v) */
	public int setDir(int p0) {
		return COMex.VtblCall(28, getAddress(), p0);
	}

	/* get_uniqueID(BSTR *p) */
	public int getUniqueID(int[] p0) {
		return COMex.VtblCall(11, getAddress(), p0);
	}

	/* getElementsByName(BSTR v, IHTMLElementCollection **pelColl) */
	public int getElementsByName(int p0, int[] p1) {
		return COMex.VtblCall(45, getAddress(), p0, p1);
	}

}
