package org.eclipse.swt.internal.ole.win32;

/**
 * Wraps an IHTMLStyle pointer. Its IID and slots are those of the interface in mshtml.h: a slot is the method's
 * position in the vtable, counted from IUnknown's QueryInterface at 0. Only the methods the browser calls are here.
 */
public class IHTMLStyle extends IDispatch {

	static final int LAST_METHOD_ID = 185;

	public static final GUID IIDIHTMLStyle = COMex.IIDFromString("{3050F25E-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$

	public IHTMLStyle(int address) {
		super(address);
	}

	/* getAttribute(BSTR strAttributeName, LONG lFlags, VARIANT *AttributeValue) */
	public int getAttribute(int p0, int p1, int p2) {
		return COMex.VtblCall(183, getAddress(), p0, p1, p2);
	}

	/* setAttribute(BSTR strAttributeName, VARIANT AttributeValue, LONG lFlags) */
	public int setAttribute(int p0, VARIANT p1, int p2) {
		return COMex.VtblCall(182, getAddress(), p0, p1, p2);
	}

	/* removeAttribute(BSTR strAttributeName, LONG lFlags, VARIANT_BOOL *pfSuccess) */
	public int removeAttribute(int p0, int p1, int[] p2) {
		return COMex.VtblCall(184, getAddress(), p0, p1, p2);
	}

	/* get_cssText(BSTR *p) */
	public int getCssText(int[] p0) {
		return COMex.VtblCall(159, getAddress(), p0);
	}

	/* put_cssText(BSTR v) */
	public int setCssText(int p0) {
		return COMex.VtblCall(158, getAddress(), p0);
	}

	/* get_background(BSTR *p) */
	public int getBackground(int[] p0) {
		return COMex.VtblCall(22, getAddress(), p0);
	}

	/* put_background(BSTR v) */
	public int setBackground(int p0) {
		return COMex.VtblCall(21, getAddress(), p0);
	}

	/* get_backgroundAttachment(BSTR *p) */
	public int getBackgroundAttachment(int[] p0) {
		return COMex.VtblCall(30, getAddress(), p0);
	}

	/* put_backgroundAttachment(BSTR v) */
	public int setBackgroundAttachment(int p0) {
		return COMex.VtblCall(29, getAddress(), p0);
	}

	/* get_backgroundColor(VARIANT *p) */
	public int getBackgroundColor(int p0) {
		return COMex.VtblCall(24, getAddress(), p0);
	}

	/* put_backgroundColor(VARIANT v) */
	public int setBackgroundColor(VARIANT p0) {
		return COMex.VtblCall(23, getAddress(), p0);
	}

	/* get_backgroundImage(BSTR *p) */
	public int getBackgroundImage(int[] p0) {
		return COMex.VtblCall(26, getAddress(), p0);
	}

	/* put_backgroundImage(BSTR v) */
	public int setBackgroundImage(int p0) {
		return COMex.VtblCall(25, getAddress(), p0);
	}

	/* get_backgroundPosition(BSTR *p) */
	public int getBackgroundPosition(int[] p0) {
		return COMex.VtblCall(32, getAddress(), p0);
	}

	/* put_backgroundPosition(BSTR v) */
	public int setBackgroundPosition(int p0) {
		return COMex.VtblCall(31, getAddress(), p0);
	}

	/* get_backgroundRepeat(BSTR *p) */
	public int getBackgroundRepeat(int[] p0) {
		return COMex.VtblCall(28, getAddress(), p0);
	}

	/* put_backgroundRepeat(BSTR v) */
	public int setBackgroundRepeat(int p0) {
		return COMex.VtblCall(27, getAddress(), p0);
	}

	/* get_border(BSTR *p) */
	public int getBorder(int[] p0) {
		return COMex.VtblCall(84, getAddress(), p0);
	}

	/* put_border(BSTR v) */
	public int setBorder(int p0) {
		return COMex.VtblCall(83, getAddress(), p0);
	}

	/* get_borderColor(BSTR *p) */
	public int getBorderColor(int[] p0) {
		return COMex.VtblCall(94, getAddress(), p0);
	}

	/* put_borderColor(BSTR v) */
	public int setBorderColor(int p0) {
		return COMex.VtblCall(93, getAddress(), p0);
	}

	/* get_borderStyle(BSTR *p) */
	public int getBorderStyle(int[] p0) {
		return COMex.VtblCall(114, getAddress(), p0);
	}

	/* put_borderStyle(BSTR v) */
	public int setBorderStyle(int p0) {
		return COMex.VtblCall(113, getAddress(), p0);
	}

	/* get_borderTop(BSTR *p) */
	public int getBorderTop(int[] p0) {
		return COMex.VtblCall(86, getAddress(), p0);
	}

	/* put_borderTop(BSTR v) */
	public int setBorderTop(int p0) {
		return COMex.VtblCall(85, getAddress(), p0);
	}

	/* get_borderRight(BSTR *p) */
	public int getBorderRight(int[] p0) {
		return COMex.VtblCall(88, getAddress(), p0);
	}

	/* put_borderRight(BSTR v) */
	public int setBorderRight(int p0) {
		return COMex.VtblCall(87, getAddress(), p0);
	}

	/* get_borderBottom(BSTR *p) */
	public int getBorderBottom(int[] p0) {
		return COMex.VtblCall(90, getAddress(), p0);
	}

	/* put_borderBottom(BSTR v) */
	public int setBorderBottom(int p0) {
		return COMex.VtblCall(89, getAddress(), p0);
	}

	/* get_borderLeft(BSTR *p) */
	public int getBorderLeft(int[] p0) {
		return COMex.VtblCall(92, getAddress(), p0);
	}

	/* put_borderLeft(BSTR v) */
	public int setBorderLeft(int p0) {
		return COMex.VtblCall(91, getAddress(), p0);
	}

	/* get_borderTopColor(VARIANT *p) */
	public int getBorderTopColor(int p0) {
		return COMex.VtblCall(96, getAddress(), p0);
	}

	/* put_borderTopColor(VARIANT v) */
	public int setBorderTopColor(VARIANT p0) {
		return COMex.VtblCall(95, getAddress(), p0);
	}

	/* get_borderRightColor(VARIANT *p) */
	public int getBorderRightColor(int p0) {
		return COMex.VtblCall(98, getAddress(), p0);
	}

	/* put_borderRightColor(VARIANT v) */
	public int setBorderRightColor(VARIANT p0) {
		return COMex.VtblCall(97, getAddress(), p0);
	}

	/* get_borderBottomColor(VARIANT *p) */
	public int getBorderBottomColor(int p0) {
		return COMex.VtblCall(100, getAddress(), p0);
	}

	/* put_borderBottomColor(VARIANT v) */
	public int setBorderBottomColor(VARIANT p0) {
		return COMex.VtblCall(99, getAddress(), p0);
	}

	/* get_borderLeftColor(VARIANT *p) */
	public int getBorderLeftColor(int p0) {
		return COMex.VtblCall(102, getAddress(), p0);
	}

	/* put_borderLeftColor(VARIANT v) */
	public int setBorderLeftColor(VARIANT p0) {
		return COMex.VtblCall(101, getAddress(), p0);
	}

	/* get_borderTopStyle(BSTR *p) */
	public int getBorderTopStyle(int[] p0) {
		return COMex.VtblCall(116, getAddress(), p0);
	}

	/* put_borderTopStyle(BSTR v) */
	public int setBorderTopStyle(int p0) {
		return COMex.VtblCall(115, getAddress(), p0);
	}

	/* get_borderRightStyle(BSTR *p) */
	public int getBorderRightStyle(int[] p0) {
		return COMex.VtblCall(118, getAddress(), p0);
	}

	/* put_borderRightStyle(BSTR v) */
	public int setBorderRightStyle(int p0) {
		return COMex.VtblCall(117, getAddress(), p0);
	}

	/* get_borderBottomStyle(BSTR *p) */
	public int getBorderBottomStyle(int[] p0) {
		return COMex.VtblCall(120, getAddress(), p0);
	}

	/* put_borderBottomStyle(BSTR v) */
	public int setBorderBottomStyle(int p0) {
		return COMex.VtblCall(119, getAddress(), p0);
	}

	/* get_borderLeftStyle(BSTR *p) */
	public int getBorderLeftStyle(int[] p0) {
		return COMex.VtblCall(122, getAddress(), p0);
	}

	/* put_borderLeftStyle(BSTR v) */
	public int setBorderLeftStyle(int p0) {
		return COMex.VtblCall(121, getAddress(), p0);
	}

	/* get_borderTopWidth(VARIANT *p) */
	public int getBorderTopWidth(int p0) {
		return COMex.VtblCall(106, getAddress(), p0);
	}

	/* put_borderTopWidth(VARIANT v) */
	public int setBorderTopWidth(VARIANT p0) {
		return COMex.VtblCall(105, getAddress(), p0);
	}

	/* get_borderRightWidth(VARIANT *p) */
	public int getBorderRightWidth(int p0) {
		return COMex.VtblCall(108, getAddress(), p0);
	}

	/* put_borderRightWidth(VARIANT v) */
	public int setBorderRightWidth(VARIANT p0) {
		return COMex.VtblCall(107, getAddress(), p0);
	}

	/* get_borderBottomWidth(VARIANT *p) */
	public int getBorderBottomWidth(int p0) {
		return COMex.VtblCall(110, getAddress(), p0);
	}

	/* put_borderBottomWidth(VARIANT v) */
	public int setBorderBottomWidth(VARIANT p0) {
		return COMex.VtblCall(109, getAddress(), p0);
	}

	/* get_borderLeftWidth(VARIANT *p) */
	public int getBorderLeftWidth(int p0) {
		return COMex.VtblCall(112, getAddress(), p0);
	}

	/* put_borderLeftWidth(VARIANT v) */
	public int setBorderLeftWidth(VARIANT p0) {
		return COMex.VtblCall(111, getAddress(), p0);
	}

	/* get_borderWidth(BSTR *p) */
	public int getBorderWidth(int[] p0) {
		return COMex.VtblCall(104, getAddress(), p0);
	}

	/* put_borderWidth(BSTR v) */
	public int setBorderWidth(int p0) {
		return COMex.VtblCall(103, getAddress(), p0);
	}

	/* get_clear(BSTR *p) */
	public int getClear(int[] p0) {
		return COMex.VtblCall(130, getAddress(), p0);
	}

	/* put_clear(BSTR v) */
	public int setClear(int p0) {
		return COMex.VtblCall(129, getAddress(), p0);
	}

	/* get_clip(BSTR *p) */
	public int getClip(int[] p0) {
		return COMex.VtblCall(179, getAddress(), p0);
	}

	/* put_clip(BSTR v) */
	public int setClip(int p0) {
		return COMex.VtblCall(178, getAddress(), p0);
	}

	/* get_color(VARIANT *p) */
	public int getColor(int p0) {
		return COMex.VtblCall(20, getAddress(), p0);
	}

	/* put_color(VARIANT v) */
	public int setColor(VARIANT p0) {
		return COMex.VtblCall(19, getAddress(), p0);
	}

	/* get_cursor(BSTR *p) */
	public int getCursor(int[] p0) {
		return COMex.VtblCall(177, getAddress(), p0);
	}

	/* put_cursor(BSTR v) */
	public int setCursor(int p0) {
		return COMex.VtblCall(176, getAddress(), p0);
	}

	/* get_display(BSTR *p) */
	public int getDisplay(int[] p0) {
		return COMex.VtblCall(132, getAddress(), p0);
	}

	/* put_display(BSTR v) */
	public int setDisplay(int p0) {
		return COMex.VtblCall(131, getAddress(), p0);
	}

	/* get_font(BSTR *p) */
	public int getFont(int[] p0) {
		return COMex.VtblCall(18, getAddress(), p0);
	}

	/* put_font(BSTR v) */
	public int setFont(int p0) {
		return COMex.VtblCall(17, getAddress(), p0);
	}

	/* get_fontFamily(BSTR *p) */
	public int getFontFamily(int[] p0) {
		return COMex.VtblCall(8, getAddress(), p0);
	}

	/* put_fontFamily(BSTR v) */
	public int setFontFamily(int p0) {
		return COMex.VtblCall(7, getAddress(), p0);
	}

	/* get_fontSize(VARIANT *p) */
	public int getFontSize(int p0) {
		return COMex.VtblCall(16, getAddress(), p0);
	}

	/* put_fontSize(VARIANT v) */
	public int setFontSize(VARIANT p0) {
		return COMex.VtblCall(15, getAddress(), p0);
	}

	/* get_fontStyle(BSTR *p) */
	public int getFontStyle(int[] p0) {
		return COMex.VtblCall(10, getAddress(), p0);
	}

	/* put_fontStyle(BSTR v) */
	public int setFontStyle(int p0) {
		return COMex.VtblCall(9, getAddress(), p0);
	}

	/* get_fontVariant(BSTR *p) */
	public int getFontVariant(int[] p0) {
		return COMex.VtblCall(12, getAddress(), p0);
	}

	/* put_fontVariant(BSTR v) */
	public int setFontVariant(int p0) {
		return COMex.VtblCall(11, getAddress(), p0);
	}

	/* get_fontWeight(BSTR *p) */
	public int getFontWeight(int[] p0) {
		return COMex.VtblCall(14, getAddress(), p0);
	}

	/* put_fontWeight(BSTR v) */
	public int setFontWeight(int p0) {
		return COMex.VtblCall(13, getAddress(), p0);
	}

	/* get_height(VARIANT *p) */
	public int getHeight(int p0) {
		return COMex.VtblCall(126, getAddress(), p0);
	}

	/* put_height(VARIANT v) */
	public int setHeight(VARIANT p0) {
		return COMex.VtblCall(125, getAddress(), p0);
	}

	/* get_left(VARIANT *p) */
	public int getLeft(int p0) {
		return COMex.VtblCall(148, getAddress(), p0);
	}

	/* put_left(VARIANT v) */
	public int setLeft(VARIANT p0) {
		return COMex.VtblCall(147, getAddress(), p0);
	}

	/* get_letterSpacing(VARIANT *p) */
	public int getLetterSpacing(int p0) {
		return COMex.VtblCall(40, getAddress(), p0);
	}

	/* put_letterSpacing(VARIANT v) */
	public int setLetterSpacing(VARIANT p0) {
		return COMex.VtblCall(39, getAddress(), p0);
	}

	/* get_lineHeight(VARIANT *p) */
	public int getLineHeight(int p0) {
		return COMex.VtblCall(62, getAddress(), p0);
	}

	/* put_lineHeight(VARIANT v) */
	public int setLineHeight(VARIANT p0) {
		return COMex.VtblCall(61, getAddress(), p0);
	}

	/* get_listStyle(BSTR *p) */
	public int getListStyle(int[] p0) {
		return COMex.VtblCall(142, getAddress(), p0);
	}

	/* put_listStyle(BSTR v) */
	public int setListStyle(int p0) {
		return COMex.VtblCall(141, getAddress(), p0);
	}

	/* get_listStyleImage(BSTR *p) */
	public int getListStyleImage(int[] p0) {
		return COMex.VtblCall(140, getAddress(), p0);
	}

	/* put_listStyleImage(BSTR v) */
	public int setListStyleImage(int p0) {
		return COMex.VtblCall(139, getAddress(), p0);
	}

	/* get_listStylePosition(BSTR *p) */
	public int getListStylePosition(int[] p0) {
		return COMex.VtblCall(138, getAddress(), p0);
	}

	/* put_listStylePosition(BSTR v) */
	public int setListStylePosition(int p0) {
		return COMex.VtblCall(137, getAddress(), p0);
	}

	/* get_listStyleType(BSTR *p) */
	public int getListStyleType(int[] p0) {
		return COMex.VtblCall(136, getAddress(), p0);
	}

	/* put_listStyleType(BSTR v) */
	public int setListStyleType(int p0) {
		return COMex.VtblCall(135, getAddress(), p0);
	}

	/* get_margin(BSTR *p) */
	public int getMargin(int[] p0) {
		return COMex.VtblCall(72, getAddress(), p0);
	}

	/* put_margin(BSTR v) */
	public int setMargin(int p0) {
		return COMex.VtblCall(71, getAddress(), p0);
	}

	/* get_marginTop(VARIANT *p) */
	public int getMarginTop(int p0) {
		return COMex.VtblCall(64, getAddress(), p0);
	}

	/* put_marginTop(VARIANT v) */
	public int setMarginTop(VARIANT p0) {
		return COMex.VtblCall(63, getAddress(), p0);
	}

	/* get_marginRight(VARIANT *p) */
	public int getMarginRight(int p0) {
		return COMex.VtblCall(66, getAddress(), p0);
	}

	/* put_marginRight(VARIANT v) */
	public int setMarginRight(VARIANT p0) {
		return COMex.VtblCall(65, getAddress(), p0);
	}

	/* get_marginBottom(VARIANT *p) */
	public int getMarginBottom(int p0) {
		return COMex.VtblCall(68, getAddress(), p0);
	}

	/* put_marginBottom(VARIANT v) */
	public int setMarginBottom(VARIANT p0) {
		return COMex.VtblCall(67, getAddress(), p0);
	}

	/* get_marginLeft(VARIANT *p) */
	public int getMarginLeft(int p0) {
		return COMex.VtblCall(70, getAddress(), p0);
	}

	/* put_marginLeft(VARIANT v) */
	public int setMarginLeft(VARIANT p0) {
		return COMex.VtblCall(69, getAddress(), p0);
	}

	/* get_overflow(BSTR *p) */
	public int getOverflow(int[] p0) {
		return COMex.VtblCall(153, getAddress(), p0);
	}

	/* put_overflow(BSTR v) */
	public int setOverflow(int p0) {
		return COMex.VtblCall(152, getAddress(), p0);
	}

	/* get_padding(BSTR *p) */
	public int getPadding(int[] p0) {
		return COMex.VtblCall(82, getAddress(), p0);
	}

	/* put_padding(BSTR v) */
	public int setPadding(int p0) {
		return COMex.VtblCall(81, getAddress(), p0);
	}

	/* get_paddingTop(VARIANT *p) */
	public int getPaddingTop(int p0) {
		return COMex.VtblCall(74, getAddress(), p0);
	}

	/* put_paddingTop(VARIANT v) */
	public int setPaddingTop(VARIANT p0) {
		return COMex.VtblCall(73, getAddress(), p0);
	}

	/* get_paddingRight(VARIANT *p) */
	public int getPaddingRight(int p0) {
		return COMex.VtblCall(76, getAddress(), p0);
	}

	/* put_paddingRight(VARIANT v) */
	public int setPaddingRight(VARIANT p0) {
		return COMex.VtblCall(75, getAddress(), p0);
	}

	/* get_paddingBottom(VARIANT *p) */
	public int getPaddingBottom(int p0) {
		return COMex.VtblCall(78, getAddress(), p0);
	}

	/* put_paddingBottom(VARIANT v) */
	public int setPaddingBottom(VARIANT p0) {
		return COMex.VtblCall(77, getAddress(), p0);
	}

	/* get_paddingLeft(VARIANT *p) */
	public int getPaddingLeft(int p0) {
		return COMex.VtblCall(80, getAddress(), p0);
	}

	/* put_paddingLeft(VARIANT v) */
	public int setPaddingLeft(VARIANT p0) {
		return COMex.VtblCall(79, getAddress(), p0);
	}

	/* get_pageBreakAfter(BSTR *p) */
	public int getPageBreakAfter(int[] p0) {
		return COMex.VtblCall(157, getAddress(), p0);
	}

	/* put_pageBreakAfter(BSTR v) */
	public int setPageBreakAfter(int p0) {
		return COMex.VtblCall(156, getAddress(), p0);
	}

	/* get_pageBreakBefore(BSTR *p) */
	public int getPageBreakBefore(int[] p0) {
		return COMex.VtblCall(155, getAddress(), p0);
	}

	/* put_pageBreakBefore(BSTR v) */
	public int setPageBreakBefore(int p0) {
		return COMex.VtblCall(154, getAddress(), p0);
	}

	/* get_position(BSTR *p) */
	public int getPosition(int[] p0) {
		return COMex.VtblCall(149, getAddress(), p0);
	}

	/* get_textAlign(BSTR *p) */
	public int getTextAlign(int[] p0) {
		return COMex.VtblCall(58, getAddress(), p0);
	}

	/* put_textAlign(BSTR v) */
	public int setTextAlign(int p0) {
		return COMex.VtblCall(57, getAddress(), p0);
	}

	/* get_textDecoration(BSTR *p) */
	public int getTextDecoration(int[] p0) {
		return COMex.VtblCall(42, getAddress(), p0);
	}

	/* put_textDecoration(BSTR v) */
	public int setTextDecoration(int p0) {
		return COMex.VtblCall(41, getAddress(), p0);
	}

	/* get_textIndent(VARIANT *p) */
	public int getTextIndent(int p0) {
		return COMex.VtblCall(60, getAddress(), p0);
	}

	/* put_textIndent(VARIANT v) */
	public int setTextIndent(VARIANT p0) {
		return COMex.VtblCall(59, getAddress(), p0);
	}

	/* get_textTransform(BSTR *p) */
	public int getTextTransform(int[] p0) {
		return COMex.VtblCall(56, getAddress(), p0);
	}

	/* put_textTransform(BSTR v) */
	public int setTextTransform(int p0) {
		return COMex.VtblCall(55, getAddress(), p0);
	}

	/* get_top(VARIANT *p) */
	public int getTop(int p0) {
		return COMex.VtblCall(146, getAddress(), p0);
	}

	/* put_top(VARIANT v) */
	public int setTop(VARIANT p0) {
		return COMex.VtblCall(145, getAddress(), p0);
	}

	/* get_verticalAlign(VARIANT *p) */
	public int getVerticalAlign(int p0) {
		return COMex.VtblCall(54, getAddress(), p0);
	}

	/* put_verticalAlign(VARIANT v) */
	public int setVerticalAlign(VARIANT p0) {
		return COMex.VtblCall(53, getAddress(), p0);
	}

	/* get_visibility(BSTR *p) */
	public int getVisibility(int[] p0) {
		return COMex.VtblCall(134, getAddress(), p0);
	}

	/* put_visibility(BSTR v) */
	public int setVisibility(int p0) {
		return COMex.VtblCall(133, getAddress(), p0);
	}

	/* get_whiteSpace(BSTR *p) */
	public int getWhiteSpace(int[] p0) {
		return COMex.VtblCall(144, getAddress(), p0);
	}

	/* put_whiteSpace(BSTR v) */
	public int setWhiteSpace(int p0) {
		return COMex.VtblCall(143, getAddress(), p0);
	}

	/* get_width(VARIANT *p) */
	public int getWidth(int p0) {
		return COMex.VtblCall(124, getAddress(), p0);
	}

	/* put_width(VARIANT v) */
	public int setWidth(VARIANT p0) {
		return COMex.VtblCall(123, getAddress(), p0);
	}

	/* get_wordSpacing(VARIANT *p) */
	public int getWordSpacing(int p0) {
		return COMex.VtblCall(38, getAddress(), p0);
	}

	/* put_wordSpacing(VARIANT v) */
	public int setWordSpacing(VARIANT p0) {
		return COMex.VtblCall(37, getAddress(), p0);
	}

	/* get_zIndex(VARIANT *p) */
	public int getZIndex(int p0) {
		return COMex.VtblCall(151, getAddress(), p0);
	}

	/* put_zIndex(VARIANT v) */
	public int setZIndex(VARIANT p0) {
		return COMex.VtblCall(150, getAddress(), p0);
	}

}
