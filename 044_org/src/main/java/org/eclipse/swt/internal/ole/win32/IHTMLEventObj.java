/*
 * Wraps a native IHTMLEventObj COM interface pointer, with each method mapped to the interface
 * function named in the signature comment above it. Read-only properties take an int[] standing
 * for the out pointer, and writable ones take the value directly. Every call goes to
 * COMex.VtblCall with a fixed index from 7 to 31 and returns the native int result.
 */
package org.eclipse.swt.internal.ole.win32;

//interface IHTMLEventObj : IDispatch
public class IHTMLEventObj extends IDispatch {	
	/**
	 * Equals the index of getSrcFilter, the last entry called here.
	 */
	static final int LAST_METHOD_ID = 31;
	public static final GUID IIDIHTMLEventObj = COMex.IIDFromString("{3050F32D-98B5-11CF-BB82-00AA00BDCE0B}");

public IHTMLEventObj(int address) {
	super(address);
}

//IHTMLEventObj::get_srcElement(IHTMLElement** p);
public int getSrcElement(int[] p) {
	return COMex.VtblCall(7, getAddress(), p);
}

//IHTMLEventObj::get_altKey(VARIANT_BOOL* p);
public int getAltKey(int[] p) {
	// The out value is a VARIANT_BOOL, which COM defines as 0 for false and -1 for true, so test
	// it against 0 rather than 1. getCtrlKey and getShiftKey follow the same rule.
	return COMex.VtblCall(8, getAddress(), p);
}

//IHTMLEventObj::get_ctrlKey(VARIANT_BOOL* p);
public int getCtrlKey(int[] p) {
	return COMex.VtblCall(9, getAddress(), p);
}

//IHTMLEventObj::get_shiftKey(VARIANT_BOOL* p);
public int getShiftKey(int[] p) {
	return COMex.VtblCall(10, getAddress(), p);
}

//IHTMLEventObj::put_returnValue(VARIANT p);
public int setReturnValue(VARIANT p) {
	return COMex.VtblCall(11, getAddress(), p);
}

//IHTMLEventObj::get_returnValue(VARIANT* p);
public int getReturnValue(int p) {
	// The signature takes VARIANT*, so p is the address of caller-provided storage for a whole
	// VARIANT, not a Java array.
	return COMex.VtblCall(12, getAddress(), p);
}

//IHTMLEventObj::put_cancelBubble(VARIANT_BOOL p);
public int setCancelBubble(int addResult) {
	// Despite its name, addResult is the VARIANT_BOOL written to the property, so pass -1 to set
	// it and 0 to clear it.
	return COMex.VtblCall(13, getAddress(), addResult);
}

//IHTMLEventObj::get_cancelBubble(VARIANT_BOOL* p);
public int getCancelBubble(int[] p) {
	return COMex.VtblCall(14, getAddress(), p);
}

//IHTMLEventObj::get_fromElement(IHTMLElement** p);
public int getFromElement(int[] p) {
	return COMex.VtblCall(15, getAddress(), p);
}

//IHTMLEventObj::get_toElement(IHTMLElement** p);
public int getToElement(int[] p) {
	return COMex.VtblCall(16, getAddress(), p);
}

//IHTMLEventObj::put_keyCode(long p);
public int setKeyCode(int p) {
	// The long in the signature is 32 bits on Windows, matching the Java int passed here.
	return COMex.VtblCall(17, getAddress(), p);
}

//IHTMLEventObj::get_keyCode(long* p);
public int getKeyCode(int[] p) {
	return COMex.VtblCall(18, getAddress(), p);
}

//IHTMLEventObj::get_button(long* p);
public int getButton(int[] p) {
	return COMex.VtblCall(19, getAddress(), p);
}

//IHTMLEventObj::get_type(BSTR* p);
public int getType(int[] p) {
	return COMex.VtblCall(20, getAddress(), p);
}

//IHTMLEventObj::get_qualifier(BSTR* p);
public int getQualifier(int[] p) {
	return COMex.VtblCall(21, getAddress(), p);
}

//IHTMLEventObj::get_reason(long* p);
public int getReason(int[] p) {
	return COMex.VtblCall(22, getAddress(), p);
}

//IHTMLEventObj::get_x(long* p);
public int getX(int[] p) {
	return COMex.VtblCall(23, getAddress(), p);
}

//IHTMLEventObj::get_y(long* p);
public int getY(int[] p) {
	return COMex.VtblCall(24, getAddress(), p);
}

//IHTMLEventObj::get_clientX(long* p);
public int getClientX(int[] p) {
	return COMex.VtblCall(25, getAddress(), p);
}

//IHTMLEventObj::get_clientY(long* p);
public int getClientY(int[] p) {
	return COMex.VtblCall(26, getAddress(), p);
}

//IHTMLEventObj::get_offsetX(long* p);
public int getOffsetX(int[] p) {
	return COMex.VtblCall(27, getAddress(), p);
}

//IHTMLEventObj::get_offsetY(long* p);
public int getOffsetY(int[] p) {
	return COMex.VtblCall(28, getAddress(), p);
}

//IHTMLEventObj::get_screenX(long* p);
public int getScreenX(int[] p) {
	return COMex.VtblCall(29, getAddress(), p);
}

//IHTMLEventObj::get_screenY(long* p);
public int getScreenY(int[] p) {
	return COMex.VtblCall(30, getAddress(), p);
}

//IHTMLEventObj::get_srcFilter(IDispatch** p);
public int getSrcFilter(int[] p) {
	return COMex.VtblCall(31, getAddress(), p);
}
}
