package org.eclipse.swt.internal.ole.win32;

/**
 * Wraps an IHTMLLocation pointer. Its IID and slots are those of the interface in mshtml.h: a slot is the method's
 * position in the vtable, counted from IUnknown's QueryInterface at 0. Only the methods the browser calls are here.
 */
public class IHTMLLocation extends IDispatch {

	static final int LAST_METHOD_ID = 26;

	public static final GUID IIDIHTMLLocation = COMex.IIDFromString("{163BB1E0-6E00-11CF-837A-48DC04C10000}"); //$NON-NLS-1$

	public IHTMLLocation(int address) {
		super(address);
	}

	/* assign(BSTR bstr) */
	public int assign(int p0) {
		return COMex.VtblCall(25, getAddress(), p0);
	}

	/* get_hash(BSTR *p) */
	public int getHash(int[] p0) {
		return COMex.VtblCall(22, getAddress(), p0);
	}

	/* put_hash(BSTR v) */
	public int setHash(int p0) {
		return COMex.VtblCall(21, getAddress(), p0);
	}

	/* get_host(BSTR *p) */
	public int getHost(int[] p0) {
		return COMex.VtblCall(12, getAddress(), p0);
	}

	/* put_host(BSTR v) */
	public int setHost(int p0) {
		return COMex.VtblCall(11, getAddress(), p0);
	}

	/* get_hostname(BSTR *p) */
	public int getHostname(int[] p0) {
		return COMex.VtblCall(14, getAddress(), p0);
	}

	/* put_hostname(BSTR v) */
	public int setHostname(int p0) {
		return COMex.VtblCall(13, getAddress(), p0);
	}

	/* get_href(BSTR *p) */
	public int getHref(int[] p0) {
		return COMex.VtblCall(8, getAddress(), p0);
	}

	/* put_href(BSTR v) */
	public int setHref(int p0) {
		return COMex.VtblCall(7, getAddress(), p0);
	}

	/* get_pathname(BSTR *p) */
	public int getPathname(int[] p0) {
		return COMex.VtblCall(18, getAddress(), p0);
	}

	/* put_pathname(BSTR v) */
	public int setPathname(int p0) {
		return COMex.VtblCall(17, getAddress(), p0);
	}

	/* get_port(BSTR *p) */
	public int getPort(int[] p0) {
		return COMex.VtblCall(16, getAddress(), p0);
	}

	/* put_port(BSTR v) */
	public int setPort(int p0) {
		return COMex.VtblCall(15, getAddress(), p0);
	}

	/* get_protocol(BSTR *p) */
	public int getProtocol(int[] p0) {
		return COMex.VtblCall(10, getAddress(), p0);
	}

	/* put_protocol(BSTR v) */
	public int setProtocol(int p0) {
		return COMex.VtblCall(9, getAddress(), p0);
	}

	/* reload(VARIANT_BOOL flag) */
	public int reload(int p0) {
		return COMex.VtblCall(23, getAddress(), p0);
	}

	/* replace(BSTR bstr) */
	public int replace(int p0) {
		return COMex.VtblCall(24, getAddress(), p0);
	}

	/* get_search(BSTR *p) */
	public int getSearch(int[] p0) {
		return COMex.VtblCall(20, getAddress(), p0);
	}

	/* put_search(BSTR v) */
	public int setSearch(int p0) {
		return COMex.VtblCall(19, getAddress(), p0);
	}

}
