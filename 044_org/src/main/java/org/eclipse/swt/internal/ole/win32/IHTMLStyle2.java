/*
 * Wraps a native COM interface pointer and turns each of its methods into a Java method that
 * forwards to a fixed vtable slot through COMex. Each call passes the slot number, the pointer
 * from getAddress() and the arguments. It returns the native int result unchanged, so callers must
 * check it themselves. Setters pass values in. Getters hand over an int array, a float array or a
 * raw int as the place for the result. Slots run consecutively from 7 to 69, mostly as a setter
 * followed by its getter.
 */
package org.eclipse.swt.internal.ole.win32;

/**
 * IHTMLStyle2 : IDispatch
 */
public class IHTMLStyle2 extends IDispatch {

	/**
	 * Matches the highest slot called below, 69 for getAccelerator.
	 */
	static final int LAST_METHOD_ID = 69;

	/**
	 * Interface identifier, parsed once at class initialisation from its string form; COM uses
	 * such an identifier to ask an object for this interface.
	 */
	public static final GUID IIDIHTMLStyle2 = COMex.IIDFromString("{3050F4A2-98B5-11CF-BB82-00AA00BDCE0B}");
/**
 * Passes the native pointer to IDispatch; every method below reads it back with getAddress() on
 * each call, so no method here keeps its own copy.
 */
public IHTMLStyle2 (int address) {
	super (address);
}
/**
 * Slot 7 is the first one of this interface's own. COM puts IUnknown's three methods in slots 0 to
 * 2 and IDispatch's four in slots 3 to 6, so 3 + 4 = 7.
 */
public int setTableLayout (int layout) {
	return COMex.VtblCall (7, getAddress (), layout);
}
/**
 * The int array stands in for the native out-parameter, so a result can come back to Java, which a
 * plain int argument could not do.
 */
public int getTableLayout (int [] layout) {
	return COMex.VtblCall (8, getAddress (), layout);
}
public int setBorderCollapse (int collapse) {
	return COMex.VtblCall (9, getAddress (), collapse);
}
public int getBorderCollapse (int [] collapse) {
	return COMex.VtblCall (10, getAddress (), collapse);
}
public int setDirection (int direction) {
	return COMex.VtblCall (11, getAddress (), direction);
}
public int getDirection (int [] direction) {
	return COMex.VtblCall (12, getAddress (), direction);
}
public int setBehavior (int behavior) {
	return COMex.VtblCall (13, getAddress (), behavior);
}
public int getBehavior (int [] behavior) {
	return COMex.VtblCall (14, getAddress (), behavior);
}
/**
 * This is the only setter here with three arguments after the pointer; they reach the native call
 * in the listed order.
 */
public int setExpression (int propertyName, int expression, int language) {
	return COMex.VtblCall (15, getAddress (), propertyName, expression, language);
}
/**
 * Both arguments are plain ints passed by value, so nothing can be written back into them in Java;
 * any result lands in native memory the second argument refers to.
 */
public int getExpression (int propertyName, int expression) {
	return COMex.VtblCall (16, getAddress (), propertyName, expression);
}
/**
 * Mixes both styles: the property name goes in by value, and the array is the out-slot beside the
 * returned code.
 */
public int removeExpression (int propertyName, int [] pfSuccess) {
	return COMex.VtblCall (17, getAddress (), propertyName, pfSuccess);
}
public int setPosition (int position) {
	return COMex.VtblCall (18, getAddress (), position);
}
public int getPosition (int [] position) {
	return COMex.VtblCall (19, getAddress (), position);
}
public int setUnicodeBidi (int unicodeBidi) {
	return COMex.VtblCall (20, getAddress (), unicodeBidi);
}
public int getUnicodeBidi (int [] unicodeBidi) {
	return COMex.VtblCall (21, getAddress (), unicodeBidi);
}
/**
 * Variant-typed properties are set from a VARIANT object, while the matching getter in the next
 * slot takes a raw int instead of an array.
 */
public int setBottom (VARIANT bottom) {
	return COMex.VtblCall (22, getAddress (), bottom);
}
/**
 * Because a Java int is passed by value, the caller supplies the native location for the result
 * through this argument and reads the value from there.
 */
public int getBottom (int plBottom) {
	return COMex.VtblCall (23, getAddress (), plBottom);
}
public int setRight (VARIANT right) {
	return COMex.VtblCall (24, getAddress (), right);
}
public int getRight (int plRight) {
	return COMex.VtblCall (25, getAddress (), plRight);
}
public int setPixelBottom (int bottom) {
	return COMex.VtblCall (26, getAddress (), bottom);
}
public int getPixelBottom (int[] bottom) {
	return COMex.VtblCall (27, getAddress (), bottom);
}
public int setPixelRight (int right) {
	return COMex.VtblCall (28, getAddress (), right);
}
public int getPixelRight (int[] right) {
	return COMex.VtblCall (29, getAddress (), right);
}
/**
 * Float-valued properties go through VtblCallFloat so the argument is marshalled as a float; slots
 * 30 to 33 cover the bottom and right positions.
 */
public int setPosBottom (float bottom) {
	return COMex.VtblCallFloat (30, getAddress (), bottom);
}
/**
 * A float array gives the native getter a float out-slot.
 */
public int getPosBottom (float[] bottom) {
	return COMex.VtblCallFloat (31, getAddress (), bottom);
}
public int setPosRight (float right) {
	return COMex.VtblCallFloat (32, getAddress (), right);
}
public int getPosRight (float[] right) {
	return COMex.VtblCallFloat (33, getAddress (), right);
}
public int setImeMode (int imeMode) {
	return COMex.VtblCall (34, getAddress (), imeMode);
}
public int getImeMode (int[] imeMode) {
	return COMex.VtblCall (35, getAddress (), imeMode);
}
public int setRubyAlign (int align) {
	return COMex.VtblCall (36, getAddress (), align);
}
public int getRubyAlign (int[] align) {
	return COMex.VtblCall (37, getAddress (), align);
}
public int setRubyPosition (int Position) {
	return COMex.VtblCall (38, getAddress (), Position);
}
public int getRubyPosition (int[] Position) {
	return COMex.VtblCall (39, getAddress (), Position);
}
public int setRubyOverhang (int Overhang) {
	return COMex.VtblCall (40, getAddress (), Overhang);
}
public int getRubyOverhang (int[] Overhang) {
	return COMex.VtblCall (41, getAddress (), Overhang);
}
public int setLayoutGridChar (VARIANT charSize) {
	return COMex.VtblCall (42, getAddress (), charSize);
}
public int getLayoutGridChar (int charSize) {
	return COMex.VtblCall (43, getAddress (), charSize);
}
public int setLayoutGridLine (VARIANT lineHeight) {
	return COMex.VtblCall (44, getAddress (), lineHeight);
}
public int getLayoutGridLine (int lineHeight) {
	return COMex.VtblCall (45, getAddress (), lineHeight);
}
public int setLayoutGridMode (int gridMode) {
	return COMex.VtblCall (46, getAddress (), gridMode);
}
public int getLayoutGridMode (int[] gridMode) {
	return COMex.VtblCall (47, getAddress (), gridMode);
}
public int setLayoutGridType (int gridType) {
	return COMex.VtblCall (48, getAddress (), gridType);
}
public int getLayoutGridType (int[] gridType) {
	return COMex.VtblCall (49, getAddress (), gridType);
}
public int setLayoutGrid (int layoutGrid) {
	return COMex.VtblCall (50, getAddress (), layoutGrid);
}
public int getLayoutGrid (int[] layoutGrid) {
	return COMex.VtblCall (51, getAddress (), layoutGrid);
}
public int setWordBreak (int wordBreak) {
	return COMex.VtblCall (52, getAddress (), wordBreak);
}
public int getWordBreak (int[] wordBreak) {
	return COMex.VtblCall (53, getAddress (), wordBreak);
}
public int setLineBreak (int lineBreak) {
	return COMex.VtblCall (54, getAddress (), lineBreak);
}
public int getLineBreak (int[] lineBreak) {
	return COMex.VtblCall (55, getAddress (), lineBreak);
}
public int setTextJustify (int justify) {
	return COMex.VtblCall (56, getAddress (), justify);
}
public int getTextJustify (int[] justify) {
	return COMex.VtblCall (57, getAddress (), justify);
}
public int setTextJustifyTrim (int justifyTrim) {
	return COMex.VtblCall (58, getAddress (), justifyTrim);
}
public int getTextJustifyTrim (int[] justifyTrim) {
	return COMex.VtblCall (59, getAddress (), justifyTrim);
}
public int setTextKashida (VARIANT kashida) {
	return COMex.VtblCall (60, getAddress (), kashida);
}
public int getTextKashida (int kashida) {
	return COMex.VtblCall (61, getAddress (), kashida);
}
public int setTextAutospace (int autospace) {
	return COMex.VtblCall (62, getAddress (), autospace);
}
public int getTextAutospace (int[] autospace) {
	return COMex.VtblCall (63, getAddress (), autospace);
}
public int setOverflowX (int overflowX) {
	return COMex.VtblCall (64, getAddress (), overflowX);
}
public int getOverflowX (int[] overflowX) {
	return COMex.VtblCall (65, getAddress (), overflowX);
}
public int setOverflowY (int overflowY) {
	return COMex.VtblCall (66, getAddress (), overflowY);
}
public int getOverflowY (int[] overflowY) {
	return COMex.VtblCall (67, getAddress (), overflowY);
}
public int setAccelerator (int accelerator) {
	return COMex.VtblCall (68, getAddress (), accelerator);
}
public int getAccelerator (int[] accelerator) {
	// Slot 69 is the last one here, equal to LAST_METHOD_ID.
	return COMex.VtblCall (69, getAddress (), accelerator);
}
}
