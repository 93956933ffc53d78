/*
 * Forwards four calls on a native COM interface pointer to slots 7 to 10 through COMex. The
 * selector text has an int setter and an int-array getter, while the style and read-only values
 * can only be read, each into an int array.
 */
package org.eclipse.swt.internal.ole.win32;

/**
 * IHTMLStyleSheetRule : IDispatch
 */
public class IHTMLStyleSheetRule extends IDispatch {

	static final int LAST_METHOD_ID = 10;

	public static final GUID IIDIHTMLStyleSheetRule = COMex.IIDFromString("{3050F357-98B5-11CF-BB82-00AA00BDCE0B}");
public IHTMLStyleSheetRule (int address) {
	super (address);
}
public int setSelectorText (int v) {
	return COMex.VtblCall (7, getAddress (), v);
}
public int getSelectorText (int [] p) {
	return COMex.VtblCall (8, getAddress (), p);
}
public int getStyle (int [] p) {
	return COMex.VtblCall (9, getAddress (), p);
}
public int getReadOnly (int [] p) {
	return COMex.VtblCall (10, getAddress (), p);
}
}
