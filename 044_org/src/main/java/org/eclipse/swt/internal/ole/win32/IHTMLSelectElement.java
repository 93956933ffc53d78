/*
 * Wraps a select element interface so its properties and option-list methods are reached by vtable
 * slot through COMex.VtblCall, with the interface pointer supplied by getAddress from IDispatch.
 * Most properties are setter/getter pairs starting at slot 7; read-only properties and plain
 * methods take single slots, and the last slot used, 30, is LAST_METHOD_ID.
 */
package org.eclipse.swt.internal.ole.win32;

public class IHTMLSelectElement extends IDispatch {

	static final int LAST_METHOD_ID = 30;
	public static final GUID IIDIHTMLSelectElement =
		COMex.IIDFromString("{3050F244-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$

public IHTMLSelectElement(int address) {
	super(address);
}
public int setSize(int v) {
	return COMex.VtblCall(7, getAddress(), v);
}
public int getSize(int[] p0) {
	return COMex.VtblCall(8, getAddress(), p0);
}
public int setMultiple(int v) {
	return COMex.VtblCall(9, getAddress(), v);
}
public int getMultiple(int[] p0) {
	return COMex.VtblCall(10, getAddress(), p0);
}
public int setName(int v) {
	return COMex.VtblCall(11, getAddress(), v);
}
public int getName(int[] p0) {
	return COMex.VtblCall(12, getAddress(), p0);
}
/**
 * options is read-only, so slot 13 has no setter and the onchange setter starts on the even slot
 * 14.
 */
public int getOptions(int[] p0) {
	return COMex.VtblCall(13, getAddress(), p0);
}
public int setOnchange(VARIANT2 v) {
	return COMex.VtblCall(14, getAddress(), v);
}
public int getOnchange(int p0) {
	return COMex.VtblCall(15, getAddress(), p0);
}
public int setSelectedIndex(int v) {
	return COMex.VtblCall(16, getAddress(), v);
}
public int getSelectedIndex(int[] p0) {
	return COMex.VtblCall(17, getAddress(), p0);
}
public int getType(int[] p0) {
	return COMex.VtblCall(18, getAddress(), p0);
}
public int setValue(int v) {
	return COMex.VtblCall(19, getAddress(), v);
}
public int getValue(int[] p0) {
	return COMex.VtblCall(20, getAddress(), p0);
}
public int setDisabled(int v) {
	return COMex.VtblCall(21, getAddress(), v);
}
public int getDisabled(int[] p0) {
	return COMex.VtblCall(22, getAddress(), p0);
}
public int getForm(int[] p0) {
	return COMex.VtblCall(23, getAddress(), p0);
}
/**
 * add passes its two arguments, in order, to slot 24; the VARIANT2 and VARIANT overloads reach the
 * same native method.
 */
public int add(int p0, VARIANT2 p1) {
	return COMex.VtblCall(24, getAddress(), p0, p1);
}

public int add(int p0, VARIANT p1) {
	return COMex.VtblCall(24, getAddress(), p0, p1);
}

public int remove(int p0) {
	return COMex.VtblCall(25, getAddress(), p0);
}
public int setLength(int v) {
	return COMex.VtblCall(26, getAddress(), v);
}
public int getLength(int[] p0) {
	return COMex.VtblCall(27, getAddress(), p0);
}
/**
 * Single read-only slot 28, between the length pair and item.
 */
public int get_newEnum(int[] p0) {
	return COMex.VtblCall(28, getAddress(), p0);
}
/**
 * item passes both VARIANT arguments and then the int array for its result to slot 29, in that
 * order; both overloads share the slot.
 */
public int item(VARIANT2 p0, VARIANT2 p1, int[] p2) {
	return COMex.VtblCall(29, getAddress(), p0, p1, p2);
}

public int item(VARIANT p0, VARIANT p1, int[] p2) {
	return COMex.VtblCall(29, getAddress(), p0, p1, p2);
}

public int tags(VARIANT2 p0, int[] p1) {
	return COMex.VtblCall(30, getAddress(), p0, p1);
}
}
