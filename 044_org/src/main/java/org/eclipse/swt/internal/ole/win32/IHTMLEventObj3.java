/*
 * Wraps a native IHTMLEventObj3 COM interface pointer, forwarding each method with a fixed index
 * from 7 to 22 to COMex.VtblCall and returning the native int result. Most getters take an int[]
 * for the out pointer, but the IME and keyboard-layout getters take a plain int instead.
 */
package org.eclipse.swt.internal.ole.win32;

//interface IHTMLEventObj3 : IDispatch
public class IHTMLEventObj3 extends IDispatch {	
	static final int LAST_METHOD_ID = 22;
	public static final GUID IIDIHTMLEventObj3 = COMex.IIDFromString("{3050F680-98B5-11CF-BB82-00AA00BDCE0B}");

public IHTMLEventObj3(int address) {
	super(address);
}

//IHTMLEventObj3::get_contentOverflow(long* value)
public int getContentOverflow(int[] value) {
	return COMex.VtblCall(7, getAddress(), value);
}

//IHTMLEventObj3::put_shiftLeft(VARIANT_BOOL value)
public int setShiftLeft(int value) {
	// shiftLeft, altLeft and ctrlLeft are VARIANT_BOOL properties: pass -1 for true and 0 for
	// false, and expect the same values back.
	return COMex.VtblCall(8, getAddress(), value);
}

//IHTMLEventObj3::get_shiftLeft(VARIANT_BOOL* value);
public int getShiftLeft(int[] value) {
	return COMex.VtblCall(9, getAddress(), value);
}

//IHTMLEventObj3::put_altLeft(VARIANT_BOOL value)
public int setAltLeft(int value) {
	return COMex.VtblCall(10, getAddress(), value);
}

//IHTMLEventObj3::get_altLeft(VARIANT_BOOL* value);
public int getAltLeft(int[] value) {
	return COMex.VtblCall(11, getAddress(), value);
}

//IHTMLEventObj3::put_ctrlLeft(VARIANT_BOOL value)
public int setCtrlLeft(int value) {
	return COMex.VtblCall(12, getAddress(), value);
}

//IHTMLEventObj3::get_ctrlLeft(VARIANT_BOOL* value);
public int getCtrlLeft(int[] value) {
	return COMex.VtblCall(13, getAddress(), value);
}

//IHTMLEventObj3::get_imeCompositionChange
public int getImeCompositionChange(int value) {
	// The int is passed to the native side unchanged, so any result lands in memory the caller
	// supplies instead of in a Java array. The five getters after this one work the same way.
	return COMex.VtblCall(14, getAddress(), value);
}

//IHTMLEventObj3::get_imeNotifyCommand
public int getImeNotifyCommand(int value) {
	return COMex.VtblCall(15, getAddress(), value);
}

//IHTMLEventObj3::get_imeNotifyData
public int getImeNotifyData(int value) {
	return COMex.VtblCall(16, getAddress(), value);
}

//IHTMLEventObj3::get_imeRequest
public int getImeRequest(int value) {
	return COMex.VtblCall(17, getAddress(), value);
}

//IHTMLEventObj3::get_imeRequestData
public int getImeRequestData(int value) {
	return COMex.VtblCall(18, getAddress(), value);
}

//IHTMLEventObj3::get_keyboardLayout
public int getKeyboardLayout(int value) {
	return COMex.VtblCall(19, getAddress(), value);
}

//IHTMLEventObj3::get_behaviorCookie(long* retval)
public int getBehaviorCookie(int[] retval) {
	// Element 0 stands for the long out value.
	return COMex.VtblCall(20, getAddress(), retval);
}

//IHTMLEventObj3::get_behaviorPart(long* retval)
public int getBehaviorPart(int[] retval) {
	return COMex.VtblCall(21, getAddress(), retval);
}

//IHTMLEventObj3::get_nextPage(IHTMLElement** value)
public int getNextPage(int[] value) {
	// Element 0 receives an IHTMLElement pointer; index 22 is the highest entry called.
	return COMex.VtblCall(22, getAddress(), value);
}
}
