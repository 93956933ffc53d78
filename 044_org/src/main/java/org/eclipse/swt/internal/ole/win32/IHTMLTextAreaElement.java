/*
 * Wraps a COM interface pointer for an HTML text area and exposes its properties and methods as
 * numbered vtable calls through COMex.VtblCall. Each call passes the stored address plus the
 * caller's arguments and returns the call's HRESULT unchanged. Slots start at 7 because the first
 * seven entries belong to the inherited IUnknown and IDispatch methods. Getters write their result
 * into element 0 of the supplied array, while setters pass plain values or VARIANT structures
 * straight through.
 */
package org.eclipse.swt.internal.ole.win32;

public class IHTMLTextAreaElement extends IDispatch
{
	/**
	 * Matches the highest slot used here, which is createTextRange at 32.
	 */
	static final int LAST_METHOD_ID = 32;
	
	public static final GUID IIDIHTMLTextAreaElement = COMex.IIDFromString("{3050F2AA-98B5-11CF-BB82-00AA00BDCE0B}");
	
public IHTMLTextAreaElement(int address) {
	super(address);
}

public int getType(int[] retval) {
	return COMex.VtblCall(7, getAddress(), retval);
}

public int setValue(int p) {
	return COMex.VtblCall(8, getAddress(), p);
}

public int getValue(int[] retval) {
	return COMex.VtblCall(9, getAddress(), retval);
}

public int setName(int p) {
	return COMex.VtblCall(10, getAddress(), p);
}

public int getName(int[] retval) {
	return COMex.VtblCall(11, getAddress(), retval);
}

/**
 * Both setStatus overloads reach slot 12, and the VARIANT2 form passes native memory that the
 * caller still owns and must dispose afterwards.
 */
public int setStatus(VARIANT2 v) {
	return COMex.VtblCall(12, getAddress(), v);
}

public int setStatus(VARIANT v) {
	return COMex.VtblCall(12, getAddress(), v);
}

/**
 * Unlike most getters this one takes a raw address, so the caller supplies and owns the buffer the
 * value is written to; getOnchange and getOnselect work the same way.
 */
public int getStatus(int retval) {
	return COMex.VtblCall(13, getAddress(), retval);
}

public int setDisabled(int disabled) {
	return COMex.VtblCall(14, getAddress(), disabled);
}

public int getDisabled(int[] retval) {
	return COMex.VtblCall(15, getAddress(), retval);
}

public int getForm(int[] form) {
	return COMex.VtblCall(16, getAddress(), form);
}

public int setDefaultValue(int p) {
	return COMex.VtblCall(17, getAddress(), p);
}

public int getDefaultValue(int[] retval) {
	return COMex.VtblCall(18, getAddress(), retval);
}

public int select() {
	return COMex.VtblCall(19, getAddress());
}

public int setOnchange(VARIANT2 v) {
	return COMex.VtblCall(20, getAddress(), v);
}

public int getOnchange(int retval) {
	return COMex.VtblCall(21, getAddress(), retval);
}

public int setOnselect(VARIANT2 v) {
	return COMex.VtblCall(22, getAddress(), v);
}

public int getOnselect(int retval) {
	return COMex.VtblCall(23, getAddress(), retval);
}

public int setReadOnly(int readOnly) {
	return COMex.VtblCall(24, getAddress(), readOnly);
}

public int getReadOnly(int[] retval) {
	return COMex.VtblCall(25, getAddress(), retval);
}

public int setRows(int proprty) {
	return COMex.VtblCall(26, getAddress(), proprty);
}

public int getRows(int[] retval) {
	return COMex.VtblCall(27, getAddress(), retval);
}

public int setCols(int proprty) {
	return COMex.VtblCall(28, getAddress(), proprty);
}

public int getCols(int[] retval) {
	return COMex.VtblCall(29, getAddress(), retval);
}

public int setWrap(int p) {
	return COMex.VtblCall(30, getAddress(), p);
}

public int getWrap(int[] retval) {
	return COMex.VtblCall(31, getAddress(), retval);
}

public int createTextRange(int[] range) {
	return COMex.VtblCall(32, getAddress(), range);
}
}
