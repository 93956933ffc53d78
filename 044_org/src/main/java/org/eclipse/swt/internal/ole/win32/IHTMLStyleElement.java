/*
 * Exposes slots 7 to 20 of a native COM interface as Java methods. Each method forwards the
 * pointer from getAddress() and its arguments through COMex.VtblCall and returns the native code
 * unchanged. Int properties are set by value and read through an int array; getReadyState and
 * getStyleSheet have only the array getter.
 */
package org.eclipse.swt.internal.ole.win32;

/**
 * IHTMLStyleElement : IDispatch
 */
public class IHTMLStyleElement extends IDispatch {

	static final int LAST_METHOD_ID = 20;

	public static final GUID IIDIHTMLStyleElement = COMex.IIDFromString("{3050F375-98B5-11CF-BB82-00AA00BDCE0B}");
public IHTMLStyleElement (int address) {
	super (address);
}
public int setType (int v) {
	return COMex.VtblCall (7, getAddress (), v);
}
public int getType (int [] v) {
	return COMex.VtblCall (8, getAddress (), v);
}
public int getReadyState (int [] p) {
	return COMex.VtblCall (9, getAddress (), p);
}
/**
 * The handler properties in slots 10 to 15 are set from a VARIANT and read through a raw int
 * argument, unlike the int-array getters such as getType.
 */
public int setOnreadystatechange (VARIANT v) {
	return COMex.VtblCall (10, getAddress (), v);
}
public int getOnreadystatechange (int p) {
	return COMex.VtblCall (11, getAddress (), p);
}
public int setOnload (VARIANT v) {
	return COMex.VtblCall (12, getAddress (), v);
}
public int getOnload (int p) {
	return COMex.VtblCall (13, getAddress (), p);
}
public int setOnerror (VARIANT v) {
	return COMex.VtblCall (14, getAddress (), v);
}
public int getOnerror (int p) {
	return COMex.VtblCall (15, getAddress (), p);
}
public int getStyleSheet (int [] p) {
	return COMex.VtblCall (16, getAddress (), p);
}
public int setDisabled (int v) {
	return COMex.VtblCall (17, getAddress (), v);
}
public int getDisabled (int [] p) {
	return COMex.VtblCall (18, getAddress (), p);
}
public int setMedia (int v) {
	return COMex.VtblCall (19, getAddress (), v);
}
public int getMedia (int [] p) {
	return COMex.VtblCall (20, getAddress (), p);
}
}
