/*
 * Forwards four calls on a native COM interface pointer to slots 7 to 10 through COMex, returning
 * each native result code. firstPage and lastPage send only the pointer, and getCells reads into
 * an int array. moveRow passes two indices by value and then an out array.
 */
package org.eclipse.swt.internal.ole.win32;

/**
 * IHTMLTable2 : IDispatch
 */
public class IHTMLTable2 extends IDispatch {

	static final int LAST_METHOD_ID = 10;

	public static final GUID IIDIHTMLTable2 = COMex.IIDFromString("{3050F4AD-98B5-11CF-BB82-00AA00BDCE0B}");
public IHTMLTable2 (int address) {
	super (address);
}
public int firstPage () {
	return COMex.VtblCall (7, getAddress ());
}
public int lastPage () {
	return COMex.VtblCall (8, getAddress ());
}
public int getCells (int [] p) {
	return COMex.VtblCall (9, getAddress (), p);
}
public int moveRow (int indexFrom, int indexTo, int [] row) {
	return COMex.VtblCall (10, getAddress (), indexFrom, indexTo, row);
}
}
