/*
 * Wraps a native COM interface pointer for a style rule and exposes its properties mostly as
 * set/get pairs. Each pair is a one-line forward to COMex.VtblCall with a fixed vtable slot, the
 * stored address and the caller's argument. Slots start at 7, after the seven IUnknown and
 * IDispatch entries, and run consecutively to 168. Plain values go in as int and come back through
 * an int array. VARIANT-typed values go in as a VARIANT object and come back through a raw int
 * address. Three attribute calls close the table.
 */
package org.eclipse.swt.internal.ole.win32;

public class IHTMLRuleStyle extends IDispatch {

    /**
     * Highest slot called, used by removeAttribute. Each slot below must stay in the interface's
     * declared order, because a wrong index silently invokes a different native function.
     */
    static final int LAST_METHOD_ID = 168;

    /**
     * The interface identifier in string form, parsed into a GUID once, when the class
     * initializes.
     */
    public static final GUID IIDIHTMLRuleStyle = COMex.IIDFromString("{3050F3CF-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$

    /**
     * The pointer is stored through IDispatch. Every call below reads it back with getAddress
     * instead of keeping its own copy.
     */
    public IHTMLRuleStyle(int address) {
        super(address);
    }

    /**
     * In the font group, setters sit on odd slots and getters on the following even slot. For
     * example, setFontFamily is 7 and getFontFamily is 8, up to getFontWeight at 14.
     */
    public int setFontFamily(int p) {
        return COMex.VtblCall(7, getAddress(), p);
    }

    /**
     * The read value lands in p. The returned int is VtblCall's result for the call, not the
     * property.
     */
    public int getFontFamily(int[] p) {
        return COMex.VtblCall(8, getAddress(), p);
    }

    public int setFontStyle(int p) {
        return COMex.VtblCall(9, getAddress(), p);
    }

    public int getFontStyle(int[] p) {
        return COMex.VtblCall(10, getAddress(), p);
    }

    public int setFontVariant(int p) {
        return COMex.VtblCall(11, getAddress(), p);
    }

    public int getFontVariant(int[] p) {
        return COMex.VtblCall(12, getAddress(), p);
    }

    public int setFontWeight(int p) {
        return COMex.VtblCall(13, getAddress(), p);
    }

    public int getFontWeight(int[] p) {
        return COMex.VtblCall(14, getAddress(), p);
    }

    /**
     * Font size switches to the VARIANT form. The setter hands the VARIANT object to slot 15, and
     * the getter at 16 takes an int address rather than an array.
     */
    public int setFontSize(VARIANT p) {
        return COMex.VtblCall(15, getAddress(), p);
    }

    public int getFontSize(int p) {
        return COMex.VtblCall(16, getAddress(), p);
    }

    /**
     * The combined font property returns to the int form on slots 17 and 18.
     */
    public int setFont(int p) {
        return COMex.VtblCall(17, getAddress(), p);
    }

    public int getFont(int[] p) {
        return COMex.VtblCall(18, getAddress(), p);
    }

    /**
     * Color uses the VARIANT form on slots 19 and 20, like font size.
     */
    public int setColor(VARIANT p) {
        return COMex.VtblCall(19, getAddress(), p);
    }

    public int getColor(int p) {
        return COMex.VtblCall(20, getAddress(), p);
    }

    /**
     * The background group spans slots 21 to 36. The combined background, image, repeat,
     * attachment and combined position use the int form.
     */
    public int setBackground(int p) {
        return COMex.VtblCall(21, getAddress(), p);
    }

    public int getBackground(int[] p) {
        return COMex.VtblCall(22, getAddress(), p);
    }

    /**
     * Background color sets a VARIANT at 23 and reads into a caller-supplied address at 24.
     */
    public int setBackgroundColor(VARIANT p) {
        return COMex.VtblCall(23, getAddress(), p);
    }

    public int getBackgroundColor(int p) {
        return COMex.VtblCall(24, getAddress(), p);
    }

    public int setBackgroundImage(int p) {
        return COMex.VtblCall(25, getAddress(), p);
    }

    public int getBackgroundImage(int[] p) {
        return COMex.VtblCall(26, getAddress(), p);
    }

    public int setBackgroundRepeat(int p) {
        return COMex.VtblCall(27, getAddress(), p);
    }

    public int getBackgroundRepeat(int[] p) {
        return COMex.VtblCall(28, getAddress(), p);
    }

    public int setBackgroundAttachment(int p) {
        return COMex.VtblCall(29, getAddress(), p);
    }

    public int getBackgroundAttachment(int[] p) {
        return COMex.VtblCall(30, getAddress(), p);
    }

    /**
     * The combined position at 31 and 32 is int, while its X and Y parts that follow use the
     * VARIANT form.
     */
    public int setBackgroundPosition(int p) {
        return COMex.VtblCall(31, getAddress(), p);
    }

    public int getBackgroundPosition(int[] p) {
        return COMex.VtblCall(32, getAddress(), p);
    }

    /**
     * X takes slots 33 and 34, and Y takes 35 and 36, ending the background group.
     */
    public int setBackgroundPositionX(VARIANT p) {
        return COMex.VtblCall(33, getAddress(), p);
    }

    public int getBackgroundPositionX(int p) {
        return COMex.VtblCall(34, getAddress(), p);
    }

    public int setBackgroundPositionY(VARIANT p) {
        return COMex.VtblCall(35, getAddress(), p);
    }

    public int getBackgroundPositionY(int p) {
        return COMex.VtblCall(36, getAddress(), p);
    }

    /**
     * Word spacing (37, 38) and letter spacing (39, 40) both use the VARIANT form.
     */
    public int setWordSpacing(VARIANT p) {
        return COMex.VtblCall(37, getAddress(), p);
    }

    public int getWordSpacing(int p) {
        return COMex.VtblCall(38, getAddress(), p);
    }

    public int setLetterSpacing(VARIANT p) {
        return COMex.VtblCall(39, getAddress(), p);
    }

    public int getLetterSpacing(int p) {
        return COMex.VtblCall(40, getAddress(), p);
    }

    /**
     * The combined decoration value at 41 and 42 is followed by five per-kind pairs, none through
     * blink, on slots 43 to 52, all in the int form.
     */
    public int setTextDecoration(int p) {
        return COMex.VtblCall(41, getAddress(), p);
    }

    public int getTextDecoration(int[] p) {
        return COMex.VtblCall(42, getAddress(), p);
    }

    public int setTextDecorationNone(int p) {
        return COMex.VtblCall(43, getAddress(), p);
    }

    public int getTextDecorationNone(int[] p) {
        return COMex.VtblCall(44, getAddress(), p);
    }

    public int setTextDecorationUnderline(int p) {
        return COMex.VtblCall(45, getAddress(), p);
    }

    public int getTextDecorationUnderline(int[] p) {
        return COMex.VtblCall(46, getAddress(), p);
    }

    /**
     * Overline is the third per-kind pair: 43 + 2×2 = 47 for the setter and 48 for the getter.
     */
    public int setTextDecorationOverline(int p) {
        return COMex.VtblCall(47, getAddress(), p);
    }

    public int getTextDecorationOverline(int[] p) {
        return COMex.VtblCall(48, getAddress(), p);
    }

    public int setTextDecorationLineThrough(int p) {
        return COMex.VtblCall(49, getAddress(), p);
    }

    public int getTextDecorationLineThrough(int[] p) {
        return COMex.VtblCall(50, getAddress(), p);
    }

    public int setTextDecorationBlink(int p) {
        return COMex.VtblCall(51, getAddress(), p);
    }

    public int getTextDecorationBlink(int[] p) {
        return COMex.VtblCall(52, getAddress(), p);
    }

    /**
     * Vertical alignment uses the VARIANT form at 53 and 54. Transform and alignment at 55 to 58
     * return to int.
     */
    public int setVerticalAlign(VARIANT p) {
        return COMex.VtblCall(53, getAddress(), p);
    }

    public int getVerticalAlign(int p) {
        return COMex.VtblCall(54, getAddress(), p);
    }

    public int setTextTransform(int p) {
        return COMex.VtblCall(55, getAddress(), p);
    }

    public int getTextTransform(int[] p) {
        return COMex.VtblCall(56, getAddress(), p);
    }

    public int setTextAlign(int p) {
        return COMex.VtblCall(57, getAddress(), p);
    }

    public int getTextAlign(int[] p) {
        return COMex.VtblCall(58, getAddress(), p);
    }

    /**
     * Text indent (59, 60) and line height (61, 62) use the VARIANT form.
     */
    public int setTextIndent(VARIANT p) {
        return COMex.VtblCall(59, getAddress(), p);
    }

    public int getTextIndent(int p) {
        return COMex.VtblCall(60, getAddress(), p);
    }

    public int setLineHeight(VARIANT p) {
        return COMex.VtblCall(61, getAddress(), p);
    }

    public int getLineHeight(int p) {
        return COMex.VtblCall(62, getAddress(), p);
    }

    /**
     * The four margin sides run top, right, bottom, left on slots 63 to 70. Each has a VARIANT
     * setter and an address getter. Bottom is 63 + 2×2 = 67.
     */
    public int setMarginTop(VARIANT p) {
        return COMex.VtblCall(63, getAddress(), p);
    }

    public int getMarginTop(int p) {
        return COMex.VtblCall(64, getAddress(), p);
    }

    public int setMarginRight(VARIANT p) {
        return COMex.VtblCall(65, getAddress(), p);
    }

    public int getMarginRight(int p) {
        return COMex.VtblCall(66, getAddress(), p);
    }

    public int setMarginBottom(VARIANT p) {
        return COMex.VtblCall(67, getAddress(), p);
    }

    public int getMarginBottom(int p) {
        return COMex.VtblCall(68, getAddress(), p);
    }

    public int setMarginLeft(VARIANT p) {
        return COMex.VtblCall(69, getAddress(), p);
    }

    public int getMarginLeft(int p) {
        return COMex.VtblCall(70, getAddress(), p);
    }

    /**
     * The combined margin follows the sides on 71 and 72 and uses the int form, unlike the sides.
     */
    public int setMargin(int p) {
        return COMex.VtblCall(71, getAddress(), p);
    }

    public int getMargin(int[] p) {
        return COMex.VtblCall(72, getAddress(), p);
    }

    /**
     * Padding repeats the margin layout ten slots later: top at 73, sides ending with
     * getPaddingLeft at 80.
     */
    public int setPaddingTop(VARIANT p) {
        return COMex.VtblCall(73, getAddress(), p);
    }

    public int getPaddingTop(int p) {
        return COMex.VtblCall(74, getAddress(), p);
    }

    public int setPaddingRight(VARIANT p) {
        return COMex.VtblCall(75, getAddress(), p);
    }

    public int getPaddingRight(int p) {
        return COMex.VtblCall(76, getAddress(), p);
    }

    public int setPaddingBottom(VARIANT p) {
        return COMex.VtblCall(77, getAddress(), p);
    }

    public int getPaddingBottom(int p) {
        return COMex.VtblCall(78, getAddress(), p);
    }

    public int setPaddingLeft(VARIANT p) {
        return COMex.VtblCall(79, getAddress(), p);
    }

    public int getPaddingLeft(int p) {
        return COMex.VtblCall(80, getAddress(), p);
    }

    /**
     * The combined padding at 81 and 82 is int, mirroring the combined margin.
     */
    public int setPadding(int p) {
        return COMex.VtblCall(81, getAddress(), p);
    }

    public int getPadding(int[] p) {
        return COMex.VtblCall(82, getAddress(), p);
    }

    /**
     * Borders start with the combined value at 83 and 84. The four sides follow on 85 to 92, all
     * in the int form.
     */
    public int setBorder(int p) {
        return COMex.VtblCall(83, getAddress(), p);
    }

    public int getBorder(int[] p) {
        return COMex.VtblCall(84, getAddress(), p);
    }

    public int setBorderTop(int p) {
        return COMex.VtblCall(85, getAddress(), p);
    }

    public int getBorderTop(int[] p) {
        return COMex.VtblCall(86, getAddress(), p);
    }

    public int setBorderRight(int p) {
        return COMex.VtblCall(87, getAddress(), p);
    }

    public int getBorderRight(int[] p) {
        return COMex.VtblCall(88, getAddress(), p);
    }

    public int setBorderBottom(int p) {
        return COMex.VtblCall(89, getAddress(), p);
    }

    public int getBorderBottom(int[] p) {
        return COMex.VtblCall(90, getAddress(), p);
    }

    public int setBorderLeft(int p) {
        return COMex.VtblCall(91, getAddress(), p);
    }

    public int getBorderLeft(int[] p) {
        return COMex.VtblCall(92, getAddress(), p);
    }

    /**
     * Border color is split. The combined value is in the int form at 93 and 94, while the
     * per-side colors use the VARIANT form on 95 to 102.
     */
    public int setBorderColor(int p) {
        return COMex.VtblCall(93, getAddress(), p);
    }

    public int getBorderColor(int[] p) {
        return COMex.VtblCall(94, getAddress(), p);
    }

    public int setBorderTopColor(VARIANT p) {
        return COMex.VtblCall(95, getAddress(), p);
    }

    public int getBorderTopColor(int p) {
        return COMex.VtblCall(96, getAddress(), p);
    }

    public int setBorderRightColor(VARIANT p) {
        return COMex.VtblCall(97, getAddress(), p);
    }

    public int getBorderRightColor(int p) {
        return COMex.VtblCall(98, getAddress(), p);
    }

    public int setBorderBottomColor(VARIANT p) {
        return COMex.VtblCall(99, getAddress(), p);
    }

    public int getBorderBottomColor(int p) {
        return COMex.VtblCall(100, getAddress(), p);
    }

    /**
     * The left color is the last side: 95 + 2×3 = 101 to set and 102 to get.
     */
    public int setBorderLeftColor(VARIANT p) {
        return COMex.VtblCall(101, getAddress(), p);
    }

    public int getBorderLeftColor(int p) {
        return COMex.VtblCall(102, getAddress(), p);
    }

    /**
     * Border width follows the color split. The combined value is int at 103 and 104, and the
     * sides are VARIANT on 105 to 112.
     */
    public int setBorderWidth(int p) {
        return COMex.VtblCall(103, getAddress(), p);
    }

    public int getBorderWidth(int[] p) {
        return COMex.VtblCall(104, getAddress(), p);
    }

    public int setBorderTopWidth(VARIANT p) {
        return COMex.VtblCall(105, getAddress(), p);
    }

    public int getBorderTopWidth(int p) {
        return COMex.VtblCall(106, getAddress(), p);
    }

    public int setBorderRightWidth(VARIANT p) {
        return COMex.VtblCall(107, getAddress(), p);
    }

    public int getBorderRightWidth(int p) {
        return COMex.VtblCall(108, getAddress(), p);
    }

    public int setBorderBottomWidth(VARIANT p) {
        return COMex.VtblCall(109, getAddress(), p);
    }

    public int getBorderBottomWidth(int p) {
        return COMex.VtblCall(110, getAddress(), p);
    }

    public int setBorderLeftWidth(VARIANT p) {
        return COMex.VtblCall(111, getAddress(), p);
    }

    public int getBorderLeftWidth(int p) {
        return COMex.VtblCall(112, getAddress(), p);
    }

    /**
     * Border style keeps the int form for the combined value and all four sides, slots 113 to 122.
     */
    public int setBorderStyle(int p) {
        return COMex.VtblCall(113, getAddress(), p);
    }

    public int getBorderStyle(int[] p) {
        return COMex.VtblCall(114, getAddress(), p);
    }

    public int setBorderTopStyle(int p) {
        return COMex.VtblCall(115, getAddress(), p);
    }

    public int getBorderTopStyle(int[] p) {
        return COMex.VtblCall(116, getAddress(), p);
    }

    public int setBorderRightStyle(int p) {
        return COMex.VtblCall(117, getAddress(), p);
    }

    public int getBorderRightStyle(int[] p) {
        return COMex.VtblCall(118, getAddress(), p);
    }

    public int setBorderBottomStyle(int p) {
        return COMex.VtblCall(119, getAddress(), p);
    }

    public int getBorderBottomStyle(int[] p) {
        return COMex.VtblCall(120, getAddress(), p);
    }

    public int setBorderLeftStyle(int p) {
        return COMex.VtblCall(121, getAddress(), p);
    }

    public int getBorderLeftStyle(int[] p) {
        return COMex.VtblCall(122, getAddress(), p);
    }

    /**
     * Width (123, 124) and height (125, 126) use the VARIANT form.
     */
    public int setWidth(VARIANT p) {
        return COMex.VtblCall(123, getAddress(), p);
    }

    public int getWidth(int p) {
        return COMex.VtblCall(124, getAddress(), p);
    }

    public int setHeight(VARIANT p) {
        return COMex.VtblCall(125, getAddress(), p);
    }

    public int getHeight(int p) {
        return COMex.VtblCall(126, getAddress(), p);
    }

    /**
     * Float, clear, display and visibility occupy 127 to 134 in the int form.
     */
    public int setStyleFloat(int p) {
        return COMex.VtblCall(127, getAddress(), p);
    }

    public int getStyleFloat(int[] p) {
        return COMex.VtblCall(128, getAddress(), p);
    }

    public int setClear(int p) {
        return COMex.VtblCall(129, getAddress(), p);
    }

    public int getClear(int[] p) {
        return COMex.VtblCall(130, getAddress(), p);
    }

    public int setDisplay(int p) {
        return COMex.VtblCall(131, getAddress(), p);
    }

    public int getDisplay(int[] p) {
        return COMex.VtblCall(132, getAddress(), p);
    }

    public int setVisibility(int p) {
        return COMex.VtblCall(133, getAddress(), p);
    }

    public int getVisibility(int[] p) {
        return COMex.VtblCall(134, getAddress(), p);
    }

    /**
     * List style type, position, image and the combined list style fill 135 to 142, all int.
     */
    public int setListStyleType(int p) {
        return COMex.VtblCall(135, getAddress(), p);
    }

    public int getListStyleType(int[] p) {
        return COMex.VtblCall(136, getAddress(), p);
    }

    public int setListStylePosition(int p) {
        return COMex.VtblCall(137, getAddress(), p);
    }

    public int getListStylePosition(int[] p) {
        return COMex.VtblCall(138, getAddress(), p);
    }

    public int setListStyleImage(int p) {
        return COMex.VtblCall(139, getAddress(), p);
    }

    public int getListStyleImage(int[] p) {
        return COMex.VtblCall(140, getAddress(), p);
    }

    public int setListStyle(int p) {
        return COMex.VtblCall(141, getAddress(), p);
    }

    public int getListStyle(int[] p) {
        return COMex.VtblCall(142, getAddress(), p);
    }

    /**
     * White space sits at 143 and 144.
     */
    public int setWhiteSpace(int p) {
        return COMex.VtblCall(143, getAddress(), p);
    }

    public int getWhiteSpace(int[] p) {
        return COMex.VtblCall(144, getAddress(), p);
    }

    /**
     * Top and left positions, 145 to 148, use the VARIANT form, so getTop and getLeft take an
     * address here rather than an array.
     */
    public int setTop(VARIANT p) {
        return COMex.VtblCall(145, getAddress(), p);
    }

    public int getTop(int p) {
        return COMex.VtblCall(146, getAddress(), p);
    }

    public int setLeft(VARIANT p) {
        return COMex.VtblCall(147, getAddress(), p);
    }

    public int getLeft(int p) {
        return COMex.VtblCall(148, getAddress(), p);
    }

    /**
     * Position has only a getter, at 149, directly after getLeft at 148. From here on, setters
     * fall on even slots and getters on odd ones, for example setZIndex at 150 and getZIndex at
     * 151.
     */
    public int getPosition(int[] p) {
        return COMex.VtblCall(149, getAddress(), p);
    }

    /**
     * The z-index uses the VARIANT form.
     */
    public int setZIndex(VARIANT p) {
        return COMex.VtblCall(150, getAddress(), p);
    }

    public int getZIndex(int p) {
        return COMex.VtblCall(151, getAddress(), p);
    }

    /**
     * Overflow and the page-break-before and page-break-after pairs take 152 to 157 in the int
     * form.
     */
    public int setOverflow(int p) {
        return COMex.VtblCall(152, getAddress(), p);
    }

    public int getOverflow(int[] p) {
        return COMex.VtblCall(153, getAddress(), p);
    }

    public int setPageBreakBefore(int p) {
        return COMex.VtblCall(154, getAddress(), p);
    }

    public int getPageBreakBefore(int[] p) {
        return COMex.VtblCall(155, getAddress(), p);
    }

    public int setPageBreakAfter(int p) {
        return COMex.VtblCall(156, getAddress(), p);
    }

    public int getPageBreakAfter(int[] p) {
        return COMex.VtblCall(157, getAddress(), p);
    }

    /**
     * CSS text, cursor, clip and filter fill 158 to 165 in the int form. Filter's getter, at 165,
     * is the last property slot.
     */
    public int setCssText(int p) {
        return COMex.VtblCall(158, getAddress(), p);
    }

    public int getCssText(int[] p) {
        return COMex.VtblCall(159, getAddress(), p);
    }

    public int setCursor(int p) {
        return COMex.VtblCall(160, getAddress(), p);
    }

    public int getCursor(int[] p) {
        return COMex.VtblCall(161, getAddress(), p);
    }

    public int setClip(int p) {
        return COMex.VtblCall(162, getAddress(), p);
    }

    public int getClip(int[] p) {
        return COMex.VtblCall(163, getAddress(), p);
    }

    public int setFilter(int p) {
        return COMex.VtblCall(164, getAddress(), p);
    }

    public int getFilter(int[] p) {
        return COMex.VtblCall(165, getAddress(), p);
    }

    /**
     * Three arguments go to slot 166 in the order b, v, f, with the VARIANT in the middle
     * position.
     */
    public int setAttribute(int b, VARIANT v, int f ) {
        return COMex.VtblCall(166, getAddress(), b, v, f);
    }

    /**
     * Slot 167 receives b, f and p, all passed as plain ints, so p here is an address rather than
     * an array.
     */
    public int getAttribute(int b, int f, int p) {
        return COMex.VtblCall(167, getAddress(), b, f, p);
    }

    /**
     * Uses the final slot, 168, equal to LAST_METHOD_ID. Its third argument is an int array, the
     * same form the int property getters use.
     */
    public int removeAttribute(int b, int f, int[] p) {
        return COMex.VtblCall(168, getAddress(), b, f, p);
    }
    
}
