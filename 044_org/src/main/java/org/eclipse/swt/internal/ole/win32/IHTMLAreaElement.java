package org.eclipse.swt.internal.ole.win32;

/**
 * Wraps an IHTMLAreaElement pointer. Its IID and slots are those of the interface in mshtml.h: a slot is the method's
 * position in the vtable, counted from IUnknown's QueryInterface at 0. Only the methods the browser calls are here.
 */
public class IHTMLAreaElement extends IDispatch {

	static final int LAST_METHOD_ID = 40;

	public static final GUID IIDIHTMLAreaElement = COMex.IIDFromString("{3050F265-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$

	public IHTMLAreaElement(int address) {
		super(address);
	}

	/* get_alt(BSTR *p) */
	public int getAlt(int[] p0) {
		return COMex.VtblCall(16, getAddress(), p0);
	}

	/* put_alt(BSTR v) */
	public int setAlt(int p0) {
		return COMex.VtblCall(15, getAddress(), p0);
	}

	/* get_coords(BSTR *p) */
	public int getCoords(int[] p0) {
		return COMex.VtblCall(10, getAddress(), p0);
	}

	/* put_coords(BSTR v) */
	public int setCoords(int p0) {
		return COMex.VtblCall(9, getAddress(), p0);
	}

	/* get_href(BSTR *p) */
	public int getHref(int[] p0) {
		return COMex.VtblCall(12, getAddress(), p0);
	}

	/* put_href(BSTR v) */
	public int setHref(int p0) {
		return COMex.VtblCall(11, getAddress(), p0);
	}

	/* get_hash(BSTR *p) */
	public int getHash(int[] p0) {
		return COMex.VtblCall(32, getAddress(), p0);
	}

	/* put_hash(BSTR v) */
	public int setHash(int p0) {
		return COMex.VtblCall(31, getAddress(), p0);
	}

	/* get_host(BSTR *p) */
	public int getHost(int[] p0) {
		return COMex.VtblCall(20, getAddress(), p0);
	}

	/* put_host(BSTR v) */
	public int setHost(int p0) {
		return COMex.VtblCall(19, getAddress(), p0);
	}

	/* get_hostname(BSTR *p) */
	public int getHostname(int[] p0) {
		return COMex.VtblCall(22, getAddress(), p0);
	}

	/* put_hostname(BSTR v) */
	public int setHostname(int p0) {
		return COMex.VtblCall(21, getAddress(), p0);
	}

	/* get_noHref(VARIANT_BOOL *p) */
	public int getNoHref(int[] p0) {
		return COMex.VtblCall(18, getAddress(), p0);
	}

	/* put_noHref(VARIANT_BOOL v) */
	public int setNoHref(int p0) {
		return COMex.VtblCall(17, getAddress(), p0);
	}

	/* get_port(BSTR *p) */
	public int getPort(int[] p0) {
		return COMex.VtblCall(26, getAddress(), p0);
	}

	/* put_port(BSTR v) */
	public int setPort(int p0) {
		return COMex.VtblCall(25, getAddress(), p0);
	}

	/* get_protocol(BSTR *p) */
	public int getProtocol(int[] p0) {
		return COMex.VtblCall(28, getAddress(), p0);
	}

	/* put_protocol(BSTR v) */
	public int setProtocol(int p0) {
		return COMex.VtblCall(27, getAddress(), p0);
	}

	/* get_search(BSTR *p) */
	public int getSearch(int[] p0) {
		return COMex.VtblCall(30, getAddress(), p0);
	}

	/* put_search(BSTR v) */
	public int setSearch(int p0) {
		return COMex.VtblCall(29, getAddress(), p0);
	}

	/* get_shape(BSTR *p) */
	public int getShape(int[] p0) {
		return COMex.VtblCall(8, getAddress(), p0);
	}

	/* put_shape(BSTR v) */
	public int setShape(int p0) {
		return COMex.VtblCall(7, getAddress(), p0);
	}

	/* get_target(BSTR *p) */
	public int getTarget(int[] p0) {
		return COMex.VtblCall(14, getAddress(), p0);
	}

	/* put_target(BSTR v) */
	public int setTarget(int p0) {
		return COMex.VtblCall(13, getAddress(), p0);
	}

}
