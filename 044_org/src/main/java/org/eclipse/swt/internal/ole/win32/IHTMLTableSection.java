/*
 * Wraps a native table-section COM interface pointer, forwarding alignment and background-colour
 * accessors and row collection, insertion and deletion to vtable slots 7 to 15 through
 * COMex.VtblCall.
 */
package org.eclipse.swt.internal.ole.win32;

public class IHTMLTableSection extends IDispatch {

	static final int LAST_METHOD_ID = 15;
	public static final GUID IIDIHTMLTableSection = COMex.IIDFromString("{3050F23B-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$

public IHTMLTableSection(int address) {
	super(address);
}
public int setAlign(int align) {
	return COMex.VtblCall(7, getAddress(), align);
}
public int getAlign(int[] pAlign) {
	return COMex.VtblCall(8, getAddress(), pAlign);
}
public int setVAlign(int vAlign) {
	return COMex.VtblCall(9, getAddress(), vAlign);
}
public int getVAlign(int[] pVAlign) {
	return COMex.VtblCall(10, getAddress(), pVAlign);
}
public int setBgColor(VARIANT2  backgroundColor) {
	return COMex.VtblCall(11, getAddress(), backgroundColor);
}

public int setBgColor(VARIANT  backgroundColor) {
	return COMex.VtblCall(11, getAddress(), backgroundColor);
}

public int getBgColor(int backgroundColor) {
	return COMex.VtblCall(12, getAddress(), backgroundColor);
}
/**
 * Element 0 of the array receives the native pointer, and these methods do not wrap it.
 */
public int getRows(int[] ppRows) {
	return COMex.VtblCall(13, getAddress(), ppRows);
}
/**
 * The index comes before the out array, as in the native call, while deleteRow takes only the
 * index.
 */
public int insertRow(int index, int[] ppRow) {
	return COMex.VtblCall(14, getAddress(), index, ppRow);
}
public int deleteRow(int index) {
	return COMex.VtblCall(15, getAddress(), index);
}

}
