/*
 * Compile-only stand-in for nsIClipboardCommands of the extended Mozilla bindings of a custom SWT build
 * (not served anywhere). The XULRunner engine can't run here: calls answer NS_ERROR_NOT_IMPLEMENTED.
 */
package org.eclipse.swt.internal.mozilla;

public class nsIClipboardCommands extends nsISupports {

	static final int LAST_METHOD_ID = nsISupports.LAST_METHOD_ID;

	public nsIClipboardCommands(int /*long*/ address) {
		super(address);
	}

	public static final nsID NS_ICLIPBOARDCOMMANDS_IID = new nsID();

	public int CanCutSelection(boolean[] arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int CanCopySelection(boolean[] arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int CanPaste(boolean[] arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int CutSelection() {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int CopySelection() {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int SelectAll() {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int Paste() {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}
}
