/*
 * Exposes the script element's properties as direct vtable calls on the wrapped interface pointer,
 * each method forwarding its argument and a fixed slot to COMex.VtblCall and returning that call's
 * int result. Properties mostly come as setter/getter pairs from slot 7 up to slot 21.
 */
package org.eclipse.swt.internal.ole.win32;

public class IHTMLScriptElement extends IDispatch {

	static final int LAST_METHOD_ID = 21;
	public static final GUID IIDIHTMLScriptElement =
		COMex.IIDFromString("{3050F28B-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$

public IHTMLScriptElement(int address) {
	super(address);
}
public int setSrc(int v) {
	return COMex.VtblCall(7, getAddress(), v);
}
public int getSrc(int[] p0) {
	return COMex.VtblCall(8, getAddress(), p0);
}
public int setHtmlFor(int v) {
	return COMex.VtblCall(9, getAddress(), v);
}
public int getHtmlFor(int[] p0) {
	return COMex.VtblCall(10, getAddress(), p0);
}
public int setEvent(int v) {
	return COMex.VtblCall(11, getAddress(), v);
}
public int getEvent(int[] p0) {
	return COMex.VtblCall(12, getAddress(), p0);
}
public int setText(int v) {
	return COMex.VtblCall(13, getAddress(), v);
}
public int getText(int[] p0) {
	return COMex.VtblCall(14, getAddress(), p0);
}
public int setDefer(int v) {
	return COMex.VtblCall(15, getAddress(), v);
}
public int getDefer(int[] p0) {
	return COMex.VtblCall(16, getAddress(), p0);
}
/**
 * readyState is read-only, so slot 17 has no setter and the later pairs shift: the onerror setter
 * sits on even slot 18 and type ends at 21.
 */
public int getReadyState(int[] p0) {
	return COMex.VtblCall(17, getAddress(), p0);
}
public int setOnerror(VARIANT2 v) {
	return COMex.VtblCall(18, getAddress(), v);
}
public int getOnerror(int p0) {
	return COMex.VtblCall(19, getAddress(), p0);
}
public int setType(int v) {
	return COMex.VtblCall(20, getAddress(), v);
}
public int getType(int[] p0) {
	return COMex.VtblCall(21, getAddress(), p0);
}
}
