/*
 * Lets Java code read and write a block of extended CSS style properties on a native XPCOM object,
 * by calling through that object's virtual method table. The class declares no fields of its own:
 * each method passes the address given to the constructor, plus one pointer-sized argument, to
 * XPCOM.VtblCall. The slot index is an offset from the parent wrapper's LAST_METHOD_ID, so this
 * interface's entries come straight after the inherited ones. Getters and setters alternate, with
 * each property's getter on an odd offset and its setter on the next even one. The native int
 * status is returned unchanged.
 */
package org.eclipse.swt.internal.mozilla;

public class nsIDOMNSCSS2Properties_1_8 extends nsIDOMCSS2Properties_1_8 {

	/**
	 * The 100 equals the highest offset used below, where SetOverflowY sits at +100. A subclass
	 * can therefore number its own slots from LAST_METHOD_ID + 1 without colliding. For example,
	 * if the parent ends at N, this class owns N+1 to N+100 and the next wrapper starts at N+101.
	 * Adding or removing a method here means changing this count to match.
	 */
	static final int LAST_METHOD_ID = nsIDOMCSS2Properties_1_8.LAST_METHOD_ID + 100;

	/**
	 * Text form of the interface identifier. It must stay identical to the string parsed into the
	 * nsID below, since both name the same interface.
	 */
	public static final String NS_IDOMNSCSS2PROPERTIES_IID_STRING = "06b42e9d-61b5-400d-9561-b43f0e9883c0";
	/**
	 * Parsed once, when the class loads, from the same text as the string constant.
	 */
	public static final nsID NS_IDOMNSCSS2PROPERTIES_IID = 
		new nsID("06b42e9d-61b5-400d-9561-b43f0e9883c0"); //$NON-NLS-1$
	
/**
 * The address is the native interface pointer that every method hands to VtblCall as the object to
 * invoke on; nothing here validates it.
 */
public nsIDOMNSCSS2Properties_1_8 (int /*long*/ address) {
	super(address);
}

/**
 * First slot of this interface, at parent + 1. The argument is a native address passed through as
 * is. The wrapper neither allocates nor frees it, so the caller owns that memory for the whole
 * call.
 */
public int GetMozAppearance (int /*long*/ aMozAppearance) {
	return XPCOM.VtblCall(nsIDOMCSS2Properties_1_8.LAST_METHOD_ID + 1, getAddress(), aMozAppearance);
}

/**
 * A property's setter always takes the slot right after its getter. The k-th property uses get at
 * 2k-1 and set at 2k, so MozAppearance, the first, occupies +1 and +2.
 */
public int SetMozAppearance (int /*long*/ aMozAppearance) {
	return XPCOM.VtblCall(nsIDOMCSS2Properties_1_8.LAST_METHOD_ID + 2, getAddress(), aMozAppearance);
}

public int GetMozBackgroundClip (int /*long*/ aMozBackgroundClip) {
	return XPCOM.VtblCall(nsIDOMCSS2Properties_1_8.LAST_METHOD_ID + 3, getAddress(), aMozBackgroundClip);
}

public int SetMozBackgroundClip (int /*long*/ aMozBackgroundClip) {
	return XPCOM.VtblCall(nsIDOMCSS2Properties_1_8.LAST_METHOD_ID + 4, getAddress(), aMozBackgroundClip);
}

public int GetMozBackgroundInlinePolicy (int /*long*/ aMozBackgroundInlinePolicy) {
	return XPCOM.VtblCall(nsIDOMCSS2Properties_1_8.LAST_METHOD_ID + 5, getAddress(), aMozBackgroundInlinePolicy);
}

public int SetMozBackgroundInlinePolicy (int /*long*/ aMozBackgroundInlinePolicy) {
	return XPCOM.VtblCall(nsIDOMCSS2Properties_1_8.LAST_METHOD_ID + 6, getAddress(), aMozBackgroundInlinePolicy);
}

public int GetMozBackgroundOrigin (int /*long*/ aMozBackgroundOrigin) {
	return XPCOM.VtblCall(nsIDOMCSS2Properties_1_8.LAST_METHOD_ID + 7, getAddress(), aMozBackgroundOrigin);
}

public int SetMozBackgroundOrigin (int /*long*/ aMozBackgroundOrigin) {
	return XPCOM.VtblCall(nsIDOMCSS2Properties_1_8.LAST_METHOD_ID + 8, getAddress(), aMozBackgroundOrigin);
}

/**
 * MozBinding is the fifth property, so by the 2k-1 / 2k rule it gets +9 and +10. Moving any pair
 * above would shift every later index out of line with the native table.
 */
public int GetMozBinding (int /*long*/ aMozBinding) {
	return XPCOM.VtblCall(nsIDOMCSS2Properties_1_8.LAST_METHOD_ID + 9, getAddress(), aMozBinding);
}

public int SetMozBinding (int /*long*/ aMozBinding) {
	return XPCOM.VtblCall(nsIDOMCSS2Properties_1_8.LAST_METHOD_ID + 10, getAddress(), aMozBinding);
}

/**
 * This parameter has no leading "a", unlike its neighbours. The name has no effect on the call;
 * only the slot number +11 matters.
 */
public int GetMozBorderBottomColors (int /*long*/ MozBorderBottomColors) {
	return XPCOM.VtblCall(nsIDOMCSS2Properties_1_8.LAST_METHOD_ID + 11, getAddress(), MozBorderBottomColors);
}

public int SetMozBorderBottomColors (int /*long*/ MozBorderBottomColors) {
	return XPCOM.VtblCall(nsIDOMCSS2Properties_1_8.LAST_METHOD_ID + 12, getAddress(), MozBorderBottomColors);
}

public int GetMozBorderLeftColors (int /*long*/ MozBorderLeftColors) {
	return XPCOM.VtblCall(nsIDOMCSS2Properties_1_8.LAST_METHOD_ID + 13, getAddress(), MozBorderLeftColors);
}

public int SetMozBorderLeftColors (int /*long*/ MozBorderLeftColors) {
	return XPCOM.VtblCall(nsIDOMCSS2Properties_1_8.LAST_METHOD_ID + 14, getAddress(), MozBorderLeftColors);
}

public int GetMozBorderRightColors (int /*long*/ MozBorderRightColors) {
	return XPCOM.VtblCall(nsIDOMCSS2Properties_1_8.LAST_METHOD_ID + 15, getAddress(), MozBorderRightColors);
}

public int SetMozBorderRightColors (int /*long*/ MozBorderRightColors) {
	return XPCOM.VtblCall(nsIDOMCSS2Properties_1_8.LAST_METHOD_ID + 16, getAddress(), MozBorderRightColors);
}

public int GetMozBorderTopColors (int /*long*/ MozBorderTopColors) {
	return XPCOM.VtblCall(nsIDOMCSS2Properties_1_8.LAST_METHOD_ID + 17, getAddress(), MozBorderTopColors);
}

public int SetMozBorderTopColors (int /*long*/ MozBorderTopColors) {
	return XPCOM.VtblCall(nsIDOMCSS2Properties_1_8.LAST_METHOD_ID + 18, getAddress(), MozBorderTopColors);
}

/**
 * The shorthand border radius takes +19 and +20. The four per-corner pairs that follow fill +21 to
 * +28 in the order top-left, top-right, bottom-left, bottom-right, and that order has to match the
 * native table.
 */
public int GetMozBorderRadius (int /*long*/ MozBorderRadius) {
	return XPCOM.VtblCall(nsIDOMCSS2Properties_1_8.LAST_METHOD_ID + 19, getAddress(), MozBorderRadius);
}

public int SetMozBorderRadius (int /*long*/ MozBorderRadius) {
	return XPCOM.VtblCall(nsIDOMCSS2Properties_1_8.LAST_METHOD_ID + 20, getAddress(), MozBorderRadius);
}

public int GetMozBorderRadiusTopleft (int /*long*/ aMozBorderRadiusTopleft) {
	return XPCOM.VtblCall(nsIDOMCSS2Properties_1_8.LAST_METHOD_ID + 21, getAddress(), aMozBorderRadiusTopleft);
}

public int SetMozBorderRadiusTopleft (int /*long*/ aMozBorderRadiusTopleft) {
	return XPCOM.VtblCall(nsIDOMCSS2Properties_1_8.LAST_METHOD_ID + 22, getAddress(), aMozBorderRadiusTopleft);
}

public int GetMozBorderRadiusTopright (int /*long*/ aMozBorderRadiusTopright) {
	return XPCOM.VtblCall(nsIDOMCSS2Properties_1_8.LAST_METHOD_ID + 23, getAddress(), aMozBorderRadiusTopright);
}

public int SetMozBorderRadiusTopright (int /*long*/ aMozBorderRadiusTopright) {
	return XPCOM.VtblCall(nsIDOMCSS2Properties_1_8.LAST_METHOD_ID + 24, getAddress(), aMozBorderRadiusTopright);
}

public int GetMozBorderRadiusBottomleft (int /*long*/ aMozBorderRadiusBottomleft) {
	return XPCOM.VtblCall(nsIDOMCSS2Properties_1_8.LAST_METHOD_ID + 25, getAddress(), aMozBorderRadiusBottomleft);
}

public int SetMozBorderRadiusBottomleft (int /*long*/ aMozBorderRadiusBottomleft) {
	return XPCOM.VtblCall(nsIDOMCSS2Properties_1_8.LAST_METHOD_ID + 26, getAddress(), aMozBorderRadiusBottomleft);
}

public int GetMozBorderRadiusBottomright (int /*long*/ aMozBorderRadiusBottomright) {
	return XPCOM.VtblCall(nsIDOMCSS2Properties_1_8.LAST_METHOD_ID + 27, getAddress(), aMozBorderRadiusBottomright);
}

public int SetMozBorderRadiusBottomright (int /*long*/ aMozBorderRadiusBottomright) {
	return XPCOM.VtblCall(nsIDOMCSS2Properties_1_8.LAST_METHOD_ID + 28, getAddress(), aMozBorderRadiusBottomright);
}

/**
 * The box properties run from +29 through +42: align, direction, flex, orient, ordinal group,
 * pack, then sizing. Ordinal group comes after orient here, so keep that position if the list is
 * reordered.
 */
public int GetMozBoxAlign (int /*long*/ aMozBoxAlign) {
	return XPCOM.VtblCall(nsIDOMCSS2Properties_1_8.LAST_METHOD_ID + 29, getAddress(), aMozBoxAlign);
}

public int SetMozBoxAlign (int /*long*/ aMozBoxAlign) {
	return XPCOM.VtblCall(nsIDOMCSS2Properties_1_8.LAST_METHOD_ID + 30, getAddress(), aMozBoxAlign);
}

public int GetMozBoxDirection (int /*long*/ aMozBoxDirection) {
	return XPCOM.VtblCall(nsIDOMCSS2Properties_1_8.LAST_METHOD_ID + 31, getAddress(), aMozBoxDirection);
}

public int SetMozBoxDirection (int /*long*/ aMozBoxDirection) {
	return XPCOM.VtblCall(nsIDOMCSS2Properties_1_8.LAST_METHOD_ID + 32, getAddress(), aMozBoxDirection);
}

public int GetMozBoxFlex (int /*long*/ aMozBoxFlex) {
	return XPCOM.VtblCall(nsIDOMCSS2Properties_1_8.LAST_METHOD_ID + 33, getAddress(), aMozBoxFlex);
}

public int SetMozBoxFlex (int /*long*/ aMozBoxFlex) {
	return XPCOM.VtblCall(nsIDOMCSS2Properties_1_8.LAST_METHOD_ID + 34, getAddress(), aMozBoxFlex);
}

public int GetMozBoxOrient (int /*long*/ aMozBoxOrient) {
	return XPCOM.VtblCall(nsIDOMCSS2Properties_1_8.LAST_METHOD_ID + 35, getAddress(), aMozBoxOrient);
}

public int SetMozBoxOrient (int /*long*/ aMozBoxOrient) {
	return XPCOM.VtblCall(nsIDOMCSS2Properties_1_8.LAST_METHOD_ID + 36, getAddress(), aMozBoxOrient);
}

public int GetMozBoxOrdinalGroup (int /*long*/ aMozBoxOrdinalGroup) {
	return XPCOM.VtblCall(nsIDOMCSS2Properties_1_8.LAST_METHOD_ID + 37, getAddress(), aMozBoxOrdinalGroup);
}

public int SetMozBoxOrdinalGroup (int /*long*/ aMozBoxOrdinalGroup) {
	return XPCOM.VtblCall(nsIDOMCSS2Properties_1_8.LAST_METHOD_ID + 38, getAddress(), aMozBoxOrdinalGroup);
}

public int GetMozBoxPack (int /*long*/ aMozBoxPack) {
	return XPCOM.VtblCall(nsIDOMCSS2Properties_1_8.LAST_METHOD_ID + 39, getAddress(), aMozBoxPack);
}

public int SetMozBoxPack (int /*long*/ aMozBoxPack) {
	return XPCOM.VtblCall(nsIDOMCSS2Properties_1_8.LAST_METHOD_ID + 40, getAddress(), aMozBoxPack);
}

public int GetMozBoxSizing (int /*long*/ aMozBoxSizing) {
	return XPCOM.VtblCall(nsIDOMCSS2Properties_1_8.LAST_METHOD_ID + 41, getAddress(), aMozBoxSizing);
}

public int SetMozBoxSizing (int /*long*/ aMozBoxSizing) {
	return XPCOM.VtblCall(nsIDOMCSS2Properties_1_8.LAST_METHOD_ID + 42, getAddress(), aMozBoxSizing);
}

/**
 * The column properties take +43 to +48 in the order count, width, gap.
 */
public int GetMozColumnCount (int /*long*/ aMozColumnCount) {
	return XPCOM.VtblCall(nsIDOMCSS2Properties_1_8.LAST_METHOD_ID + 43, getAddress(), aMozColumnCount);
}

public int SetMozColumnCount (int /*long*/ aMozColumnCount) {
	return XPCOM.VtblCall(nsIDOMCSS2Properties_1_8.LAST_METHOD_ID + 44, getAddress(), aMozColumnCount);
}

public int GetMozColumnWidth (int /*long*/ aMozColumnWidth) {
	return XPCOM.VtblCall(nsIDOMCSS2Properties_1_8.LAST_METHOD_ID + 45, getAddress(), aMozColumnWidth);
}

public int SetMozColumnWidth (int /*long*/ aMozColumnWidth) {
	return XPCOM.VtblCall(nsIDOMCSS2Properties_1_8.LAST_METHOD_ID + 46, getAddress(), aMozColumnWidth);
}

public int GetMozColumnGap (int /*long*/ aMozColumnGap) {
	return XPCOM.VtblCall(nsIDOMCSS2Properties_1_8.LAST_METHOD_ID + 47, getAddress(), aMozColumnGap);
}

public int SetMozColumnGap (int /*long*/ aMozColumnGap) {
	return XPCOM.VtblCall(nsIDOMCSS2Properties_1_8.LAST_METHOD_ID + 48, getAddress(), aMozColumnGap);
}

public int GetMozFloatEdge (int /*long*/ aMozFloatEdge) {
	return XPCOM.VtblCall(nsIDOMCSS2Properties_1_8.LAST_METHOD_ID + 49, getAddress(), aMozFloatEdge);
}

public int SetMozFloatEdge (int /*long*/ aMozFloatEdge) {
	return XPCOM.VtblCall(nsIDOMCSS2Properties_1_8.LAST_METHOD_ID + 50, getAddress(), aMozFloatEdge);
}

/**
 * Getter at +51, setter at +52, following the same pointer-passing pattern as every other
 * accessor.
 */
public int GetMozForceBrokenImageIcon (int /*long*/ aMozForceBrokenImageIcon) {
	return XPCOM.VtblCall(nsIDOMCSS2Properties_1_8.LAST_METHOD_ID + 51, getAddress(), aMozForceBrokenImageIcon);
}

public int SetMozForceBrokenImageIcon (int /*long*/ aMozForceBrokenImageIcon) {
	return XPCOM.VtblCall(nsIDOMCSS2Properties_1_8.LAST_METHOD_ID + 52, getAddress(), aMozForceBrokenImageIcon);
}

public int GetMozImageRegion (int /*long*/ aMozImageRegion) {
	return XPCOM.VtblCall(nsIDOMCSS2Properties_1_8.LAST_METHOD_ID + 53, getAddress(), aMozImageRegion);
}

public int SetMozImageRegion (int /*long*/ aMozImageRegion) {
	return XPCOM.VtblCall(nsIDOMCSS2Properties_1_8.LAST_METHOD_ID + 54, getAddress(), aMozImageRegion);
}

/**
 * End is placed before start for margins, at +55 and +57; padding below repeats that order at +81
 * and +83.
 */
public int GetMozMarginEnd (int /*long*/ aMozMarginEnd) {
	return XPCOM.VtblCall(nsIDOMCSS2Properties_1_8.LAST_METHOD_ID + 55, getAddress(), aMozMarginEnd);
}

public int SetMozMarginEnd (int /*long*/ aMozMarginEnd) {
	return XPCOM.VtblCall(nsIDOMCSS2Properties_1_8.LAST_METHOD_ID + 56, getAddress(), aMozMarginEnd);
}

public int GetMozMarginStart (int /*long*/ aMozMarginStart) {
	return XPCOM.VtblCall(nsIDOMCSS2Properties_1_8.LAST_METHOD_ID + 57, getAddress(), aMozMarginStart);
}

public int SetMozMarginStart (int /*long*/ aMozMarginStart) {
	return XPCOM.VtblCall(nsIDOMCSS2Properties_1_8.LAST_METHOD_ID + 58, getAddress(), aMozMarginStart);
}

/**
 * MozOpacity at +59 and +60 is a separate entry from the unprefixed Opacity at +93 and +94. Each
 * name reaches its own native slot.
 */
public int GetMozOpacity (int /*long*/ aMozOpacity) {
	return XPCOM.VtblCall(nsIDOMCSS2Properties_1_8.LAST_METHOD_ID + 59, getAddress(), aMozOpacity);
}

public int SetMozOpacity (int /*long*/ aMozOpacity) {
	return XPCOM.VtblCall(nsIDOMCSS2Properties_1_8.LAST_METHOD_ID + 60, getAddress(), aMozOpacity);
}

/**
 * The outline group spans +61 to +80: shorthand, color, radius and its four corners, style, width,
 * and offset.
 */
public int GetMozOutline (int /*long*/ aMozOutline) {
	return XPCOM.VtblCall(nsIDOMCSS2Properties_1_8.LAST_METHOD_ID + 61, getAddress(), aMozOutline);
}

public int SetMozOutline (int /*long*/ aMozOutline) {
	return XPCOM.VtblCall(nsIDOMCSS2Properties_1_8.LAST_METHOD_ID + 62, getAddress(), aMozOutline);
}

public int GetMozOutlineColor (int /*long*/ aMozOutlineColor) {
	return XPCOM.VtblCall(nsIDOMCSS2Properties_1_8.LAST_METHOD_ID + 63, getAddress(), aMozOutlineColor);
}

public int SetMozOutlineColor (int /*long*/ aMozOutlineColor) {
	return XPCOM.VtblCall(nsIDOMCSS2Properties_1_8.LAST_METHOD_ID + 64, getAddress(), aMozOutlineColor);
}

/**
 * The outline radius shorthand is at +65 and +66. Its corners follow at +67 to +74 in the same
 * top-left, top-right, bottom-left, bottom-right order as the border radius.
 */
public int GetMozOutlineRadius (int /*long*/ MozOutlineRadius) {
	return XPCOM.VtblCall(nsIDOMCSS2Properties_1_8.LAST_METHOD_ID + 65, getAddress(), MozOutlineRadius);
}

public int SetMozOutlineRadius (int /*long*/ MozOutlineRadius) {
	return XPCOM.VtblCall(nsIDOMCSS2Properties_1_8.LAST_METHOD_ID + 66, getAddress(), MozOutlineRadius);
}

public int GetMozOutlineRadiusTopleft (int /*long*/ aMozOutlineRadiusTopleft) {
	return XPCOM.VtblCall(nsIDOMCSS2Properties_1_8.LAST_METHOD_ID + 67, getAddress(), aMozOutlineRadiusTopleft);
}

public int SetMozOutlineRadiusTopleft (int /*long*/ aMozOutlineRadiusTopleft) {
	return XPCOM.VtblCall(nsIDOMCSS2Properties_1_8.LAST_METHOD_ID + 68, getAddress(), aMozOutlineRadiusTopleft);
}

public int GetMozOutlineRadiusTopright (int /*long*/ aMozOutlineRadiusTopright) {
	return XPCOM.VtblCall(nsIDOMCSS2Properties_1_8.LAST_METHOD_ID + 69, getAddress(), aMozOutlineRadiusTopright);
}

public int SetMozOutlineRadiusTopright (int /*long*/ aMozOutlineRadiusTopright) {
	return XPCOM.VtblCall(nsIDOMCSS2Properties_1_8.LAST_METHOD_ID + 70, getAddress(), aMozOutlineRadiusTopright);
}

public int GetMozOutlineRadiusBottomleft (int /*long*/ aMozOutlineRadiusBottomleft) {
	return XPCOM.VtblCall(nsIDOMCSS2Properties_1_8.LAST_METHOD_ID + 71, getAddress(), aMozOutlineRadiusBottomleft);
}

public int SetMozOutlineRadiusBottomleft (int /*long*/ aMozOutlineRadiusBottomleft) {
	return XPCOM.VtblCall(nsIDOMCSS2Properties_1_8.LAST_METHOD_ID + 72, getAddress(), aMozOutlineRadiusBottomleft);
}

public int GetMozOutlineRadiusBottomright (int /*long*/ aMozOutlineRadiusBottomright) {
	return XPCOM.VtblCall(nsIDOMCSS2Properties_1_8.LAST_METHOD_ID + 73, getAddress(), aMozOutlineRadiusBottomright);
}

public int SetMozOutlineRadiusBottomright (int /*long*/ aMozOutlineRadiusBottomright) {
	return XPCOM.VtblCall(nsIDOMCSS2Properties_1_8.LAST_METHOD_ID + 74, getAddress(), aMozOutlineRadiusBottomright);
}

public int GetMozOutlineStyle (int /*long*/ aMozOutlineStyle) {
	return XPCOM.VtblCall(nsIDOMCSS2Properties_1_8.LAST_METHOD_ID + 75, getAddress(), aMozOutlineStyle);
}

public int SetMozOutlineStyle (int /*long*/ aMozOutlineStyle) {
	return XPCOM.VtblCall(nsIDOMCSS2Properties_1_8.LAST_METHOD_ID + 76, getAddress(), aMozOutlineStyle);
}

public int GetMozOutlineWidth (int /*long*/ aMozOutlineWidth) {
	return XPCOM.VtblCall(nsIDOMCSS2Properties_1_8.LAST_METHOD_ID + 77, getAddress(), aMozOutlineWidth);
}

public int SetMozOutlineWidth (int /*long*/ aMozOutlineWidth) {
	return XPCOM.VtblCall(nsIDOMCSS2Properties_1_8.LAST_METHOD_ID + 78, getAddress(), aMozOutlineWidth);
}

public int GetMozOutlineOffset (int /*long*/ aMozOutlineOffset) {
	return XPCOM.VtblCall(nsIDOMCSS2Properties_1_8.LAST_METHOD_ID + 79, getAddress(), aMozOutlineOffset);
}

public int SetMozOutlineOffset (int /*long*/ aMozOutlineOffset) {
	return XPCOM.VtblCall(nsIDOMCSS2Properties_1_8.LAST_METHOD_ID + 80, getAddress(), aMozOutlineOffset);
}

public int GetMozPaddingEnd (int /*long*/ aMozPaddingEnd) {
	return XPCOM.VtblCall(nsIDOMCSS2Properties_1_8.LAST_METHOD_ID + 81, getAddress(), aMozPaddingEnd);
}

public int SetMozPaddingEnd (int /*long*/ aMozPaddingEnd) {
	return XPCOM.VtblCall(nsIDOMCSS2Properties_1_8.LAST_METHOD_ID + 82, getAddress(), aMozPaddingEnd);
}

public int GetMozPaddingStart (int /*long*/ aMozPaddingStart) {
	return XPCOM.VtblCall(nsIDOMCSS2Properties_1_8.LAST_METHOD_ID + 83, getAddress(), aMozPaddingStart);
}

public int SetMozPaddingStart (int /*long*/ aMozPaddingStart) {
	return XPCOM.VtblCall(nsIDOMCSS2Properties_1_8.LAST_METHOD_ID + 84, getAddress(), aMozPaddingStart);
}

/**
 * The user-interaction properties fill +85 to +92 in the order focus, input, modify, select.
 */
public int GetMozUserFocus (int /*long*/ MozUserFocus) {
	return XPCOM.VtblCall(nsIDOMCSS2Properties_1_8.LAST_METHOD_ID + 85, getAddress(), MozUserFocus);
}

public int SetMozUserFocus (int /*long*/ MozUserFocus) {
	return XPCOM.VtblCall(nsIDOMCSS2Properties_1_8.LAST_METHOD_ID + 86, getAddress(), MozUserFocus);
}

public int GetMozUserInput (int /*long*/ aMozUserInput) {
	return XPCOM.VtblCall(nsIDOMCSS2Properties_1_8.LAST_METHOD_ID + 87, getAddress(), aMozUserInput);
}

public int SetMozUserInput (int /*long*/ aMozUserInput) {
	return XPCOM.VtblCall(nsIDOMCSS2Properties_1_8.LAST_METHOD_ID + 88, getAddress(), aMozUserInput);
}

public int GetMozUserModify (int /*long*/ aMozUserModify) {
	return XPCOM.VtblCall(nsIDOMCSS2Properties_1_8.LAST_METHOD_ID + 89, getAddress(), aMozUserModify);
}

public int SetMozUserModify (int /*long*/ aMozUserModify) {
	return XPCOM.VtblCall(nsIDOMCSS2Properties_1_8.LAST_METHOD_ID + 90, getAddress(), aMozUserModify);
}

public int GetMozUserSelect (int /*long*/ aMozUserSelect) {
	return XPCOM.VtblCall(nsIDOMCSS2Properties_1_8.LAST_METHOD_ID + 91, getAddress(), aMozUserSelect);
}

public int SetMozUserSelect (int /*long*/ aMozUserSelect) {
	return XPCOM.VtblCall(nsIDOMCSS2Properties_1_8.LAST_METHOD_ID + 92, getAddress(), aMozUserSelect);
}

/**
 * The unprefixed properties come last, at +93 to +100: opacity, outline offset, overflow-x,
 * overflow-y.
 */
public int GetOpacity (int /*long*/ aOpacity) {
	return XPCOM.VtblCall(nsIDOMCSS2Properties_1_8.LAST_METHOD_ID + 93, getAddress(), aOpacity);
}

public int SetOpacity (int /*long*/ aOpacity) {
	return XPCOM.VtblCall(nsIDOMCSS2Properties_1_8.LAST_METHOD_ID + 94, getAddress(), aOpacity);
}

public int GetOutlineOffset (int /*long*/ aOutlineOffset) {
	return XPCOM.VtblCall(nsIDOMCSS2Properties_1_8.LAST_METHOD_ID + 95, getAddress(), aOutlineOffset);
}

public int SetOutlineOffset (int /*long*/ aOutlineOffset) {
	return XPCOM.VtblCall(nsIDOMCSS2Properties_1_8.LAST_METHOD_ID + 96, getAddress(), aOutlineOffset);
}

public int GetOverflowX (int /*long*/ aOverflowX) {
	return XPCOM.VtblCall(nsIDOMCSS2Properties_1_8.LAST_METHOD_ID + 97, getAddress(), aOverflowX);
}

public int SetOverflowX (int /*long*/ aOverflowX) {
	return XPCOM.VtblCall(nsIDOMCSS2Properties_1_8.LAST_METHOD_ID + 98, getAddress(), aOverflowX);
}

public int GetOverflowY (int /*long*/ aOverflowY) {
	return XPCOM.VtblCall(nsIDOMCSS2Properties_1_8.LAST_METHOD_ID + 99, getAddress(), aOverflowY);
}

/**
 * This is the highest slot of the interface, and it is the value LAST_METHOD_ID adds on top of the
 * parent's count.
 */
public int SetOverflowY (int /*long*/ aOverflowY) {
	return XPCOM.VtblCall(nsIDOMCSS2Properties_1_8.LAST_METHOD_ID + 100, getAddress(), aOverflowY);
}

}
