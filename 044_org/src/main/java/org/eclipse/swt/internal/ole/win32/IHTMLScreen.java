package org.eclipse.swt.internal.ole.win32;

/**
 * Wraps an IHTMLScreen pointer. Its IID and slots are those of the interface in mshtml.h: a slot is the method's
 * position in the vtable, counted from IUnknown's QueryInterface at 0. Only the methods the browser calls are here.
 */
public class IHTMLScreen extends IDispatch {

	static final int LAST_METHOD_ID = 16;

	public static final GUID IIDIHTMLScreen = COMex.IIDFromString("{3050F35C-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$

	public IHTMLScreen(int address) {
		super(address);
	}

	/* get_availHeight(LONG *p) */
	public int getAvailHeight(int[] p0) {
		return COMex.VtblCall(14, getAddress(), p0);
	}

	/* get_availWidth(LONG *p) */
	public int getAvailWidth(int[] p0) {
		return COMex.VtblCall(15, getAddress(), p0);
	}

	/* get_bufferDepth(LONG *p) */
	public int getBufferDepth(int[] p0) {
		return COMex.VtblCall(9, getAddress(), p0);
	}

	/* put_bufferDepth(LONG v) */
	public int setBufferDepth(int p0) {
		return COMex.VtblCall(8, getAddress(), p0);
	}

	/* get_colorDepth(LONG *p) */
	public int getColorDepth(int[] p0) {
		return COMex.VtblCall(7, getAddress(), p0);
	}

	/* get_fontSmoothingEnabled(VARIANT_BOOL *p) */
	public int getFontSmoothingEnabled(int[] p0) {
		return COMex.VtblCall(16, getAddress(), p0);
	}

	/* get_height(LONG *p) */
	public int getHeight(int[] p0) {
		return COMex.VtblCall(11, getAddress(), p0);
	}

	/* get_width(LONG *p) */
	public int getWidth(int[] p0) {
		return COMex.VtblCall(10, getAddress(), p0);
	}

	/* get_updateInterval(LONG *p) */
	public int getUpdateInterval(int[] p0) {
		return COMex.VtblCall(13, getAddress(), p0);
	}

	/* put_updateInterval(LONG v) */
	public int setUpdateInterval(int p0) {
		return COMex.VtblCall(12, getAddress(), p0);
	}

}
