/*
 * Wraps a native table-row interface that exposes only a height property, set at vtable slot 7 and
 * read at slot 8.
 */
package org.eclipse.swt.internal.ole.win32;

public class IHTMLTableRow2 extends IDispatch {

	static final int LAST_METHOD_ID = 8;

	public static final GUID IIDIHTMLTableRow2 = COMex.IIDFromString("{3050F4A1-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$

public IHTMLTableRow2(int address) {
	super(address);
}

public int setHeight(VARIANT2 varAttributeValue2) {
	return COMex.VtblCall(7, getAddress(), varAttributeValue2);
}

public int setHeight(VARIANT varAttributeValue2) {
	return COMex.VtblCall(7, getAddress(), varAttributeValue2);
}

/**
 * Takes the address of a caller-owned buffer to fill, not an int array.
 */
public int getHeight(int pVarAttributeValue2) {
	return COMex.VtblCall(8, getAddress(), pVarAttributeValue2);
}

}
