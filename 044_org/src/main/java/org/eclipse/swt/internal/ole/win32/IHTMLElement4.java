/*
 * Wraps a native IHTMLElement4 COM interface pointer. Each method forwards its arguments with a
 * fixed function-table index from 7 to 18 to COMex.VtblCall and returns the native int result,
 * keeping no state beyond the address held by IDispatch.
 */
package org.eclipse.swt.internal.ole.win32;

public class IHTMLElement4 extends IDispatch {

public static final GUID IIDIHTMLElement4= COMex.IIDFromString("{3050F80F-98B5-11CF-BB82-00AA00BDCE0B}");

/**
 * Matches the highest index used below, getOnfocusout at 18.
 */
static final int LAST_METHOD_ID= 18;

public IHTMLElement4(int address) {
	super(address);
}

public int setOnmousewheel(VARIANT v1) {
	return COMex.VtblCall(7, getAddress(), v1);
}

public int getOnmousewheel(int p1) {
	return COMex.VtblCall(8, getAddress(), p1);
}

public int normalize() {
	return COMex.VtblCall(9, getAddress());
}

/**
 * The name is passed as a raw int address, and the int[] carries the out value back.
 */
public int getAttributeNode(int bstrName, int[] v1) {
	return COMex.VtblCall(10, getAddress(), bstrName, v1);
}

public int setAttributeNode(int bstrName, int[] v1) {
	return COMex.VtblCall(11, getAddress(), bstrName, v1);
}

public int removeAttributeNode(int v1, int[] v2) {
	return COMex.VtblCall(12, getAddress(), v1, v2);
}

public int setOnbeforeactivate(VARIANT v1) {
	return COMex.VtblCall(13, getAddress(), v1);
}

public int getOnbeforeactivate(int p1) {
	return COMex.VtblCall(14, getAddress(), p1);
}

public int setOnfocusin(VARIANT v1) {
	return COMex.VtblCall(15, getAddress(), v1);
}

public int getOnfocusin(int p1) {
	return COMex.VtblCall(16, getAddress(), p1);
}

public int setOnfocusout(VARIANT v1) {
	return COMex.VtblCall(17, getAddress(), v1);
}

public int getOnfocusout(int p1) {
	return COMex.VtblCall(18, getAddress(), p1);
}

}
