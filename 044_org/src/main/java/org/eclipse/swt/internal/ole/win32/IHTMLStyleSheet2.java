/*
 * Forwards two calls on a native COM interface pointer through COMex, returning each native result
 * code. getPages (slot 7) reads into an int array; addPageRule (slot 8) passes three ints and an
 * out array, like addRule.
 */
package org.eclipse.swt.internal.ole.win32;

/**
 * IHTMLStyleSheet2 : IDispatch
 */
public class IHTMLStyleSheet2 extends IDispatch {

	static final int LAST_METHOD_ID = 8;

	public static final GUID IIDIHTMLStyleSheet2 = COMex.IIDFromString("{3050F3D1-98B5-11CF-BB82-00AA00BDCE0B}");
public IHTMLStyleSheet2 (int address) {
	super (address);
}
public int getPages (int [] p) {
	return COMex.VtblCall (7, getAddress (), p);
}
public int addPageRule (int bstrSelector, int bstrStyle, int lIndex, int [] plNewIndex) {
	return COMex.VtblCall (8, getAddress (), bstrSelector, bstrStyle, lIndex, plNewIndex);
}
}
