/*
 * Wraps a native IHTMLFiltersCollection pointer, forwarding calls at table indexes 7 to 9 to
 * COMex.VtblCall. getLength and get_newEnum return their value through an int[].
 */
package org.eclipse.swt.internal.ole.win32;

public class IHTMLFiltersCollection extends IDispatch {

public static final GUID IIDIHTMLFiltersCollection = COMex.IIDFromString("{3050F3EE-98B5-11CF-BB82-00AA00BDCE0B}");

static final int LAST_METHOD_ID= 9;

public IHTMLFiltersCollection(int address) {
	super (address);
}

public int getLength(int[] p) {
	return COMex.VtblCall (7, getAddress(), p);
}

public int get_newEnum(int[] p) {
	return COMex.VtblCall (8, getAddress(), p);
}

public int item(int name, int index) {
	return COMex.VtblCall (9, getAddress(), name, index);
}

}
