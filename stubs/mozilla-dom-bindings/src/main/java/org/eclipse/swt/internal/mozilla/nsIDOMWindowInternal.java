/*
 * Compile-only stand-in for nsIDOMWindowInternal of the extended Mozilla bindings of a custom SWT build
 * (not served anywhere). The XULRunner engine can't run here: calls answer NS_ERROR_NOT_IMPLEMENTED.
 */
package org.eclipse.swt.internal.mozilla;

/**
 * Getters leave their out arrays as the caller filled them, and setters and actions such as
 * MoveTo, ResizeTo or Focus change nothing, so a read after a write doesn't reflect it, unlike a
 * Mozilla window.
 */
public class nsIDOMWindowInternal extends nsIDOMWindow {

	static final int LAST_METHOD_ID = nsIDOMWindow.LAST_METHOD_ID;

	public nsIDOMWindowInternal(int /*long*/ address) {
		super(address);
	}

	public static final nsID NS_IDOMWINDOWINTERNAL_IID = new nsID();

	public int GetWindow(int[] arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetSelf(int[] arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetNavigator(int[] arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetScreen(int[] arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetHistory(int[] arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetContent(int[] arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetClosed(boolean[] arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetCrypto(int[] arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetPkcs11(int[] arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetOpener(int[] arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetLocation(int[] arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetInnerWidth(int[] arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int SetInnerWidth(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetInnerHeight(int[] arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int SetInnerHeight(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetOuterWidth(int[] arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int SetOuterWidth(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetOuterHeight(int[] arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int SetOuterHeight(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetScreenX(int[] arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int SetScreenX(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetScreenY(int[] arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int SetScreenY(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetPageXOffset(int[] arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetPageYOffset(int[] arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetLength(int[] arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetFullScreen(boolean[] arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int SetFullScreen(boolean arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int Focus() {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int Blur() {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int Back() {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int Forward() {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int Home() {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int Stop() {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int Print() {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int MoveTo(int arg0, int arg1) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int MoveBy(int arg0, int arg1) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int ResizeTo(int arg0, int arg1) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int Scroll(int arg0, int arg1) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int Close() {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetFrameElement(int[] arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetStatus(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int SetStatus(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetDefaultStatus(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int SetDefaultStatus(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int Alert(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	/**
	 * Confirm shows no dialog and leaves arg1[0] as given, where Mozilla writes the user's answer
	 * there.
	 */
	public int Confirm(int arg0, boolean[] arg1) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int Prompt(int arg0, int arg1, int arg2, int arg3, int arg4) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	/**
	 * Open creates no window and leaves arg3[0] as given, where Mozilla puts the opened window
	 * there.
	 */
	public int Open(int arg0, int arg1, int arg2, int[] arg3) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int UpdateCommands(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int Atob(int arg0, int arg1) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int Btoa(int arg0, int arg1) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}
}
