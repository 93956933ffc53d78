package org.eclipse.swt.internal.ole.win32;

/**
 * Wraps an IHTMLMarqueeElement pointer. Its IID and slots are those of the interface in mshtml.h: a slot is the method's
 * position in the vtable, counted from IUnknown's QueryInterface at 0. Only the methods the browser calls are here.
 */
public class IHTMLMarqueeElement extends IDispatch {

	static final int LAST_METHOD_ID = 36;

	public static final GUID IIDIHTMLMarqueeElement = COMex.IIDFromString("{3050F2B5-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$

	public IHTMLMarqueeElement(int address) {
		super(address);
	}

	/* get_behavior(BSTR *p) */
	public int getBehavior(int[] p0) {
		return COMex.VtblCall(14, getAddress(), p0);
	}

	/* put_behavior(BSTR v) */
	public int setBehavior(int p0) {
		return COMex.VtblCall(13, getAddress(), p0);
	}

	/* get_bgColor(VARIANT *p) */
	public int getBgColor(int p0) {
		return COMex.VtblCall(8, getAddress(), p0);
	}

	/* put_bgColor(VARIANT v) */
	public int setBgColor(VARIANT p0) {
		return COMex.VtblCall(7, getAddress(), p0);
	}

	/* get_direction(BSTR *p) */
	public int getDirection(int[] p0) {
		return COMex.VtblCall(12, getAddress(), p0);
	}

	/* put_direction(BSTR v) */
	public int setDirection(int p0) {
		return COMex.VtblCall(11, getAddress(), p0);
	}

	/* get_height(VARIANT *p) */
	public int getHeight(int p0) {
		return COMex.VtblCall(32, getAddress(), p0);
	}

	/* put_height(VARIANT v) */
	public int setHeight(VARIANT p0) {
		return COMex.VtblCall(31, getAddress(), p0);
	}

	/* get_hspace(LONG *p) */
	public int getHspace(int[] p0) {
		return COMex.VtblCall(22, getAddress(), p0);
	}

	/* put_hspace(LONG v) */
	public int setHspace(int p0) {
		return COMex.VtblCall(21, getAddress(), p0);
	}

	/* get_loop(LONG *p) */
	public int getLoop(int[] p0) {
		return COMex.VtblCall(18, getAddress(), p0);
	}

	/* put_loop(LONG v) */
	public int setLoop(int p0) {
		return COMex.VtblCall(17, getAddress(), p0);
	}

	/* get_scrollAmount(LONG *p) */
	public int getScrollAmount(int[] p0) {
		return COMex.VtblCall(16, getAddress(), p0);
	}

	/* put_scrollAmount(LONG v) */
	public int setScrollAmount(int p0) {
		return COMex.VtblCall(15, getAddress(), p0);
	}

	/* start() */
	public int Start() {
		return COMex.VtblCall(35, getAddress());
	}

	/* stop() */
	public int stop() {
		return COMex.VtblCall(36, getAddress());
	}

	/* get_trueSpeed(VARIANT_BOOL *p) */
	public int getTrueSpeed(int[] p0) {
		return COMex.VtblCall(34, getAddress(), p0);
	}

	/* put_trueSpeed(VARIANT_BOOL v) */
	public int setTrueSpeed(int p0) {
		return COMex.VtblCall(33, getAddress(), p0);
	}

	/* get_vspace(LONG *p) */
	public int getVspace(int[] p0) {
		return COMex.VtblCall(20, getAddress(), p0);
	}

	/* put_vspace(LONG v) */
	public int setVspace(int p0) {
		return COMex.VtblCall(19, getAddress(), p0);
	}

	/* get_width(VARIANT *p) */
	public int getWidth(int p0) {
		return COMex.VtblCall(30, getAddress(), p0);
	}

	/* put_width(VARIANT v) */
	public int setWidth(VARIANT p0) {
		return COMex.VtblCall(29, getAddress(), p0);
	}

}
