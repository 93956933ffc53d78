package org.eclipse.swt.internal.ole.win32;

/**
 * Wraps an IHTMLLinkElement pointer. Its IID and slots are those of the interface in mshtml.h: a slot is the method's
 * position in the vtable, counted from IUnknown's QueryInterface at 0. Only the methods the browser calls are here.
 */
public class IHTMLLinkElement extends IDispatch {

	static final int LAST_METHOD_ID = 26;

	public static final GUID IIDIHTMLLinkElement = COMex.IIDFromString("{3050F205-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$

	public IHTMLLinkElement(int address) {
		super(address);
	}

	/* get_disabled(VARIANT_BOOL *p) */
	public int getDisabled(int[] p0) {
		return COMex.VtblCall(24, getAddress(), p0);
	}

	/* put_disabled(VARIANT_BOOL v) */
	public int setDisabled(int p0) {
		return COMex.VtblCall(23, getAddress(), p0);
	}

	/* get_href(BSTR *p) */
	public int getHref(int[] p0) {
		return COMex.VtblCall(8, getAddress(), p0);
	}

	/* put_href(BSTR v) */
	public int setHref(int p0) {
		return COMex.VtblCall(7, getAddress(), p0);
	}

	/* get_media(BSTR *p) */
	public int getMedia(int[] p0) {
		return COMex.VtblCall(26, getAddress(), p0);
	}

	/* put_media(BSTR v) */
	public int setMedia(int p0) {
		return COMex.VtblCall(25, getAddress(), p0);
	}

	/* get_readyState(BSTR *p) */
	public int getReadyState(int[] p0) {
		return COMex.VtblCall(15, getAddress(), p0);
	}

	/* get_rel(BSTR *p) */
	public int getRel(int[] p0) {
		return COMex.VtblCall(10, getAddress(), p0);
	}

	/* put_rel(BSTR v) */
	public int setRel(int p0) {
		return COMex.VtblCall(9, getAddress(), p0);
	}

	/* get_rev(BSTR *p) */
	public int getRev(int[] p0) {
		return COMex.VtblCall(12, getAddress(), p0);
	}

	/* put_rev(BSTR v) */
	public int setRev(int p0) {
		return COMex.VtblCall(11, getAddress(), p0);
	}

	/* get_type(BSTR *p) */
	public int getType(int[] p0) {
		return COMex.VtblCall(14, getAddress(), p0);
	}

	/* put_type(BSTR v) */
	public int setType(int p0) {
		return COMex.VtblCall(13, getAddress(), p0);
	}

	/* get_styleSheet(IHTMLStyleSheet **p) */
	public int getStyleSheet(int[] p0) {
		return COMex.VtblCall(22, getAddress(), p0);
	}

}
