/*
 * Forwards slots 7 to 10 of a native COM interface through COMex. The two alignment properties
 * each pair an int setter with an int-array getter, and every call returns the native result code
 * unchanged.
 */
package org.eclipse.swt.internal.ole.win32;

/**
 * IHTMLTableCaption : IDispatch
 */
public class IHTMLTableCaption extends IDispatch {

	static final int LAST_METHOD_ID = 10;

	public static final GUID IIDIHTMLTableCaption = COMex.IIDFromString("{3050F2EB-98B5-11CF-BB82-00AA00BDCE0B}");
public IHTMLTableCaption (int address) {
	super (address);
}
public int setAlign (int v) {
	return COMex.VtblCall (7, getAddress (), v);
}
public int getAlign (int [] p) {
	return COMex.VtblCall (8, getAddress (), p);
}
public int setVAlign (int v) {
	return COMex.VtblCall (9, getAddress (), v);
}
public int getVAlign (int [] p) {
	return COMex.VtblCall (10, getAddress (), p);
}
}
