package org.eclipse.swt.internal.ole.win32;

/**
 * Wraps an IHTMLObjectElement3 pointer. Its IID and slots are those of the interface in mshtml.h: a slot is the method's
 * position in the vtable, counted from IUnknown's QueryInterface at 0. Only the methods the browser calls are here.
 */
public class IHTMLObjectElement3 extends IDispatch {

	static final int LAST_METHOD_ID = 18;

	public static final GUID IIDIHTMLObjectElement3 = COMex.IIDFromString("{3050F827-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$

	public IHTMLObjectElement3(int address) {
		super(address);
	}

	/* get_alt(BSTR *p) */
	public int getAlt(int[] p0) {
		return COMex.VtblCall(10, getAddress(), p0);
	}

	/* put_alt(BSTR v) */
	public int setAlt(int p0) {
		return COMex.VtblCall(9, getAddress(), p0);
	}

	/* get_archive(BSTR *p) */
	public int getArchive(int[] p0) {
		return COMex.VtblCall(8, getAddress(), p0);
	}

	/* put_archive(BSTR v) */
	public int setArchive(int p0) {
		return COMex.VtblCall(7, getAddress(), p0);
	}

	/* put_border(VARIANT v) */
	public int setBorder(VARIANT p0) {
		return COMex.VtblCall(15, getAddress(), p0);
	}

	/* get_border(VARIANT *p) */
	public int getBorder(int p0) {
		return COMex.VtblCall(16, getAddress(), p0);
	}

	/* get_declare(VARIANT_BOOL *p) */
	public int getDeclare(int[] p0) {
		return COMex.VtblCall(12, getAddress(), p0);
	}

	/* put_declare(VARIANT_BOOL v) */
	public int setDeclare(int p0) {
		return COMex.VtblCall(11, getAddress(), p0);
	}

	/* get_standby(BSTR *p) */
	public int getStandby(int[] p0) {
		return COMex.VtblCall(14, getAddress(), p0);
	}

	/* put_standby(BSTR v) */
	public int setStandby(int p0) {
		return COMex.VtblCall(13, getAddress(), p0);
	}

	/* get_useMap(BSTR *p) */
	public int getUseMap(int[] p0) {
		return COMex.VtblCall(18, getAddress(), p0);
	}

	/* put_useMap(BSTR v) */
	public int setUseMap(int p0) {
		return COMex.VtblCall(17, getAddress(), p0);
	}

}
