/*
 * Exposes the slots of a native interface as Java methods on an object found by its native
 * address. The constructor hands that address to the nsISupports base. Every method reads the
 * address back through getAddress() and passes it, a fixed slot index and its own arguments to a
 * VtblCall helper. It returns the helper's int result unchanged and never checks it. No other
 * state is kept, so calls may come in any order, but the address must point to an object laid out
 * as this interface for the slot numbers to reach the right functions.
 */
package org.eclipse.swt.internal.mozilla;

/* Mozilla 1.8 */
public class nsIDOMNSHTMLDocument_1_8 extends nsISupports
{
	/**
	 * Equals the highest slot index called below (37). Slots run contiguously from 3, after the
	 * three slots that the nsISupports base occupies.
	 */
	static final int LAST_METHOD_ID = 37;

	/**
	 * The string is parsed into an nsID once, when the class is initialised, so the string and
	 * NS_IDOMNSHTMLDOCUMENT_IID always name the same interface.
	 */
	public static final String NS_IDOMNSHTMLDOCUMENT_IID_STRING = "79beb289-3644-4b54-9432-9fb993945629";
	public static final nsID NS_IDOMNSHTMLDOCUMENT_IID = 
		new nsID(NS_IDOMNSHTMLDOCUMENT_IID_STRING);

	public nsIDOMNSHTMLDocument_1_8(int /*long*/ address) {
		super(address);
	}	
	
	/**
	 * The array is passed to the native call itself rather than a value, so any result comes back
	 * through it and it needs at least one element.
	 */
	public int GetWidth(int[] aWidth) {
		return XPCOM.VtblCall(3, getAddress(), aWidth);
	}

	public int GetHeight(int[] aHeight) {
		return XPCOM.VtblCall(4, getAddress(), aHeight);
	}

	public int GetAlinkColor(int /*long*/ aAlinkColor) {
		return XPCOM.VtblCall(5, getAddress(), aAlinkColor);
	}

	public int SetAlinkColor(int /*long*/ aAlinkColor) {
		return XPCOM.VtblCall(6, getAddress(), aAlinkColor);
	}

	public int GetLinkColor(int /*long*/ aLinkColor) {
		return XPCOM.VtblCall(7, getAddress(), aLinkColor);
	}

	public int SetLinkColor(int /*long*/ aLinkColor) {
		return XPCOM.VtblCall(8, getAddress(), aLinkColor);
	}

	public int GetVlinkColor(int /*long*/ aVlinkColor) {
		return XPCOM.VtblCall(9, getAddress(), aVlinkColor);
	}

	public int SetVlinkColor(int /*long*/ aVlinkColor) {
		return XPCOM.VtblCall(10, getAddress(), aVlinkColor);
	}

	public int GetBgColor(int /*long*/ aBgColor) {
		return XPCOM.VtblCall(11, getAddress(), aBgColor);
	}

	public int SetBgColor(int /*long*/ aBgColor) {
		return XPCOM.VtblCall(12, getAddress(), aBgColor);
	}

	public int GetFgColor(int /*long*/ aFgColor) {
		return XPCOM.VtblCall(13, getAddress(), aFgColor);
	}

	public int SetFgColor(int /*long*/ aFgColor) {
		return XPCOM.VtblCall(14, getAddress(), aFgColor);
	}

	public int GetDomain(int /*long*/ aDomain) {
		return XPCOM.VtblCall(15, getAddress(), aDomain);
	}

	public int SetDomain(int /*long*/ aDomain) {
		return XPCOM.VtblCall(16, getAddress(), aDomain);
	}

	public int GetEmbeds(int[] embeds) {
		return XPCOM.VtblCall(17, getAddress(), embeds);
	}

	public int GetSelection(int /*long*/ retVal) {
		return XPCOM.VtblCall(18, getAddress(), retVal);
	}

	/**
	 * Open and ExecCommand are the only two methods here that go through XPCOMex instead of XPCOM.
	 * Here the char[], the boolean and the out array all go to slot 19.
	 */
	public int Open(char[] aContentType, boolean aReplace, int /*long*/[] retVal) {
		return XPCOMex.VtblCall(19, getAddress(), aContentType, aReplace, retVal);
	}

	/**
	 * Write and Writeln pass only the object address and carry no text argument.
	 */
	public int Write() {
		return XPCOM.VtblCall(20, getAddress());
	}

	public int Writeln() {
		return XPCOM.VtblCall(21, getAddress());
	}

	public int Clear() {
		return XPCOM.VtblCall(22, getAddress());
	}

	public int CaptureEvents(int /*long*/ eventFlags) {
		return XPCOM.VtblCall(23, getAddress(), eventFlags);
	}

	public int ReleaseEvents(int /*long*/ eventFlags) {
		return XPCOM.VtblCall(24, getAddress(), eventFlags);
	}

	public int RouteEvent(int /*long*/ evt) {
		return XPCOM.VtblCall(25, getAddress(), evt);
	}

	public int GetCompatMode(int /*long*/ aCompatMode) {
		return XPCOM.VtblCall(26, getAddress(), aCompatMode);
	}

	public int GetPlugins(int[] plugins) {
		return XPCOM.VtblCall(27, getAddress(), plugins);
	}

	public int GetDesignMode(int /*long*/ aDesignMode) {
		return XPCOM.VtblCall(28, getAddress(), aDesignMode);
	}

	public int SetDesignMode(int /*long*/ aDesignMode) {
		return XPCOM.VtblCall(29, getAddress(), aDesignMode);
	}

	public int ExecCommand(int /*long*/ commandID, boolean doShowUI, int /*long*/ value, boolean[] retVal) {
		return XPCOMex.VtblCall(30, getAddress(), commandID, doShowUI, value, retVal);
	}

	public int ExecCommandShowHelp(int /*long*/ commandID, boolean[] retVal) {
		return XPCOM.VtblCall(31, getAddress(), commandID, retVal);
	}

	/**
	 * The QueryCommand methods share the same command handle argument. Results come back through a
	 * boolean[] for slots 32 to 35 and through a raw native value for slots 36 and 37.
	 */
	public int QueryCommandEnabled(int /*long*/ commandID, boolean[] retVal) {
		return XPCOM.VtblCall(32, getAddress(), commandID, retVal);
	}

	public int QueryCommandIndeterm(int /*long*/ commandID, boolean[] retVal) {
		return XPCOM.VtblCall(33, getAddress(), commandID, retVal);
	}

	public int QueryCommandState(int /*long*/ commandID, boolean[] retVal) {
		return XPCOM.VtblCall(34, getAddress(), commandID, retVal);
	}

	public int QueryCommandSupported(int /*long*/ commandID, boolean[] retVal) {
		return XPCOM.VtblCall(35, getAddress(), commandID, retVal);
	}

	public int QueryCommandText(int /*long*/ commandID, int /*long*/ retVal) {
		return XPCOM.VtblCall(36, getAddress(), commandID, retVal);
	}

	public int QueryCommandValue(int /*long*/ commandID, int /*long*/ retVal) {
		return XPCOM.VtblCall(37, getAddress(), commandID, retVal);
	}
}
