/*
 * Forwards slots 7 and 8 of a native COM interface through COMex: an int setter and an int-array
 * getter for the summary, each returning the native result code.
 */
package org.eclipse.swt.internal.ole.win32;

/**
 * IHTMLTable3 : IDispatch
 */
public class IHTMLTable3 extends IDispatch {

	static final int LAST_METHOD_ID = 8;

	public static final GUID IIDIHTMLTable3 = COMex.IIDFromString("{3050F829-98B5-11CF-BB82-00AA00BDCE0B}");
public IHTMLTable3 (int address) {
	super (address);
}
public int setSummary (int v) {
	return COMex.VtblCall (7, getAddress (), v);
}
public int getSummary (int [] p) {
	return COMex.VtblCall (8, getAddress (), p);
}
}
