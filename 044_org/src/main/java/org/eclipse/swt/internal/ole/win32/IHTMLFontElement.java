/*
 * Wraps a native IHTMLFontElement pointer with color, face and size put/get pairs at table indexes
 * 7 to 12, each forwarded to COMex.VtblCall.
 */
package org.eclipse.swt.internal.ole.win32;

public class IHTMLFontElement extends IDispatch {

public static final GUID IIDIHTMLFontElement = COMex.IIDFromString("{3050F1D9-98B5-11CF-BB82-00AA00BDCE0B}");

static final int LAST_METHOD_ID= 12;

public IHTMLFontElement(int address) {
	super(address);
}

public int setColor(VARIANT v) {
	return COMex.VtblCall (7, getAddress(), v);
}

/**
 * Takes a plain int rather than an int[], which is passed to the native side as is; getSize does
 * the same.
 */
public int getColor(int p) {
	return COMex.VtblCall (8, getAddress(), p);
}

public int setFace(int v) {
	return COMex.VtblCall (9, getAddress(), v);
}

public int getFace(int[] p) {
	return COMex.VtblCall (10, getAddress(), p);
}

public int setSize(VARIANT v) {
	return COMex.VtblCall (11, getAddress(), v);
}

public int getSize(int p) {
	return COMex.VtblCall (12, getAddress(), p);
}

}
