/*
 * Forwards two calls on a native COM interface pointer through COMex, returning the native result
 * code. getLength (slot 7) reads into an int array; item (slot 8) passes the index by value and
 * takes the entry through the array.
 */
package org.eclipse.swt.internal.ole.win32;

/**
 * IHTMLStyleSheetRulesCollection : IDispatch
 */
public class IHTMLStyleSheetRulesCollection extends IDispatch {

	static final int LAST_METHOD_ID = 8;

	public static final GUID IIDIHTMLStyleSheetRulesCollection = COMex.IIDFromString("{3050F2E5-98B5-11CF-BB82-00AA00BDCE0B}");
public IHTMLStyleSheetRulesCollection (int address) {
	super (address);
}
public int getLength (int [] p) {
	return COMex.VtblCall (7, getAddress (), p);
}
public int item (int index, int [] styleRule) {
	return COMex.VtblCall (8, getAddress (), index, styleRule);
}
}
