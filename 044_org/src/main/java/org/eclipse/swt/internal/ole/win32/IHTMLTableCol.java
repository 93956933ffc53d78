/*
 * Wraps a native table-column COM interface pointer, mapping span, width and alignment accessors
 * onto vtable slots 7 to 14 through COMex.VtblCall.
 */
package org.eclipse.swt.internal.ole.win32;

public class IHTMLTableCol extends IDispatch {

	/**
	 * Matches the last slot called, getVAlign at 14.
	 */
	static final int LAST_METHOD_ID = 14;
	public static final GUID IIDIHTMLTableCol = COMex.IIDFromString("{3050F23A-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$

public IHTMLTableCol(int address) {
	super(address);
}
public int setSpan(int iSpan) {
	return COMex.VtblCall(7, getAddress(), iSpan);
}
public int getSpan(int[] iSpan) {
	return COMex.VtblCall(8, getAddress(), iSpan);
}
/**
 * Both width setters share slot 9, and getWidth at slot 10 writes into the buffer whose address it
 * is given.
 */
public int setWidth(VARIANT2  width) {
	return COMex.VtblCall(9, getAddress(), width);
}

public int setWidth(VARIANT  width) {
	return COMex.VtblCall(9, getAddress(), width);
}

public int getWidth(int width) {
	return COMex.VtblCall(10, getAddress(), width);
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

}
