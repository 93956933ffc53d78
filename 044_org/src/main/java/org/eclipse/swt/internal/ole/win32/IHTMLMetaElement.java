package org.eclipse.swt.internal.ole.win32;

/**
 * Wraps an IHTMLMetaElement pointer. Its IID and slots are those of the interface in mshtml.h: a slot is the method's
 * position in the vtable, counted from IUnknown's QueryInterface at 0. Only the methods the browser calls are here.
 */
public class IHTMLMetaElement extends IDispatch {

	static final int LAST_METHOD_ID = 16;

	public static final GUID IIDIHTMLMetaElement = COMex.IIDFromString("{3050F203-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$

	public IHTMLMetaElement(int address) {
		super(address);
	}

	/* get_charset(BSTR *p) */
	public int getCharset(int[] p0) {
		return COMex.VtblCall(16, getAddress(), p0);
	}

	/* put_charset(BSTR v) */
	public int setCharset(int p0) {
		return COMex.VtblCall(15, getAddress(), p0);
	}

	/* get_content(BSTR *p) */
	public int getContent(int[] p0) {
		return COMex.VtblCall(10, getAddress(), p0);
	}

	/* put_content(BSTR v) */
	public int setContent(int p0) {
		return COMex.VtblCall(9, getAddress(), p0);
	}

	/* get_httpEquiv(BSTR *p) */
	public int getHttpEquiv(int[] p0) {
		return COMex.VtblCall(8, getAddress(), p0);
	}

	/* put_httpEquiv(BSTR v) */
	public int setHttpEquiv(int p0) {
		return COMex.VtblCall(7, getAddress(), p0);
	}

	/* get_name(BSTR *p) */
	public int getName(int[] p0) {
		return COMex.VtblCall(12, getAddress(), p0);
	}

	/* put_name(BSTR v) */
	public int setName(int p0) {
		return COMex.VtblCall(11, getAddress(), p0);
	}

	/* get_url(BSTR *p) */
	public int getUrl(int[] p0) {
		return COMex.VtblCall(14, getAddress(), p0);
	}

	/* put_url(BSTR v) */
	public int setUrl(int p0) {
		return COMex.VtblCall(13, getAddress(), p0);
	}

}
