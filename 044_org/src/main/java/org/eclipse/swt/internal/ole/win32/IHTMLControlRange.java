package org.eclipse.swt.internal.ole.win32;

/**
 * Wraps an IHTMLControlRange pointer. Its IID and slots are those of the interface in mshtml.h: a slot is the method's
 * position in the vtable, counted from IUnknown's QueryInterface at 0. Only the methods the browser calls are here.
 */
public class IHTMLControlRange extends IDispatch {

	static final int LAST_METHOD_ID = 21;

	public static final GUID IIDIHTMLControlRange = COMex.IIDFromString("{3050F29C-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$

	public IHTMLControlRange(int address) {
		super(address);
	}

	/* execCommand(BSTR cmdID, VARIANT_BOOL showUI, VARIANT value, VARIANT_BOOL *pfRet) */
	public int execCommand(int p0, short p1, VARIANT p2, int[] p3) {
		return COMex.VtblCall(18, getAddress(), p0, p1, p2, p3);
	}

	/* execCommandShowHelp(BSTR cmdID, VARIANT_BOOL *pfRet) */
	public int execCommandShowHelp(int p0, int[] p1) {
		return COMex.VtblCall(19, getAddress(), p0, p1);
	}

	/* queryCommandEnabled(BSTR cmdID, VARIANT_BOOL *pfRet) */
	public int queryCommandEnabled(int p0, int[] p1) {
		return COMex.VtblCall(13, getAddress(), p0, p1);
	}

	/* queryCommandIndeterm(BSTR cmdID, VARIANT_BOOL *pfRet) */
	public int queryCommandIndeterm(int p0, int[] p1) {
		return COMex.VtblCall(15, getAddress(), p0, p1);
	}

	/* queryCommandState(BSTR cmdID, VARIANT_BOOL *pfRet) */
	public int queryCommandState(int p0, int[] p1) {
		return COMex.VtblCall(14, getAddress(), p0, p1);
	}

	/* queryCommandSupported(BSTR cmdID, VARIANT_BOOL *pfRet) */
	public int queryCommandSupported(int p0, int[] p1) {
		return COMex.VtblCall(12, getAddress(), p0, p1);
	}

	/* queryCommandText(BSTR cmdID, BSTR *pcmdText) */
	public int queryCommandText(int p0, int[] p1) {
		return COMex.VtblCall(16, getAddress(), p0, p1);
	}

	/* queryCommandValue(BSTR cmdID, VARIANT *pcmdValue) */
	public int queryCommandValue(int p0, int p1) {
		return COMex.VtblCall(17, getAddress(), p0, p1);
	}

	/* scrollIntoView(VARIANT varargStart) */
	public int scrollIntoView(VARIANT p0) {
		return COMex.VtblCall(11, getAddress(), p0);
	}

	/* select() */
	public int select() {
		return COMex.VtblCall(7, getAddress());
	}

	/* add(IHTMLControlElement *item) */
	public int add(int p0) {
		return COMex.VtblCall(8, getAddress(), p0);
	}

	/* commonParentElement(IHTMLElement **parent) */
	public int commonParentElement(int[] p0) {
		return COMex.VtblCall(20, getAddress(), p0);
	}

	/* item(LONG index, IHTMLElement **pdisp) */
	public int item(int p0, int[] p1) {
		return COMex.VtblCall(10, getAddress(), p0, p1);
	}

	/* get_length(LONG *p) */
	public int getLength(int[] p0) {
		return COMex.VtblCall(21, getAddress(), p0);
	}

	/* remove(LONG index) */
	public int remove(int p0) {
		return COMex.VtblCall(9, getAddress(), p0);
	}

}
