/*
 * Wraps a native COM interface pointer and exposes each of its vtable slots as a Java method.
 * Every method passes a fixed slot index, the address from getAddress and its arguments to
 * COMex.VtblCall and returns that int result unchanged. Output values come back through the array
 * or address the caller supplies.
 */
package org.eclipse.swt.internal.ole.win32;

public class IHTMLFormElement extends IDispatch {
	/**
	 * This is the highest slot used, for tags. Slots start at 7 because slots 0 to 6 belong to the
	 * inherited IUnknown and IDispatch methods.
	 */
	static final int LAST_METHOD_ID = 30; // 0x1e
	/**
	 * The interface identifier is parsed once, when the class loads.
	 */
	public static final GUID IIDIHTMLFormElement = COMex.IIDFromString("{3050F1F7-98B5-11CF-BB82-00AA00BDCE0B}");

/**
 * The address is handed to IDispatch, and getAddress then supplies it to every call.
 */
public IHTMLFormElement (int address) {
	super (address);
}

public int setAction (int v) {
	return COMex.VtblCall (7, getAddress (), v);
}

/**
 * Getters take an array, and p receives the output value from the native call.
 */
public int getAction (int[] p) {
	return COMex.VtblCall (8, getAddress (), p);
}

public int setDir (int v) {
	return COMex.VtblCall (9, getAddress (), v);
}

public int getDir (int[] p) {
	return COMex.VtblCall (10, getAddress (), p);
}

public int setEncoding (int v) {
	return COMex.VtblCall (11, getAddress (), v);
}

public int getEncoding (int[] p) {
	return COMex.VtblCall (12, getAddress (), p);
}

public int setMethod (int v) {
	return COMex.VtblCall (13, getAddress (), v);
}

public int getMethod (int[] p) {
	return COMex.VtblCall (14, getAddress (), p);
}

public int getElements (int[] p) {
	return COMex.VtblCall (15, getAddress (), p);
}

public int setTarget (int v) {
	return COMex.VtblCall (16, getAddress (), v);
}

public int getTarget (int[] p) {
	return COMex.VtblCall (17, getAddress (), p);
}

public int setName (int v) {
	return COMex.VtblCall (18, getAddress (), v);
}

public int getName (int[] p) {
	return COMex.VtblCall (19, getAddress (), p);
}

/**
 * Handlers are set as a VARIANT2 but read back through pv, a raw address of memory the caller
 * owns.
 */
public int setOnsubmit (VARIANT2 v) {
	return COMex.VtblCall (20, getAddress (), v);
}

public int getOnsubmit (int pv) {
	return COMex.VtblCall (21, getAddress (), pv);
}

public int setOnreset (VARIANT2 v) {
	return COMex.VtblCall (22, getAddress (), v);
}

public int getOnreset (int pv) {
	return COMex.VtblCall (23, getAddress (), pv);
}

public int submit () {
	return COMex.VtblCall (24, getAddress ());
}

public int reset () {
	return COMex.VtblCall (25, getAddress ());
}

public int setLength (int v) {
	return COMex.VtblCall (26, getAddress (), v);
}

public int getLength (int[] p) {
	return COMex.VtblCall (27, getAddress (), p);
}

public int get_newEnum (int[] p) {
	return COMex.VtblCall (28, getAddress (), p);
}

/**
 * Looks up an entry by a name VARIANT2 and an index VARIANT2, and the found dispatch pointer is
 * written to pdisp.
 */
public int item (VARIANT2 name, VARIANT2 index, int[] pdisp) {
	return COMex.VtblCall (29, getAddress (), name, index, pdisp);
}

public int tags (VARIANT2 varName, int[] pdisp) {
	return COMex.VtblCall (30, getAddress (), varName, pdisp);
}

}
