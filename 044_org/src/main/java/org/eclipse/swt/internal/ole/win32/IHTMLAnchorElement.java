package org.eclipse.swt.internal.ole.win32;

/**
 * Wraps an IHTMLAnchorElement pointer. Its IID and slots are those of the interface in mshtml.h: a slot is the method's
 * position in the vtable, counted from IUnknown's QueryInterface at 0. Only the methods the browser calls are here.
 */
public class IHTMLAnchorElement extends IDispatch {

	static final int LAST_METHOD_ID = 47;

	public static final GUID IIDIHTMLAnchorElement = COMex.IIDFromString("{3050F1DA-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$

	public IHTMLAnchorElement(int address) {
		super(address);
	}

	/* get_accessKey(BSTR *p) */
	public int getAccessKey(int[] p0) {
		return COMex.VtblCall(40, getAddress(), p0);
	}

	/* put_accessKey(BSTR v) */
	public int setAccessKey(int p0) {
		return COMex.VtblCall(39, getAddress(), p0);
	}

	/* get_hash(BSTR *p) */
	public int getHash(int[] p0) {
		return COMex.VtblCall(34, getAddress(), p0);
	}

	/* put_hash(BSTR v) */
	public int setHash(int p0) {
		return COMex.VtblCall(33, getAddress(), p0);
	}

	/* get_host(BSTR *p) */
	public int getHost(int[] p0) {
		return COMex.VtblCall(22, getAddress(), p0);
	}

	/* put_host(BSTR v) */
	public int setHost(int p0) {
		return COMex.VtblCall(21, getAddress(), p0);
	}

	/* get_hostname(BSTR *p) */
	public int getHostname(int[] p0) {
		return COMex.VtblCall(24, getAddress(), p0);
	}

	/* put_hostname(BSTR v) */
	public int setHostname(int p0) {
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

	/* get_Methods(BSTR *p) */
	public int getMethods(int[] p0) {
		return COMex.VtblCall(18, getAddress(), p0);
	}

	/* put_Methods(BSTR v) */
	public int setMethods(int p0) {
		return COMex.VtblCall(17, getAddress(), p0);
	}

	/* get_mimeType(BSTR *p) */
	public int getMimeType(int[] p0) {
		return COMex.VtblCall(42, getAddress(), p0);
	}

	/* get_nameProp(BSTR *p) */
	public int getNameProp(int[] p0) {
		return COMex.VtblCall(43, getAddress(), p0);
	}

	/* get_name(BSTR *p) */
	public int getName(int[] p0) {
		return COMex.VtblCall(20, getAddress(), p0);
	}

	/* put_name(BSTR v) */
	public int setName(int p0) {
		return COMex.VtblCall(19, getAddress(), p0);
	}

	/* get_pathname(BSTR *p) */
	public int getPathname(int[] p0) {
		return COMex.VtblCall(26, getAddress(), p0);
	}

	/* put_pathname(BSTR v) */
	public int setPathname(int p0) {
		return COMex.VtblCall(25, getAddress(), p0);
	}

	/* get_port(BSTR *p) */
	public int getPort(int[] p0) {
		return COMex.VtblCall(28, getAddress(), p0);
	}

	/* put_port(BSTR v) */
	public int setPort(int p0) {
		return COMex.VtblCall(27, getAddress(), p0);
	}

	/* get_protocol(BSTR *p) */
	public int getProtocol(int[] p0) {
		return COMex.VtblCall(30, getAddress(), p0);
	}

	/* put_protocol(BSTR v) */
	public int setProtocol(int p0) {
		return COMex.VtblCall(29, getAddress(), p0);
	}

	/* get_protocolLong(BSTR *p) */
	public int getProtocolLong(int[] p0) {
		return COMex.VtblCall(41, getAddress(), p0);
	}

	/* get_rel(BSTR *p) */
	public int getRel(int[] p0) {
		return COMex.VtblCall(12, getAddress(), p0);
	}

	/* put_rel(BSTR v) */
	public int setRel(int p0) {
		return COMex.VtblCall(11, getAddress(), p0);
	}

	/* get_rev(BSTR *p) */
	public int getRev(int[] p0) {
		return COMex.VtblCall(14, getAddress(), p0);
	}

	/* put_rev(BSTR v) */
	public int setRev(int p0) {
		return COMex.VtblCall(13, getAddress(), p0);
	}

	/* get_search(BSTR *p) */
	public int getSearch(int[] p0) {
		return COMex.VtblCall(32, getAddress(), p0);
	}

	/* put_search(BSTR v) */
	public int setSearch(int p0) {
		return COMex.VtblCall(31, getAddress(), p0);
	}

	/* get_tabIndex(short *p) */
	public int getTabIndex(short[] p0) {
		return COMex.VtblCall(45, getAddress(), p0);
	}

	/* put_tabIndex(short v) */
	public int setTabIndex(short p0) {
		return COMex.VtblCall(44, getAddress(), p0);
	}

	/* get_target(BSTR *p) */
	public int getTarget(int[] p0) {
		return COMex.VtblCall(10, getAddress(), p0);
	}

	/* put_target(BSTR v) */
	public int setTarget(int p0) {
		return COMex.VtblCall(9, getAddress(), p0);
	}

	/* get_urn(BSTR *p) */
	public int getUrn(int[] p0) {
		return COMex.VtblCall(16, getAddress(), p0);
	}

	/* put_urn(BSTR v) */
	public int setUrn(int p0) {
		return COMex.VtblCall(15, getAddress(), p0);
	}

	/* blur() */
	public int blur() {
		return COMex.VtblCall(47, getAddress());
	}

	/* focus() */
	public int focus() {
		return COMex.VtblCall(46, getAddress());
	}

}
