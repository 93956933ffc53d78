/*
 * Wraps a native table-cell COM interface pointer so Java code can read and write cell attributes
 * through vtable calls. Each method passes the stored address and its arguments to COMex.VtblCall
 * with a fixed slot index and returns the int that call yields. Under COM's layout, slots 0 to 6
 * belong to the inherited IUnknown and IDispatch methods, so the first method of this interface is
 * slot 7. Properties come in setter and getter pairs on consecutive slots, setter first.
 */
package org.eclipse.swt.internal.ole.win32;

public class IHTMLTableCell extends IDispatch {

	/**
	 * Equals the highest vtable slot this class calls, 31 for getCellIndex.
	 */
	static final int LAST_METHOD_ID = 31;
	/**
	 * Interface identifier, parsed once at class load, for use when querying an object for this
	 * interface.
	 */
	public static final GUID IIDIHTMLTableCell = COMex.IIDFromString("{3050F23D-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$

public IHTMLTableCell(int address) {
	super(address);
}
public int setRowSpan(int rowSpan) {
	return COMex.VtblCall(7, getAddress(), rowSpan);
}
/**
 * Int-array out parameters receive the value in element 0, so callers pass an array of at least
 * one element.
 */
public int getRowSpan(int[] pRowSpan) {
	return COMex.VtblCall(8, getAddress(), pRowSpan);
}
public int setColSpan(int colSpan) {
	return COMex.VtblCall(9, getAddress(), colSpan);
}
public int getColSpan(int[] pColSpan) {
	return COMex.VtblCall(10, getAddress(), pColSpan);
}
public int setAlign(int align) {
	return COMex.VtblCall(11, getAddress(), align);
}
public int getAlign(int[] pAlign) {
	return COMex.VtblCall(12, getAddress(), pAlign);
}
public int setVAlign(int vAlign) {
	return COMex.VtblCall(13, getAddress(), vAlign);
}
public int getVAlign(int[] pVAlign) {
	return COMex.VtblCall(14, getAddress(), pVAlign);
}
/**
 * The VARIANT2 and VARIANT overloads both reach slot 15; only the Java type of the argument
 * differs.
 */
public int setBgColor(VARIANT2  backgroundColor) {
	return COMex.VtblCall(15, getAddress(), backgroundColor);
}

public int setBgColor(VARIANT  backgroundColor) {
	return COMex.VtblCall(15, getAddress(), backgroundColor);
}

/**
 * Colour and size getters take a plain int, the native address of a caller-owned buffer that the
 * call fills, instead of an int array.
 */
public int getBgColor(int backgroundColor) {
	return COMex.VtblCall(16, getAddress(), backgroundColor);
}
public int setNoWrap(int noWrap) {
	return COMex.VtblCall(17, getAddress(), noWrap);
}
public int getNoWrap(int[] pNoWrap) {
	return COMex.VtblCall(18, getAddress(), pNoWrap);
}
public int setBackground(int background) {
	return COMex.VtblCall(19, getAddress(), background);
}
public int getBackground(int[] pBackground) {
	return COMex.VtblCall(20, getAddress(), pBackground);
}
public int setBorderColor(VARIANT2  borderColor) {
	return COMex.VtblCall(21, getAddress(), borderColor);
}

public int setBorderColor(VARIANT  borderColor) {
	return COMex.VtblCall(21, getAddress(), borderColor);
}

public int getBorderColor(int borderColor) {
	return COMex.VtblCall(22, getAddress(), borderColor);
}
public int setBorderColorLight(VARIANT2  borderColorLight) {
	return COMex.VtblCall(23, getAddress(), borderColorLight);
}

public int setBorderColorLight(VARIANT  borderColorLight) {
	return COMex.VtblCall(23, getAddress(), borderColorLight);
}

public int getBorderColorLight(int borderColorLight) {
	return COMex.VtblCall(24, getAddress(), borderColorLight);
}
public int setBorderColorDark(VARIANT2  borderColorDark) {
	return COMex.VtblCall(25, getAddress(), borderColorDark);
}

public int setBorderColorDark(VARIANT  borderColorDark) {
	return COMex.VtblCall(25, getAddress(), borderColorDark);
}

public int getBorderColorDark(int borderColorDark) {
	return COMex.VtblCall(26, getAddress(), borderColorDark);
}
public int setWidth(VARIANT2  width) {
	return COMex.VtblCall(27, getAddress(), width);
}

public int setWidth(VARIANT  width) {
	return COMex.VtblCall(27, getAddress(), width);
}

public int getWidth(int width) {
	return COMex.VtblCall(28, getAddress(), width);
}
public int setHeight(VARIANT2  height) {
	return COMex.VtblCall(29, getAddress(), height);
}

public int setHeight(VARIANT  height) {
	return COMex.VtblCall(29, getAddress(), height);
}

public int getHeight(int height) {
	return COMex.VtblCall(30, getAddress(), height);
}
public int getCellIndex(int[] pCellIndex) {
	return COMex.VtblCall(31, getAddress(), pCellIndex);
}

}
