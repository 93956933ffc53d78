package org.eclipse.swt.internal.ole.win32;

/**
 * Wraps an IHTMLObjectElement pointer. Its IID and slots are those of the interface in mshtml.h: a slot is the method's
 * position in the vtable, counted from IUnknown's QueryInterface at 0. Only the methods the browser calls are here.
 */
public class IHTMLObjectElement extends IDispatch {

	static final int LAST_METHOD_ID = 40;

	public static final GUID IIDIHTMLObjectElement = COMex.IIDFromString("{3050F24F-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$

	public IHTMLObjectElement(int address) {
		super(address);
	}

	/* get_form(IHTMLFormElement **p) */
	public int getForm(int[] p0) {
		return COMex.VtblCall(25, getAddress(), p0);
	}

	/* get_classid(BSTR *p) */
	public int getClassid(int[] p0) {
		return COMex.VtblCall(8, getAddress(), p0);
	}

	/* get_code(BSTR *p) */
	public int getCode(int[] p0) {
		return COMex.VtblCall(21, getAddress(), p0);
	}

	/* put_code(BSTR v) */
	public int setCode(int p0) {
		return COMex.VtblCall(20, getAddress(), p0);
	}

	/* get_align(BSTR *p) */
	public int getAlign(int[] p0) {
		return COMex.VtblCall(13, getAddress(), p0);
	}

	/* put_align(BSTR v) */
	public int setAlign(int p0) {
		return COMex.VtblCall(12, getAddress(), p0);
	}

	/* put_altHtml(BSTR v) */
	public int setAltHtml(int p0) {
		return COMex.VtblCall(35, getAddress(), p0);
	}

	/* get_BaseHref(BSTR *p) */
	public int getBaseHref(int[] p0) {
		return COMex.VtblCall(22, getAddress(), p0);
	}

	/* put_height(VARIANT v) */
	public int setHeight(VARIANT p0) {
		return COMex.VtblCall(28, getAddress(), p0);
	}

	/* get_codeBase(BSTR *p) */
	public int getCodeBase(int[] p0) {
		return COMex.VtblCall(17, getAddress(), p0);
	}

	/* put_codeBase(BSTR v) */
	public int setCodeBase(int p0) {
		return COMex.VtblCall(16, getAddress(), p0);
	}

	/* get_codeType(BSTR *p) */
	public int getCodeType(int[] p0) {
		return COMex.VtblCall(19, getAddress(), p0);
	}

	/* put_codeType(BSTR v) */
	public int setCodeType(int p0) {
		return COMex.VtblCall(18, getAddress(), p0);
	}

	/* get_hspace(LONG *p) */
	public int getHspace(int[] p0) {
		return COMex.VtblCall(40, getAddress(), p0);
	}

	/* put_hspace(LONG v) */
	public int setHspace(int p0) {
		return COMex.VtblCall(39, getAddress(), p0);
	}

	/* get_name(BSTR *p) */
	public int getName(int[] p0) {
		return COMex.VtblCall(15, getAddress(), p0);
	}

	/* put_name(BSTR v) */
	public int setName(int p0) {
		return COMex.VtblCall(14, getAddress(), p0);
	}

	/* get_object(IDispatch **p) */
	public int getObject(int[] p0) {
		return COMex.VtblCall(7, getAddress(), p0);
	}

	/* get_readyState(LONG *p) */
	public int getReadyState(int[] p0) {
		return COMex.VtblCall(30, getAddress(), p0);
	}

	/* get_type(BSTR *p) */
	public int getType(int[] p0) {
		return COMex.VtblCall(24, getAddress(), p0);
	}

	/* put_type(BSTR v) */
	public int setType(int p0) {
		return COMex.VtblCall(23, getAddress(), p0);
	}

	/* get_vspace(LONG *p) */
	public int getVspace(int[] p0) {
		return COMex.VtblCall(38, getAddress(), p0);
	}

	/* put_vspace(LONG v) */
	public int setVspace(int p0) {
		return COMex.VtblCall(37, getAddress(), p0);
	}

	/* get_width(VARIANT *p) */
	public int getWidth(int p0) {
		return COMex.VtblCall(27, getAddress(), p0);
	}

	/* put_width(VARIANT v) */
	public int setWidth(VARIANT p0) {
		return COMex.VtblCall(26, getAddress(), p0);
	}

	/* get_height(VARIANT *p) */
	public int getHeight(int p0) {
		return COMex.VtblCall(29, getAddress(), p0);
	}

}
