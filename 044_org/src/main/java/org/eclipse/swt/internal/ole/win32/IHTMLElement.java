package org.eclipse.swt.internal.ole.win32;

/**
 * Wraps an IHTMLElement pointer. Its IID and slots are those of the interface in mshtml.h: a slot is the method's
 * position in the vtable, counted from IUnknown's QueryInterface at 0. Only the methods the browser calls are here.
 */
public class IHTMLElement extends IDispatch {

	static final int LAST_METHOD_ID = 93;

	public static final GUID IIDIHTMLElement = COMex.IIDFromString("{3050F1FF-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$

	public IHTMLElement(int address) {
		super(address);
	}

	/* get_tagName(BSTR *p) */
	public int getTagName(int[] p0) {
		return COMex.VtblCall(14, getAddress(), p0);
	}

	/* getAttribute(BSTR strAttributeName, LONG lFlags, VARIANT *AttributeValue) */
	public int getAttribute(int p0, int p1, int p2) {
		return COMex.VtblCall(8, getAddress(), p0, p1, p2);
	}

	/* setAttribute(BSTR strAttributeName, VARIANT AttributeValue, LONG lFlags) */
	public int setAttribute(int p0, VARIANT p1, int p2) {
		return COMex.VtblCall(7, getAddress(), p0, p1, p2);
	}

	/* removeAttribute(BSTR strAttributeName, LONG lFlags, VARIANT_BOOL *pfSuccess) */
	public int removeAttribute(int p0, int p1, int[] p2) {
		return COMex.VtblCall(9, getAddress(), p0, p1, p2);
	}

	/* get_all(IDispatch **p) */
	public int getAll(int[] p0) {
		return COMex.VtblCall(93, getAddress(), p0);
	}

	/* get_children(IDispatch **p) */
	public int getChildren(int[] p0) {
		return COMex.VtblCall(92, getAddress(), p0);
	}

	/* get_filters(IHTMLFiltersCollection **p) */
	public int getFilters(int[] p0) {
		return COMex.VtblCall(70, getAddress(), p0);
	}

	/* get_style(IHTMLStyle **p) */
	public int getStyle(int[] p0) {
		return COMex.VtblCall(16, getAddress(), p0);
	}

	/* click() */
	public int click() {
		return COMex.VtblCall(69, getAddress());
	}

	/* contains(IHTMLElement *pChild, VARIANT_BOOL *pfResult) */
	public int contains(int p0, int[] p1) {
		return COMex.VtblCall(47, getAddress(), p0, p1);
	}

	/* get_id(BSTR *p) */
	public int getId(int[] p0) {
		return COMex.VtblCall(13, getAddress(), p0);
	}

	/* put_id(BSTR v) */
	public int setId(int p0) {
		return COMex.VtblCall(12, getAddress(), p0);
	}

	/* get_title(BSTR *p) */
	public int getTitle(int[] p0) {
		return COMex.VtblCall(41, getAddress(), p0);
	}

	/* put_title(BSTR v) */
	public int setTitle(int p0) {
		return COMex.VtblCall(40, getAddress(), p0);
	}

	/* get_lang(BSTR *p) */
	public int getLang(int[] p0) {
		return COMex.VtblCall(51, getAddress(), p0);
	}

	/* put_lang(BSTR v) */
	public int setLang(int p0) {
		return COMex.VtblCall(50, getAddress(), p0);
	}

	/* get_language(BSTR *p) */
	public int getLanguage(int[] p0) {
		return COMex.VtblCall(43, getAddress(), p0);
	}

	/* put_language(BSTR v) */
	public int setLanguage(int p0) {
		return COMex.VtblCall(42, getAddress(), p0);
	}

	/* get_document(IDispatch **p) */
	public int getDocument(int[] p0) {
		return COMex.VtblCall(39, getAddress(), p0);
	}

	/* get_className(BSTR *p) */
	public int getClassName(int[] p0) {
		return COMex.VtblCall(11, getAddress(), p0);
	}

	/* put_className(BSTR v) */
	public int setClassName(int p0) {
		return COMex.VtblCall(10, getAddress(), p0);
	}

	/* get_innerHTML(BSTR *p) */
	public int getInnerHTML(int[] p0) {
		return COMex.VtblCall(58, getAddress(), p0);
	}

	/* put_innerHTML(BSTR v) */
	public int setInnerHTML(int p0) {
		return COMex.VtblCall(57, getAddress(), p0);
	}

	/* get_outerHTML(BSTR *p) */
	public int getOuterHTML(int[] p0) {
		return COMex.VtblCall(62, getAddress(), p0);
	}

	/* put_outerHTML(BSTR v) */
	public int setOuterHTML(int p0) {
		return COMex.VtblCall(61, getAddress(), p0);
	}

	/* get_outerText(BSTR *p) */
	public int getOuterText(int[] p0) {
		return COMex.VtblCall(64, getAddress(), p0);
	}

	/* put_outerText(BSTR v) */
	public int setOuterText(int p0) {
		return COMex.VtblCall(63, getAddress(), p0);
	}

	/* get_offsetHeight(LONG *p) */
	public int getOffsetHeight(int[] p0) {
		return COMex.VtblCall(55, getAddress(), p0);
	}

	/* get_offsetLeft(LONG *p) */
	public int getOffsetLeft(int[] p0) {
		return COMex.VtblCall(52, getAddress(), p0);
	}

	/* get_offsetParent(IHTMLElement **p) */
	public int getOffsetParent(int[] p0) {
		return COMex.VtblCall(56, getAddress(), p0);
	}

	/* get_offsetTop(LONG *p) */
	public int getOffsetTop(int[] p0) {
		return COMex.VtblCall(53, getAddress(), p0);
	}

	/* get_offsetWidth(LONG *p) */
	public int getOffsetWidth(int[] p0) {
		return COMex.VtblCall(54, getAddress(), p0);
	}

	/* get_recordNumber(VARIANT *p) */
	public int getRecordNumber(int p0) {
		return COMex.VtblCall(49, getAddress(), p0);
	}

	/* get_parentTextEdit(IHTMLElement **p) */
	public int getParentTextEdit(int[] p0) {
		return COMex.VtblCall(67, getAddress(), p0);
	}

	/* get_innerText(BSTR *p) */
	public int getInnerText(int[] p0) {
		return COMex.VtblCall(60, getAddress(), p0);
	}

	/* put_innerText(BSTR v) */
	public int setInnerText(int p0) {
		return COMex.VtblCall(59, getAddress(), p0);
	}

	/* get_sourceIndex(LONG *p) */
	public int getSourceIndex(int[] p0) {
		return COMex.VtblCall(48, getAddress(), p0);
	}

	/* get_isTextEdit(VARIANT_BOOL *p) */
	public int getIsTextEdit(int[] p0) {
		return COMex.VtblCall(68, getAddress(), p0);
	}

	/* insertAdjacentHTML(BSTR where, BSTR html) */
	public int insertAdjacentHTML(int p0, int p1) {
		return COMex.VtblCall(65, getAddress(), p0, p1);
	}

	/* insertAdjacentText(BSTR where, BSTR text) */
	public int insertAdjacentText(int p0, int p1) {
		return COMex.VtblCall(66, getAddress(), p0, p1);
	}

	/* scrollIntoView(VARIANT varargStart) */
	public int scrollIntoView(VARIANT2 p0) {
		return COMex.VtblCall(46, getAddress(), p0);
	}

}
