package org.eclipse.swt.internal.ole.win32;

/**
 * Wraps an IHTMLElement2 pointer. Its IID and slots are those of the interface in mshtml.h: a slot is the method's
 * position in the vtable, counted from IUnknown's QueryInterface at 0. Only the methods the browser calls are here.
 */
public class IHTMLElement2 extends IDispatch {

	static final int LAST_METHOD_ID = 104;

	public static final GUID IIDIHTMLElement2 = COMex.IIDFromString("{3050F434-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$

	public IHTMLElement2(int address) {
		super(address);
	}

	/* getElementsByTagName(BSTR v, IHTMLElementCollection **pelColl) */
	public int getElementsByTagName(int p0, int[] p1) {
		return COMex.VtblCall(104, getAddress(), p0, p1);
	}

	/* get_runtimeStyle(IHTMLStyle **p) */
	public int getRuntimeStyle(int[] p0) {
		return COMex.VtblCall(97, getAddress(), p0);
	}

	/* get_scopeName(BSTR *p) */
	public int getScopeName(int[] p0) {
		return COMex.VtblCall(7, getAddress(), p0);
	}

	/* addBehavior(BSTR bstrUrl, VARIANT *pvarFactory, LONG *pCookie) */
	public int addBehavior(int p0, int p1, int[] p2) {
		return COMex.VtblCall(95, getAddress(), p0, p1, p2);
	}

	/* removeBehavior(LONG cookie, VARIANT_BOOL *pfResult) */
	public int removeBehavior(int p0, int[] p1) {
		return COMex.VtblCall(96, getAddress(), p0, p1);
	}

	/* removeExpression(BSTR propname, VARIANT_BOOL *pfSuccess) */
	public int removeExpression(int p0, int[] p1) {
		return COMex.VtblCall(47, getAddress(), p0, p1);
	}

	/* replaceAdjacentText(BSTR where, BSTR newText, BSTR *oldText) */
	public int replaceAdjacentText(int p0, int p1, int[] p2) {
		return COMex.VtblCall(93, getAddress(), p0, p1, p2);
	}

	/* applyElement(IHTMLElement *apply, BSTR where, IHTMLElement **applied) */
	public int applyElement(int p0, int p1, int[] p2) {
		return COMex.VtblCall(91, getAddress(), p0, p1, p2);
	}

	/* get_behaviorUrns(IDispatch **p) */
	public int getBehaviorUrns(int[] p0) {
		return COMex.VtblCall(98, getAddress(), p0);
	}

	/* blur() */
	public int blur() {
		return COMex.VtblCall(59, getAddress());
	}

	/* clearAttributes() */
	public int clearAttributes() {
		return COMex.VtblCall(86, getAddress());
	}

	/* get_clientHeight(LONG *p) */
	public int getClientHeight(int[] p0) {
		return COMex.VtblCall(62, getAddress(), p0);
	}

	/* get_clientLeft(LONG *p) */
	public int getClientLeft(int[] p0) {
		return COMex.VtblCall(65, getAddress(), p0);
	}

	/* get_clientTop(LONG *p) */
	public int getClientTop(int[] p0) {
		return COMex.VtblCall(64, getAddress(), p0);
	}

	/* get_clientWidth(LONG *p) */
	public int getClientWidth(int[] p0) {
		return COMex.VtblCall(63, getAddress(), p0);
	}

	/* get_scrollHeight(LONG *p) */
	public int getScrollHeight(int[] p0) {
		return COMex.VtblCall(80, getAddress(), p0);
	}

	/* get_scrollLeft(LONG *p) */
	public int getScrollLeft(int[] p0) {
		return COMex.VtblCall(85, getAddress(), p0);
	}

	/* get_scrollTop(LONG *p) */
	public int getScrollTop(int[] p0) {
		return COMex.VtblCall(83, getAddress(), p0);
	}

	/* get_scrollWidth(LONG *p) */
	public int getScrollWidth(int[] p0) {
		return COMex.VtblCall(81, getAddress(), p0);
	}

	/* componentFromPoint(LONG x, LONG y, BSTR *component) */
	public int componentFromPoint(int p0, int p1, int[] p2) {
		return COMex.VtblCall(12, getAddress(), p0, p1, p2);
	}

	/* get_accessKey(BSTR *p) */
	public int getAccessKey(int[] p0) {
		return COMex.VtblCall(52, getAddress(), p0);
	}

	/* put_accessKey(BSTR v) */
	public int setAccessKey(int p0) {
		return COMex.VtblCall(51, getAddress(), p0);
	}

	/* get_dir(BSTR *p) */
	public int getDir(int[] p0) {
		return COMex.VtblCall(78, getAddress(), p0);
	}

	/* put_dir(BSTR v) */
	public int setDir(int p0) {
		return COMex.VtblCall(77, getAddress(), p0);
	}

	/* get_readyState(VARIANT *p) */
	public int getReadyState(int p0) {
		return COMex.VtblCall(68, getAddress(), p0);
	}

	/* get_readyStateValue(LONG *p) */
	public int getReadyStateValue(int[] p0) {
		return COMex.VtblCall(103, getAddress(), p0);
	}

	/* get_tagUrn(BSTR *p) */
	public int getTagUrn(int[] p0) {
		return COMex.VtblCall(100, getAddress(), p0);
	}

	/* put_tagUrn(BSTR v) */
	public int setTagUrn(int p0) {
		return COMex.VtblCall(99, getAddress(), p0);
	}

	/* get_tabIndex(short *p) */
	public int getTabIndex(short[] p0) {
		return COMex.VtblCall(49, getAddress(), p0);
	}

	/* put_tabIndex(short v) */
	public int setTabIndex(short p0) {
		return COMex.VtblCall(48, getAddress(), p0);
	}

	/* createControlRange(IDispatch **range) */
	public int createControlRange(int[] p0) {
		return COMex.VtblCall(79, getAddress(), p0);
	}

	/* get_currentStyle(IHTMLCurrentStyle **p) */
	public int getCurrentStyle(int[] p0) {
		return COMex.VtblCall(40, getAddress(), p0);
	}

	/* doScroll(VARIANT component) */
	public int doScroll(VARIANT2 p0) {
		return COMex.VtblCall(13, getAddress(), p0);
	}

	/* getAdjacentText(BSTR where, BSTR *text) */
	public int getAdjacentText(int p0, int[] p1) {
		return COMex.VtblCall(92, getAddress(), p0, p1);
	}

	/* getBoundingClientRect(IHTMLRect **pRect) */
	public int getBoundingClientRect(int[] p0) {
		return COMex.VtblCall(44, getAddress(), p0);
	}

	/* getClientRects(IHTMLRectCollection **pRectCol) */
	public int getClientRects(int[] p0) {
		return COMex.VtblCall(43, getAddress(), p0);
	}

	/* getExpression(BSTR propname, VARIANT *expression) */
	public int getExpression(int p0, int p1) {
		return COMex.VtblCall(46, getAddress(), p0, p1);
	}

	/* setExpression(BSTR propname, BSTR expression, BSTR language) */
	public int setExpression(int p0, int p1, int p2) {
		return COMex.VtblCall(45, getAddress(), p0, p1, p2);
	}

	/* mergeAttributes(IHTMLElement *mergeThis) */
	public int mergeAttributes(int p0) {
		return COMex.VtblCall(87, getAddress(), p0);
	}

	/* setCapture(VARIANT_BOOL containerCapture) */
	public int setCapture(short p0) {
		return COMex.VtblCall(8, getAddress(), p0);
	}

	/* insertAdjacentElement(BSTR where, IHTMLElement *insertedElement, IHTMLElement **inserted) */
	public int insertAdjacentElement(int p0, int p1, int[] p2) {
		return COMex.VtblCall(90, getAddress(), p0, p1, p2);
	}

	/* focus() */
	public int focus() {
		return COMex.VtblCall(50, getAddress());
	}

	/* releaseCapture() */
	public int releaseCapture() {
		return COMex.VtblCall(9, getAddress());
	}

}
