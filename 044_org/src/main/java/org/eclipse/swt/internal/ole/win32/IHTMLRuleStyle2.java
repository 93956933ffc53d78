/*
 * Wraps a native COM interface pointer for the rule-style properties and exposes each property as
 * a pair of calls into that interface's vtable. The constructor hands the pointer to IDispatch,
 * and each accessor reads it back through getAddress and passes it, with a fixed slot number and
 * the caller's argument, to COMex.VtblCall or, for the float properties, COMex.VtblCallFloat,
 * returning that call's int result unchanged. Setters sit on odd slots and getters on the next
 * even slot, so slots 7 through 66 hold thirty setter/getter pairs. No state is kept beyond the
 * inherited address.
 */
package org.eclipse.swt.internal.ole.win32;

public class IHTMLRuleStyle2 extends IDispatch {

	/**
	 * Highest vtable slot this class calls; it equals the getAccelerator slot, 66, which is 7 + 2
	 * × 30 − 1 for thirty property pairs starting at slot 7.
	 */
	static final int LAST_METHOD_ID = 66;
	/**
	 * Interface identifier parsed once, when the class initializes, from the registry-form GUID
	 * string by COMex.IIDFromString.
	 */
	public static final GUID IIDIHTMLRuleStyle2 =
		COMex.IIDFromString("{3050F4AC-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$

/**
 * Stores the interface pointer through IDispatch; every accessor below calls through it via
 * getAddress, so it must point to a live interface of this type for as long as the wrapper is
 * used.
 */
public IHTMLRuleStyle2(int address) {
	super(address);
}
/**
 * Slot 7 is the first one past the seven slots that IUnknown and IDispatch occupy (QueryInterface,
 * AddRef, Release, then GetTypeInfoCount, GetTypeInfo, GetIDsOfNames, Invoke), so it starts this
 * interface's own methods.
 */
public int setTableLayout(int v) {
	return COMex.VtblCall(7, getAddress(), v);
}
/**
 * Getters pass an int array as the out parameter for the property value; the returned int is the
 * method's HRESULT status, not the property itself.
 */
public int getTableLayout(int[] p0) {
	return COMex.VtblCall(8, getAddress(), p0);
}
public int setBorderCollapse(int v) {
	return COMex.VtblCall(9, getAddress(), v);
}
public int getBorderCollapse(int[] p0) {
	return COMex.VtblCall(10, getAddress(), p0);
}
public int setDirection(int v) {
	return COMex.VtblCall(11, getAddress(), v);
}
public int getDirection(int[] p0) {
	return COMex.VtblCall(12, getAddress(), p0);
}
public int setBehavior(int v) {
	return COMex.VtblCall(13, getAddress(), v);
}
public int getBehavior(int[] p0) {
	return COMex.VtblCall(14, getAddress(), p0);
}
public int setPosition(int v) {
	return COMex.VtblCall(15, getAddress(), v);
}
public int getPosition(int[] p0) {
	return COMex.VtblCall(16, getAddress(), p0);
}
public int setUnicodeBidi(int v) {
	return COMex.VtblCall(17, getAddress(), v);
}
public int getUnicodeBidi(int[] p0) {
	return COMex.VtblCall(18, getAddress(), p0);
}
/**
 * The VARIANT2 and VARIANT overloads of setBottom both target slot 19, so either argument type
 * reaches the same native setter; bottom is the seventh pair, landing on 7 + 2 × 6 = 19.
 */
public int setBottom(VARIANT2 v) {
	return COMex.VtblCall(19, getAddress(), v);
}

public int setBottom(VARIANT v) {
	return COMex.VtblCall(19, getAddress(), v);
}

/**
 * VARIANT-typed getters take a plain int instead of an array: it is the address of caller-owned
 * memory that the native method fills with the VARIANT, so the caller must provide VARIANT-sized
 * memory before the call and read the result from it afterwards.
 */
public int getBottom(int p0) {
	return COMex.VtblCall(20, getAddress(), p0);
}
public int setRight(VARIANT2 v) {
	return COMex.VtblCall(21, getAddress(), v);
}

public int setRight(VARIANT v) {
	return COMex.VtblCall(21, getAddress(), v);
}

public int getRight(int p0) {
	return COMex.VtblCall(22, getAddress(), p0);
}
public int setPixelBottom(int v) {
	return COMex.VtblCall(23, getAddress(), v);
}
public int getPixelBottom(int[] p0) {
	return COMex.VtblCall(24, getAddress(), p0);
}
public int setPixelRight(int v) {
	return COMex.VtblCall(25, getAddress(), v);
}
public int getPixelRight(int[] p0) {
	return COMex.VtblCall(26, getAddress(), p0);
}
/**
 * Float properties go through VtblCallFloat so the value is passed as a float rather than an int;
 * slots 27 and 28 keep the same odd/even pairing.
 */
public int setPosBottom(float v) {
	return COMex.VtblCallFloat(27, getAddress(), v);
}
public int getPosBottom(float[] p0) {
	return COMex.VtblCallFloat(28, getAddress(), p0);
}
public int setPosRight(float v) {
	return COMex.VtblCallFloat(29, getAddress(), v);
}
public int getPosRight(float[] p0) {
	return COMex.VtblCallFloat(30, getAddress(), p0);
}
public int setImeMode(int v) {
	return COMex.VtblCall(31, getAddress(), v);
}
public int getImeMode(int[] p0) {
	return COMex.VtblCall(32, getAddress(), p0);
}
public int setRubyAlign(int v) {
	return COMex.VtblCall(33, getAddress(), v);
}
public int getRubyAlign(int[] p0) {
	return COMex.VtblCall(34, getAddress(), p0);
}
public int setRubyPosition(int v) {
	return COMex.VtblCall(35, getAddress(), v);
}
public int getRubyPosition(int[] p0) {
	return COMex.VtblCall(36, getAddress(), p0);
}
public int setRubyOverhang(int v) {
	return COMex.VtblCall(37, getAddress(), v);
}
public int getRubyOverhang(int[] p0) {
	return COMex.VtblCall(38, getAddress(), p0);
}
/**
 * Unlike bottom and right, the setters for layoutGridChar, layoutGridLine and textKashida have
 * only a VARIANT2 overload.
 */
public int setLayoutGridChar(VARIANT2 v) {
	return COMex.VtblCall(39, getAddress(), v);
}
public int getLayoutGridChar(int p0) {
	return COMex.VtblCall(40, getAddress(), p0);
}
public int setLayoutGridLine(VARIANT2 v) {
	return COMex.VtblCall(41, getAddress(), v);
}
public int getLayoutGridLine(int p0) {
	return COMex.VtblCall(42, getAddress(), p0);
}
public int setLayoutGridMode(int v) {
	return COMex.VtblCall(43, getAddress(), v);
}
public int getLayoutGridMode(int[] p0) {
	return COMex.VtblCall(44, getAddress(), p0);
}
public int setLayoutGridType(int v) {
	return COMex.VtblCall(45, getAddress(), v);
}
public int getLayoutGridType(int[] p0) {
	return COMex.VtblCall(46, getAddress(), p0);
}
public int setLayoutGrid(int v) {
	return COMex.VtblCall(47, getAddress(), v);
}
public int getLayoutGrid(int[] p0) {
	return COMex.VtblCall(48, getAddress(), p0);
}
public int setTextAutospace(int v) {
	return COMex.VtblCall(49, getAddress(), v);
}
public int getTextAutospace(int[] p0) {
	return COMex.VtblCall(50, getAddress(), p0);
}
public int setWordBreak(int v) {
	return COMex.VtblCall(51, getAddress(), v);
}
public int getWordBreak(int[] p0) {
	return COMex.VtblCall(52, getAddress(), p0);
}
public int setLineBreak(int v) {
	return COMex.VtblCall(53, getAddress(), v);
}
public int getLineBreak(int[] p0) {
	return COMex.VtblCall(54, getAddress(), p0);
}
public int setTextJustify(int v) {
	return COMex.VtblCall(55, getAddress(), v);
}
public int getTextJustify(int[] p0) {
	return COMex.VtblCall(56, getAddress(), p0);
}
public int setTextJustifyTrim(int v) {
	return COMex.VtblCall(57, getAddress(), v);
}
public int getTextJustifyTrim(int[] p0) {
	return COMex.VtblCall(58, getAddress(), p0);
}
public int setTextKashida(VARIANT2 v) {
	return COMex.VtblCall(59, getAddress(), v);
}
public int getTextKashida(int p0) {
	return COMex.VtblCall(60, getAddress(), p0);
}
public int setOverflowX(int v) {
	return COMex.VtblCall(61, getAddress(), v);
}
public int getOverflowX(int[] p0) {
	return COMex.VtblCall(62, getAddress(), p0);
}
public int setOverflowY(int v) {
	return COMex.VtblCall(63, getAddress(), v);
}
public int getOverflowY(int[] p0) {
	return COMex.VtblCall(64, getAddress(), p0);
}
public int setAccelerator(int v) {
	return COMex.VtblCall(65, getAddress(), v);
}
/**
 * Slot 66 is the last one used, matching LAST_METHOD_ID.
 */
public int getAccelerator(int[] p0) {
	return COMex.VtblCall(66, getAddress(), p0);
}
}
