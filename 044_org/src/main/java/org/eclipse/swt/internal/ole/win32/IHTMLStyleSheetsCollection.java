/*
 * Forwards three calls on a native COM interface pointer to slots 7 to 9 through COMex. getLength
 * and get_newEnum read into int arrays, while item passes two plain ints, so nothing can come back
 * to Java through its arguments.
 */
package org.eclipse.swt.internal.ole.win32;

/**
 * IHTMLStyleSheetsCollection : IDispatch
 */
public class IHTMLStyleSheetsCollection extends IDispatch {

	static final int LAST_METHOD_ID = 9;

	public static final GUID IIDIHTMLStyleSheetsCollection = COMex.IIDFromString("{3050F37E-98B5-11CF-BB82-00AA00BDCE0B}");
public IHTMLStyleSheetsCollection (int address) {
	super (address);
}
public int getLength (int [] p) {
	return COMex.VtblCall (7, getAddress (), p);
}
public int get_newEnum (int [] p) {
	return COMex.VtblCall (8, getAddress (), p);
}
public int item (int index, int subindex) {
	return COMex.VtblCall (9, getAddress (), index, subindex);
}
}
