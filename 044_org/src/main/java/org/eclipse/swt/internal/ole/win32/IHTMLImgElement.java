package org.eclipse.swt.internal.ole.win32;

/**
 * Wraps an IHTMLImgElement pointer. Its IID and slots are those of the interface in mshtml.h: a slot is the method's
 * position in the vtable, counted from IUnknown's QueryInterface at 0. Only the methods the browser calls are here.
 */
public class IHTMLImgElement extends IDispatch {

	static final int LAST_METHOD_ID = 54;

	public static final GUID IIDIHTMLImgElement = COMex.IIDFromString("{3050F240-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$

	public IHTMLImgElement(int address) {
		super(address);
	}

	/* get_lowsrc(BSTR *p) */
	public int getLowsrc(int[] p0) {
		return COMex.VtblCall(30, getAddress(), p0);
	}

	/* put_lowsrc(BSTR v) */
	public int setLowsrc(int p0) {
		return COMex.VtblCall(29, getAddress(), p0);
	}

	/* get_name(BSTR *p) */
	public int getName(int[] p0) {
		return COMex.VtblCall(48, getAddress(), p0);
	}

	/* put_name(BSTR v) */
	public int setName(int p0) {
		return COMex.VtblCall(47, getAddress(), p0);
	}

	/* get_nameProp(BSTR *p) */
	public int getNameProp(int[] p0) {
		return COMex.VtblCall(18, getAddress(), p0);
	}

	/* get_protocol(BSTR *p) */
	public int getProtocol(int[] p0) {
		return COMex.VtblCall(16, getAddress(), p0);
	}

	/* get_start(BSTR *p) */
	public int getStart(int[] p0) {
		return COMex.VtblCall(54, getAddress(), p0);
	}

	/* put_start(BSTR v) */
	public int setStart(int p0) {
		return COMex.VtblCall(53, getAddress(), p0);
	}

	/* get_align(BSTR *p) */
	public int getAlign(int[] p0) {
		return COMex.VtblCall(40, getAddress(), p0);
	}

	/* put_align(BSTR v) */
	public int setAlign(int p0) {
		return COMex.VtblCall(39, getAddress(), p0);
	}

	/* get_alt(BSTR *p) */
	public int getAlt(int[] p0) {
		return COMex.VtblCall(26, getAddress(), p0);
	}

	/* put_alt(BSTR v) */
	public int setAlt(int p0) {
		return COMex.VtblCall(25, getAddress(), p0);
	}

	/* get_border(VARIANT *p) */
	public int getBorder(int p0) {
		return COMex.VtblCall(20, getAddress(), p0);
	}

	/* put_border(VARIANT v) */
	public int setBorder(VARIANT p0) {
		return COMex.VtblCall(19, getAddress(), p0);
	}

	/* get_complete(VARIANT_BOOL *p) */
	public int getComplete(int[] p0) {
		return COMex.VtblCall(36, getAddress(), p0);
	}

	/* get_hspace(LONG *p) */
	public int getHspace(int[] p0) {
		return COMex.VtblCall(24, getAddress(), p0);
	}

	/* put_hspace(LONG v) */
	public int setHspace(int p0) {
		return COMex.VtblCall(23, getAddress(), p0);
	}

	/* get_isMap(VARIANT_BOOL *p) */
	public int getIsMap(int[] p0) {
		return COMex.VtblCall(8, getAddress(), p0);
	}

	/* put_isMap(VARIANT_BOOL v) */
	public int setIsMap(int p0) {
		return COMex.VtblCall(7, getAddress(), p0);
	}

	/* get_dynsrc(BSTR *p) */
	public int getDynsrc(int[] p0) {
		return COMex.VtblCall(34, getAddress(), p0);
	}

	/* put_dynsrc(BSTR v) */
	public int setDynsrc(int p0) {
		return COMex.VtblCall(33, getAddress(), p0);
	}

	/* get_fileCreatedDate(BSTR *p) */
	public int getFileCreatedDate(int[] p0) {
		return COMex.VtblCall(13, getAddress(), p0);
	}

	/* get_fileModifiedDate(BSTR *p) */
	public int getFileModifiedDate(int[] p0) {
		return COMex.VtblCall(14, getAddress(), p0);
	}

	/* get_fileSize(BSTR *p) */
	public int getFileSize(int[] p0) {
		return COMex.VtblCall(12, getAddress(), p0);
	}

	/* get_fileUpdatedDate(BSTR *p) */
	public int getFileUpdatedDate(int[] p0) {
		return COMex.VtblCall(15, getAddress(), p0);
	}

	/* get_href(BSTR *p) */
	public int getHref(int[] p0) {
		return COMex.VtblCall(17, getAddress(), p0);
	}

	/* get_loop(VARIANT *p) */
	public int getLoop(int p0) {
		return COMex.VtblCall(38, getAddress(), p0);
	}

	/* put_loop(VARIANT v) */
	public int setLoop(VARIANT p0) {
		return COMex.VtblCall(37, getAddress(), p0);
	}

	/* get_mimeType(BSTR *p) */
	public int getMimeType(int[] p0) {
		return COMex.VtblCall(11, getAddress(), p0);
	}

	/* get_src(BSTR *p) */
	public int getSrc(int[] p0) {
		return COMex.VtblCall(28, getAddress(), p0);
	}

	/* put_src(BSTR v) */
	public int setSrc(int p0) {
		return COMex.VtblCall(27, getAddress(), p0);
	}

	/* get_useMap(BSTR *p) */
	public int getUseMap(int[] p0) {
		return COMex.VtblCall(10, getAddress(), p0);
	}

	/* put_useMap(BSTR v) */
	public int setUseMap(int p0) {
		return COMex.VtblCall(9, getAddress(), p0);
	}

	/* get_vrml(BSTR *p) */
	public int getVrml(int[] p0) {
		return COMex.VtblCall(32, getAddress(), p0);
	}

	/* put_vrml(BSTR v) */
	public int setVrml(int p0) {
		return COMex.VtblCall(31, getAddress(), p0);
	}

	/* get_vspace(LONG *p) */
	public int getVspace(int[] p0) {
		return COMex.VtblCall(22, getAddress(), p0);
	}

	/* put_vspace(LONG v) */
	public int setVspace(int p0) {
		return COMex.VtblCall(21, getAddress(), p0);
	}

	/* get_width(LONG *p) */
	public int getWidth(int[] p0) {
		return COMex.VtblCall(50, getAddress(), p0);
	}

	/* put_width(LONG v) */
	public int setWidth(int p0) {
		return COMex.VtblCall(49, getAddress(), p0);
	}

	/* get_height(LONG *p) */
	public int getHeight(int[] p0) {
		return COMex.VtblCall(52, getAddress(), p0);
	}

	/* put_height(LONG v) */
	public int setHeight(int p0) {
		return COMex.VtblCall(51, getAddress(), p0);
	}

}
