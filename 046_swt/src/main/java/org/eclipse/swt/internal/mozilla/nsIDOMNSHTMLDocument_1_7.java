/*
 * Lets Java code call an HTML-document interface on a native XPCOM object. Each method forwards
 * the stored address to a VtblCall, with the slot counted from nsISupports.LAST_METHOD_ID.
 * Arguments are pointer-sized values, or int or boolean arrays that the native side fills in. The
 * int status is returned untouched. Most command methods from +28 onward go through
 * XPCOMex.VtblCall rather than XPCOM.VtblCall.
 */
package org.eclipse.swt.internal.mozilla;

public class nsIDOMNSHTMLDocument_1_7 extends nsISupports {

	/**
	 * This is a fixed literal rather than one derived from nsISupports.LAST_METHOD_ID, so a
	 * subclass wrapping an extended interface numbers its slots from 38.
	 */
	static final int LAST_METHOD_ID = 37;

	public static final String NS_IDOMNSHTMLDOCUMENT_IID_STRING = "a6cf90c5-15b3-11d2-932e-00805f8add32";
	public static final nsID NS_IDOMNSHTMLDOCUMENT_IID = 
		new nsID("a6cf90c5-15b3-11d2-932e-00805f8add32"); //$NON-NLS-1$
	
/**
 * The native interface pointer arrives as a plain int; every method passes it as the object to
 * invoke on.
 */
public nsIDOMNSHTMLDocument_1_7 (int address) {
	super(address);
}

/**
 * The width is delivered through the array, while the return value carries only the status code.
 */
public int GetWidth (int[] aWidth) {
	return XPCOM.VtblCall(nsISupports.LAST_METHOD_ID + 1, getAddress(), aWidth);
}

public int GetHeight (int[] aHeight) {
	return XPCOM.VtblCall(nsISupports.LAST_METHOD_ID + 2, getAddress(), aHeight);
}

public int GetAlinkColor (int /*long*/ aAlinkColor) {
	return XPCOM.VtblCall(nsISupports.LAST_METHOD_ID + 3, getAddress(), aAlinkColor);
}

public int SetAlinkColor (int /*long*/ aAlinkColor) {
	return XPCOM.VtblCall(nsISupports.LAST_METHOD_ID + 4, getAddress(), aAlinkColor);
}

public int GetLinkColor (int /*long*/ aLinkColor) {
	return XPCOM.VtblCall(nsISupports.LAST_METHOD_ID + 5, getAddress(), aLinkColor);
}

public int SetLinkColor (int /*long*/ aLinkColor) {
	return XPCOM.VtblCall(nsISupports.LAST_METHOD_ID + 6, getAddress(), aLinkColor);
}

public int GetVlinkColor (int /*long*/ aVlinkColor) {
	return XPCOM.VtblCall(nsISupports.LAST_METHOD_ID + 7, getAddress(), aVlinkColor);
}

public int SetVlinkColor (int /*long*/ aVlinkColor) {
	return XPCOM.VtblCall(nsISupports.LAST_METHOD_ID + 8, getAddress(), aVlinkColor);
}

public int GetBgColor (int /*long*/ aBgColor) {
	return XPCOM.VtblCall(nsISupports.LAST_METHOD_ID + 9, getAddress(), aBgColor);
}

public int SetBgColor (int /*long*/ aBgColor) {
	return XPCOM.VtblCall(nsISupports.LAST_METHOD_ID + 10, getAddress(), aBgColor);
}

public int GetFgColor (int /*long*/ aFgColor) {
	return XPCOM.VtblCall(nsISupports.LAST_METHOD_ID + 11, getAddress(), aFgColor);
}

public int SetFgColor (int /*long*/ aFgColor) {
	return XPCOM.VtblCall(nsISupports.LAST_METHOD_ID + 12, getAddress(), aFgColor);
}

public int GetDomain (int /*long*/ aDomain) {
	return XPCOM.VtblCall(nsISupports.LAST_METHOD_ID + 13, getAddress(), aDomain);
}

public int SetDomain (int /*long*/ aDomain) {
	return XPCOM.VtblCall(nsISupports.LAST_METHOD_ID + 14, getAddress(), aDomain);
}

/**
 * The embeds result is written into the supplied array. Plugins at +25 and Open at +17 use the
 * same array form.
 */
public int GetEmbeds (int[] /*long*/ embeds) {
	return XPCOM.VtblCall(nsISupports.LAST_METHOD_ID + 15, getAddress(), embeds);
}

public int GetSelection (int /*long*/ retVal) {
	return XPCOM.VtblCall(nsISupports.LAST_METHOD_ID + 16, getAddress(), retVal);
}

public int Open (int[] /*long*/ retVal) {
	return XPCOM.VtblCall(nsISupports.LAST_METHOD_ID + 17, getAddress(), retVal);
}

/**
 * Write, Writeln and Clear pass only the object address, with no further arguments.
 */
public int Write () {
	return XPCOM.VtblCall(nsISupports.LAST_METHOD_ID + 18, getAddress());
}

public int Writeln () {
	return XPCOM.VtblCall(nsISupports.LAST_METHOD_ID + 19, getAddress());
}

public int Clear () {
	return XPCOM.VtblCall(nsISupports.LAST_METHOD_ID + 20, getAddress());
}

/**
 * The flags value is forwarded unchanged. ReleaseEvents at +22 takes the same kind of argument.
 */
public int CaptureEvents (int /*long*/ eventFlags) {
	return XPCOM.VtblCall(nsISupports.LAST_METHOD_ID + 21, getAddress(), eventFlags);
}

public int ReleaseEvents (int /*long*/ eventFlags) {
	return XPCOM.VtblCall(nsISupports.LAST_METHOD_ID + 22, getAddress(), eventFlags);
}

public int RouteEvent (int /*long*/ evt) {
	return XPCOM.VtblCall(nsISupports.LAST_METHOD_ID + 23, getAddress(), evt);
}

public int GetCompatMode (int /*long*/ aCompatMode) {
	return XPCOM.VtblCall(nsISupports.LAST_METHOD_ID + 24, getAddress(), aCompatMode);
}

public int GetPlugins (int[] /*long*/ plugins) {
	return XPCOM.VtblCall(nsISupports.LAST_METHOD_ID + 25, getAddress(), plugins);
}

public int GetDesignMode (int /*long*/ aDesignMode) {
	return XPCOM.VtblCall(nsISupports.LAST_METHOD_ID + 26, getAddress(), aDesignMode);
}

public int SetDesignMode (int /*long*/ aDesignMode) {
	return XPCOM.VtblCall(nsISupports.LAST_METHOD_ID + 27, getAddress(), aDesignMode);
}

/**
 * This is the only call here that passes the command id, a show-UI flag and a value together. The
 * boolean outcome lands in retVal while the int result stays the status.
 */
public int ExecCommand (int /*long*/ commandID, boolean doShowUI, int /*long*/ value, boolean[] retVal) {
	return XPCOMex.VtblCall(nsISupports.LAST_METHOD_ID + 28, getAddress(), commandID, doShowUI, value, retVal);
}

public int ExecCommandShowHelp (int /*long*/ commandID, boolean[] retVal) {
	return XPCOMex.VtblCall(nsISupports.LAST_METHOD_ID + 29, getAddress(), commandID, retVal);
}

public int QueryCommandEnabled (int /*long*/ commandID, boolean[] retVal) {
	return XPCOMex.VtblCall(nsISupports.LAST_METHOD_ID + 30, getAddress(), commandID, retVal);
}

/**
 * This call sits at +31, between QueryCommandEnabled and QueryCommandState, and it is routed
 * through XPCOM.VtblCall.
 */
public int QueryCommandIndeterm (int /*long*/ commandID, boolean[] retVal) {
	return XPCOM.VtblCall(nsISupports.LAST_METHOD_ID + 31, getAddress(), commandID, retVal);
}

public int QueryCommandState (int /*long*/ commandID, boolean[] retVal) {
	return XPCOMex.VtblCall(nsISupports.LAST_METHOD_ID + 32, getAddress(), commandID, retVal);
}

public int QueryCommandSupported (int /*long*/ commandID, boolean[] retVal) {
	return XPCOMex.VtblCall(nsISupports.LAST_METHOD_ID + 33, getAddress(), commandID, retVal);
}

public int QueryCommandText (int /*long*/ commandID, int /*long*/ retVal) {
	return XPCOMex.VtblCall(nsISupports.LAST_METHOD_ID + 34, getAddress(), commandID, retVal);
}

/**
 * At +35 this is the last slot this wrapper calls. Like QueryCommandText, it returns its result
 * through a native address rather than an array.
 */
public int QueryCommandValue (int /*long*/ commandID, int /*long*/ retVal) {
	return XPCOMex.VtblCall(nsISupports.LAST_METHOD_ID + 35, getAddress(), commandID, retVal);
}

}
