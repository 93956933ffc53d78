/*
 * Wraps a native IHTMLElement3 COM interface pointer and exposes each entry of its function table
 * as a Java method. Every method forwards to COMex.VtblCall with a fixed table index, the pointer
 * returned by getAddress() and its own arguments, and returns the int the native call produces.
 * The class keeps no state beyond the address held by IDispatch, so correctness rests on each
 * index from 7 to 49 matching the native table.
 */
package org.eclipse.swt.internal.ole.win32;

public class IHTMLElement3 extends IDispatch {

/**
 * Parsed once, when the class is initialized, from the interface identifier string by
 * COMex.IIDFromString, and shared by every instance.
 */
public static final GUID IIDIHTMLElement3= COMex.IIDFromString("{3050F673-98B5-11CF-BB82-00AA00BDCE0B}");

/**
 * Equals the highest index called below, getGlyphMode at 49. Numbering starts at 7 because entries
 * 0 to 6 of every dispatch interface are the three IUnknown and four IDispatch functions.
 */
static final int LAST_METHOD_ID= 49;

/**
 * Hands the address unchanged to IDispatch; nothing here checks it for zero or changes its
 * reference count.
 */
public IHTMLElement3(int address) {
	super(address);
}

public int mergeAttributes(int pmergeThis, int v2) {
	return COMex.VtblCall(7, getAddress(), pmergeThis, v2);
}

public int getIsMultiLine(int[] v1) {
	return COMex.VtblCall(8, getAddress(), v1);
}

public int getCanHaveHTML(int[] v1) {
	return COMex.VtblCall(9, getAddress(), v1);
}

/**
 * Event properties come in pairs: the setter at an even index takes a VARIANT, and the getter at
 * the next odd index takes a plain int. That int is passed to the native side as is, so the result
 * goes to memory the caller supplies rather than to a Java array.
 */
public int setOnlayoutcomplete(VARIANT v1) {
	return COMex.VtblCall(10, getAddress(), v1);
}

public int getOnlayoutcomplete(int p1) {
	return COMex.VtblCall(11, getAddress(), p1);
}

public int setOnpage(VARIANT v1) {
	return COMex.VtblCall(12, getAddress(), v1);
}

public int getOnpage(int p1) {
	return COMex.VtblCall(13, getAddress(), p1);
}

public int setInflateBlock(int v1) {
	return COMex.VtblCall(14, getAddress(), v1);
}

public int getInflateBlock(int[] v1) {
	return COMex.VtblCall(15, getAddress(), v1);
}

public int setOnbeforedeactivate(VARIANT v1) {
	return COMex.VtblCall(16, getAddress(), v1);
}

public int getOnbeforedeactivate(int p1) {
	return COMex.VtblCall(17, getAddress(), p1);
}

public int setActive() {
	return COMex.VtblCall(18, getAddress());
}

public int setContentEditable(int v1) {
	return COMex.VtblCall(19, getAddress(), v1);
}

public int getContentEditable(int[] v1) {
	return COMex.VtblCall(20, getAddress(), v1);
}

public int getIsContentEditable(int[] v1) {
	return COMex.VtblCall(21, getAddress(), v1);
}

public int setHideFocus(int v1) {
	return COMex.VtblCall(22, getAddress(), v1);
}

public int getHideFocus(int[] v1) {
	return COMex.VtblCall(23, getAddress(), v1);
}

public int setDisabled(int v1) {
	return COMex.VtblCall(24, getAddress(), v1);
}

public int getDisabled(int[] v1) {
	return COMex.VtblCall(25, getAddress(), v1);
}

public int getIsDisabled(int[] v1) {
	return COMex.VtblCall(26, getAddress(), v1);
}

public int setOnmove(VARIANT v1) {
	return COMex.VtblCall(27, getAddress(), v1);
}

public int getOnmove(int p1) {
	return COMex.VtblCall(28, getAddress(), p1);
}

public int setOncontrolselect(VARIANT v1) {
	return COMex.VtblCall(29, getAddress(), v1);
}

public int getOncontrolselect(int p1) {
	return COMex.VtblCall(30, getAddress(), p1);
}

/**
 * The three arguments reach the native function in this order. pfCancelled stands for an out
 * pointer, so the caller reads its first element after the call.
 */
public int FireEvent(int bstrEventName, int pEventObject, int[] pfCancelled) {
	return COMex.VtblCall(31, getAddress(), bstrEventName, pEventObject, pfCancelled);
}

public int setOnresizestart(VARIANT v1) {
	return COMex.VtblCall(32, getAddress(), v1);
}

public int getOnresizestart(int p1) {
	return COMex.VtblCall(33, getAddress(), p1);
}

public int setOnresizeend(VARIANT v1) {
	return COMex.VtblCall(34, getAddress(), v1);
}

public int getOnresizeend(int p1) {
	return COMex.VtblCall(35, getAddress(), p1);
}

public int setOnmovestart(VARIANT v1) {
	return COMex.VtblCall(36, getAddress(), v1);
}

public int getOnmovestart(int p1) {
	return COMex.VtblCall(37, getAddress(), p1);
}

public int setOnmoveend(VARIANT v1) {
	return COMex.VtblCall(38, getAddress(), v1);
}

public int getOnmoveend(int p1) {
	return COMex.VtblCall(39, getAddress(), p1);
}

public int setOnmouseenter(VARIANT v1) {
	return COMex.VtblCall(40, getAddress(), v1);
}

public int getOnmouseenter(int p1) {
	return COMex.VtblCall(41, getAddress(), p1);
}

public int setOnmouseleave(VARIANT v1) {
	return COMex.VtblCall(42, getAddress(), v1);
}

public int getOnmouseleave(int p1) {
	return COMex.VtblCall(43, getAddress(), p1);
}

public int setOnactivate(VARIANT v1) {
	return COMex.VtblCall(44, getAddress(), v1);
}

public int getOnactivate(int p1) {
	return COMex.VtblCall(45, getAddress(), p1);
}

public int setOndeactivate(VARIANT v1) {
	return COMex.VtblCall(46, getAddress(), v1);
}

public int getOndeactivate(int p1) {
	return COMex.VtblCall(47, getAddress(), p1);
}

public int dragDrop(int[] pfRet) {
	return COMex.VtblCall(48, getAddress(), pfRet);
}

public int getGlyphMode(int[] v1) {
	return COMex.VtblCall(49, getAddress(), v1);
}

}
