/*
 * Wraps a second native COM interface with slots 7 to 9. Each slot is forwarded through
 * COMex.VtblCall.
 */
package org.eclipse.swt.internal.ole.win32;

public class IHTMLFormElement2 extends IDispatch {
	static final int LAST_METHOD_ID = 9; // 0x9
	public static final GUID IIDIHTMLFormElement2 = COMex.IIDFromString("{3050F4F6-98B5-11CF-BB82-00AA00BDCE0B}");

public IHTMLFormElement2 (int address) {
	super (address);
}

public int setAcceptCharset (int v) {
	return COMex.VtblCall (7, getAddress (), v);
}

public int getAcceptCharset (int[] p) {
	return COMex.VtblCall (8, getAddress (), p);
}

/**
 * The urn goes in as a VARIANT2, and p receives the output pointer.
 */
public int urns (VARIANT2 urn, int[] p) {
	return COMex.VtblCall (9, getAddress (), urn, p);
}

}
