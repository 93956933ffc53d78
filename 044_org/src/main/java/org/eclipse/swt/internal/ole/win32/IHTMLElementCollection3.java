/*
 * Wraps a native IHTMLElementCollection3 pointer whose only own function, at table index 7, is
 * reached through namedItem.
 */
package org.eclipse.swt.internal.ole.win32;

public class IHTMLElementCollection3 extends IDispatch {

public static final GUID IIDIHTMLElementCollection3 = COMex.IIDFromString("{3050F835-98B5-11CF-BB82-00AA00BDCE0B}");

static final int LAST_METHOD_ID = 7;

public IHTMLElementCollection3(int address) {
	super(address);
}

public int namedItem(int name, int[] ppdisp) {
	return COMex.VtblCall(7, getAddress(), name, ppdisp);
}

}
