package org.eclipse.swt.internal.ole.win32;

/**
 * Wraps an IHTMLCommentElement2 pointer. Its IID and slots are those of the interface in mshtml.h: a slot is the method's
 * position in the vtable, counted from IUnknown's QueryInterface at 0. Only the methods the browser calls are here.
 */
public class IHTMLCommentElement2 extends IDispatch {

	static final int LAST_METHOD_ID = 14;

	public static final GUID IIDIHTMLCommentElement2 = COMex.IIDFromString("{3050F813-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$

	public IHTMLCommentElement2(int address) {
		super(address);
	}

	/* appendData(BSTR bstrstring) */
	public int appendData(int p0) {
		return COMex.VtblCall(11, getAddress(), p0);
	}

	/* deleteData(LONG offset, LONG Count) */
	public int deleteData(int p0, int p1) {
		return COMex.VtblCall(13, getAddress(), p0, p1);
	}

	/* get_data(BSTR *p) */
	public int getData(int[] p0) {
		return COMex.VtblCall(8, getAddress(), p0);
	}

	/* get_length(LONG *p) */
	public int getLength(int[] p0) {
		return COMex.VtblCall(9, getAddress(), p0);
	}

	/* insertData(LONG offset, BSTR bstrstring) */
	public int insertData(int p0, int p1) {
		return COMex.VtblCall(12, getAddress(), p0, p1);
	}

	/* replaceData(LONG offset, LONG Count, BSTR bstrstring) */
	public int replaceData(int p0, int p1, int p2) {
		return COMex.VtblCall(14, getAddress(), p0, p1, p2);
	}

	/* put_data(BSTR v) */
	public int setData(int p0) {
		return COMex.VtblCall(7, getAddress(), p0);
	}

	/* substringData(LONG offset, LONG Count, BSTR *pbstrsubString) */
	public int substringData(int p0, int p1, int[] p2) {
		return COMex.VtblCall(10, getAddress(), p0, p1, p2);
	}

}
