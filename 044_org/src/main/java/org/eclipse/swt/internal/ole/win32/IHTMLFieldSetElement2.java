/*
 * Wraps a native IHTMLFieldSetElement2 pointer whose one own function, at table index 7, is
 * reached through getForm.
 */
package org.eclipse.swt.internal.ole.win32;

public class IHTMLFieldSetElement2 extends IDispatch {

public static final GUID IIDIHTMLFieldSetElement2=  COMex.IIDFromString("{3050F833-98B5-11CF-BB82-00AA00BDCE0B}");
static final int LAST_METHOD_ID = 7;

public IHTMLFieldSetElement2(int address) {
	super(address);
}

public int getForm(int[] p){
	return COMex.VtblCall (7, getAddress(), p);
}

}
