/*
 * Wraps the text-overflow and minimum-height rule-style properties with the same slot-based vtable
 * calls through COMex.VtblCall: slots 7 and 8 for textOverflow, 9 and 10 for minHeight, with
 * LAST_METHOD_ID naming slot 10.
 */
package org.eclipse.swt.internal.ole.win32;

public class IHTMLRuleStyle4 extends IDispatch {

	static final int LAST_METHOD_ID = 10;
	public static final GUID IIDIHTMLRuleStyle4 =
		COMex.IIDFromString("{3050F817-98B5-11CF-BB82-00AA00BDCE0B}"); //$NON-NLS-1$

public IHTMLRuleStyle4(int address) {
	super(address);
}
public int setTextOverflow(int v) {
	return COMex.VtblCall(7, getAddress(), v);
}
public int getTextOverflow(int[] p0) {
	return COMex.VtblCall(8, getAddress(), p0);
}
public int setMinHeight(VARIANT2 v) {
	return COMex.VtblCall(9, getAddress(), v);
}

public int setMinHeight(VARIANT v) {
	return COMex.VtblCall(9, getAddress(), v);
}

public int getMinHeight(int p0) {
	return COMex.VtblCall(10, getAddress(), p0);
}
}
