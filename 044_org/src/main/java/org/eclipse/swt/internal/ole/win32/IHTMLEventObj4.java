/*
 * Wraps a native IHTMLEventObj4 pointer whose single own function, at table index 7, is reached
 * through getWheelDelta.
 */
package org.eclipse.swt.internal.ole.win32;

public class IHTMLEventObj4 extends IDispatch {
	static final int LAST_METHOD_ID = 7;
	public static final GUID IIDIHTMLEventObj4 = COMex.IIDFromString("{3050F814-98B5-11CF-BB82-00AA00BDCE0B}");

public IHTMLEventObj4(int address) {
	super(address);
}

//IHTMLEventObj4::get_wheelDelta(long* p)
public int getWheelDelta(int[] p) {
	return COMex.VtblCall (7, getAddress(), p);
}

}
