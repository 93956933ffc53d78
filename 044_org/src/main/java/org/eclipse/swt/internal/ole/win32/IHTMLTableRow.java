/*
 * Wraps a native table-row COM interface pointer, forwarding each call with the stored address to
 * a fixed vtable slot through COMex.VtblCall and returning its int result. Besides alignment and
 * colour properties, it reads the row's indexes and cells and inserts or deletes cells by
 * position.
 */
package org.eclipse.swt.internal.ole.win32;

public class IHTMLTableRow extends IDispatch {

	/**
	 * Highest slot used, 23 for deleteCell.
	 */
	static final int LAST_METHOD_ID = 23;
	public static final GUID IIDIHTMLTableRow = COMex.IIDFromString("{3050F23C-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$

public IHTMLTableRow(int address) {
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
/**
 * Colour setters are overloaded on VARIANT2 and VARIANT, but each pair calls one slot, here 11,
 * with the getter on the next slot.
 */
public int setBgColor(VARIANT2  backgroundColor) {
	return COMex.VtblCall(11, getAddress(), backgroundColor);
}

public int setBgColor(VARIANT  backgroundColor) {
	return COMex.VtblCall(11, getAddress(), backgroundColor);
}

public int getBgColor(int backgroundColor) {
	return COMex.VtblCall(12, getAddress(), backgroundColor);
}
public int setBorderColor(VARIANT2  borderColor) {
	return COMex.VtblCall(13, getAddress(), borderColor);
}

public int setBorderColor(VARIANT  borderColor) {
	return COMex.VtblCall(13, getAddress(), borderColor);
}

public int getBorderColor(int borderColor) {
	return COMex.VtblCall(14, getAddress(), borderColor);
}
public int setBorderColorLight(VARIANT2  borderColorLight) {
	return COMex.VtblCall(15, getAddress(), borderColorLight);
}

public int setBorderColorLight(VARIANT  borderColorLight) {
	return COMex.VtblCall(15, getAddress(), borderColorLight);
}

public int getBorderColorLight(int borderColorLight) {
	return COMex.VtblCall(16, getAddress(), borderColorLight);
}
public int setBorderColorDark(VARIANT2  borderColorDark) {
	return COMex.VtblCall(17, getAddress(), borderColorDark);
}

public int setBorderColorDark(VARIANT  borderColorDark) {
	return COMex.VtblCall(17, getAddress(), borderColorDark);
}

public int getBorderColorDark(int borderColorDark) {
	return COMex.VtblCall(18, getAddress(), borderColorDark);
}
/**
 * Each index getter writes its value into element 0 of the array.
 */
public int getRowIndex(int[] pRowIndex) {
	return COMex.VtblCall(19, getAddress(), pRowIndex);
}
public int getSectionRowIndex(int[] pSectionRowIndex) {
	return COMex.VtblCall(20, getAddress(), pSectionRowIndex);
}
/**
 * ppCells and ppCell receive a native interface pointer in element 0, and these methods do not
 * wrap it in a Java class.
 */
public int getCells(int[] ppCells) {
	return COMex.VtblCall(21, getAddress(), ppCells);
}
/**
 * The position comes first and the out array second, matching the argument order of the native
 * method.
 */
public int insertCell(int index, int[] ppCell) {
	return COMex.VtblCall(22, getAddress(), index, ppCell);
}
public int deleteCell(int index) {
	return COMex.VtblCall(23, getAddress(), index);
}

}
