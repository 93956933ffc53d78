/*
 * Forwards four calls on a native COM interface pointer to vtable slots 7 to 10 through COMex and
 * returns each native result code. The text-overflow pair uses an int and an int array; the
 * min-height pair uses a VARIANT going in and a raw int coming out.
 */
package org.eclipse.swt.internal.ole.win32;

/**
 * IHTMLStyle4 : IDispatch
 */
public class IHTMLStyle4 extends IDispatch {

	static final int LAST_METHOD_ID = 10;

	public static final GUID IIDIHTMLStyle4 = COMex.IIDFromString("{3050F816-98B5-11CF-BB82-00AA00BDCE0B}");
public IHTMLStyle4 (int address) {
	super (address);
}
public int setTextOverflow (int overflow) {
	return COMex.VtblCall (7, getAddress (), overflow);
}
public int getTextOverflow (int [] overflow) {
	return COMex.VtblCall (8, getAddress (), overflow);
}
public int setMinHeight (VARIANT minHeight) {
	return COMex.VtblCall (9, getAddress (), minHeight);
}
public int getMinHeight (int minHeight) {
	return COMex.VtblCall (10, getAddress (), minHeight);
}
}
