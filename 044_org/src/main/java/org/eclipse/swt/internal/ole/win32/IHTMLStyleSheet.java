/*
 * Maps slots 7 to 27 of a native COM interface onto Java methods. Each one sends the pointer from
 * getAddress() and its arguments to COMex.VtblCall and returns the native result code untouched.
 * Plain properties pair an int setter with an int-array getter, and several properties, such as
 * getParentStyleSheet, getImports and getRules, are read-only. The add and remove methods in slots
 * 19 to 22 edit the sheet's imports and rules by index.
 */
package org.eclipse.swt.internal.ole.win32;

/**
 * IHTMLStyleSheet : IDispatch
 */
public class IHTMLStyleSheet extends IDispatch {

	static final int LAST_METHOD_ID = 27;

	public static final GUID IIDIHTMLStyleSheet = COMex.IIDFromString("{3050F2E3-98B5-11CF-BB82-00AA00BDCE0B}");
public IHTMLStyleSheet (int address) {
	super (address);
}
public int setTitle (int v) {
	return COMex.VtblCall (7, getAddress (), v);
}
public int getTitle (int [] p) {
	return COMex.VtblCall (8, getAddress (), p);
}
public int getParentStyleSheet (int [] p) {
	return COMex.VtblCall (9, getAddress (), p);
}
public int getOwningElement (int [] p) {
	return COMex.VtblCall (10, getAddress (), p);
}
public int setDisabled (int v) {
	return COMex.VtblCall (11, getAddress (), v);
}
public int getDisabled (int [] p) {
	return COMex.VtblCall (12, getAddress (), p);
}
public int getReadOnly (int [] p) {
	return COMex.VtblCall (13, getAddress (), p);
}
public int getImports (int [] p) {
	return COMex.VtblCall (14, getAddress (), p);
}
public int setHref (int v) {
	return COMex.VtblCall (15, getAddress (), v);
}
public int getHref (int [] p) {
	return COMex.VtblCall (16, getAddress (), p);
}
public int getType (int [] p) {
	return COMex.VtblCall (17, getAddress (), p);
}
public int getId (int [] p) {
	return COMex.VtblCall (18, getAddress (), p);
}
/**
 * Sends two ints and then the array to slot 19, in that order; the array is the only argument that
 * can carry a value back to Java.
 */
public int addImport (int bstrURL, int lIndex, int [] plIndex) {
	return COMex.VtblCall (19, getAddress (), bstrURL, lIndex, plIndex);
}
/**
 * Same shape as addImport with one more leading int, for slot 20; removeImport and removeRule in
 * slots 21 and 22 take the index alone.
 */
public int addRule (int bstrSelector, int bstrStyle, int lIndex, int [] plNewIndex) {
	return COMex.VtblCall (20, getAddress (), bstrSelector, bstrStyle, lIndex, plNewIndex);
}
public int removeImport (int lIndex) {
	return COMex.VtblCall (21, getAddress (), lIndex);
}
public int removeRule (int lIndex) {
	return COMex.VtblCall (22, getAddress (), lIndex);
}
public int setMedia (int v) {
	return COMex.VtblCall (23, getAddress (), v);
}
public int getMedia (int [] p) {
	return COMex.VtblCall (24, getAddress (), p);
}
public int setCssText (int v) {
	return COMex.VtblCall (25, getAddress (), v);
}
public int getCssText (int [] p) {
	return COMex.VtblCall (26, getAddress (), p);
}
public int getRules (int [] p) {
	return COMex.VtblCall (27, getAddress (), p);
}
}
