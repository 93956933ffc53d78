/*
 * Wraps a native IHTMLFieldSetElement pointer, forwarding the align setter and getter at table
 * indexes 7 and 8 to COMex.VtblCall.
 */
package org.eclipse.swt.internal.ole.win32;

public class IHTMLFieldSetElement extends IDispatch {

public static final GUID IIDIHTMLFieldSetElement=  COMex.IIDFromString("{3050F3E7-98B5-11CF-BB82-00AA00BDCE0B}");
static final int LAST_METHOD_ID = 8;

public IHTMLFieldSetElement(int address) {
	super(address);
}

public int setAlign(int v) {
	return COMex.VtblCall (7, getAddress(), v);
}

public int getAlign(int[] v) {
	return COMex.VtblCall (8, getAddress(), v);
}

}
