/*
 * Wraps a native IHTMLElementCollection pointer, forwarding each call with its function-table
 * index, 7 to 12, to COMex.VtblCall.
 */
package org.eclipse.swt.internal.ole.win32;

public class IHTMLElementCollection extends IDispatch {

public static final GUID IIDIHTMLElementCollection = COMex.IIDFromString("{3050F21F-98B5-11CF-BB82-00AA00BDCE0B}");

static final int LAST_METHOD_ID = 12;

public IHTMLElementCollection(int address) {
	super(address);
}

/**
 * Takes an int[] and returns int, so it overloads Object.toString() rather than overriding it.
 */
public int toString(int[] v) {
	return COMex.VtblCall(7, getAddress(), v);
}

public int setLength(int v) {
	return COMex.VtblCall(8, getAddress(), v);
}

public int getLength(int[] length) {
	return COMex.VtblCall(9, getAddress(), length);
}

public int get_newEnum(int[] v) {
	return COMex.VtblCall(10, getAddress(), v);
}

/**
 * The name and index VARIANTs are passed as objects, and pdisp stands for the out pointer of the
 * found item.
 */
public int item(VARIANT name, VARIANT index, int[] pdisp) {
	return COMex.VtblCall(11, getAddress(), name, index, pdisp);
}

public int tags(VARIANT tagName, int[] pdisp) {
	return COMex.VtblCall(12, getAddress(), tagName, pdisp);
}

}
