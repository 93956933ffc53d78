/*
 * Compile-only stand-in for nsIDOMKeyEvent of the extended Mozilla bindings of a custom SWT build
 * (not served anywhere). The XULRunner engine can't run here: calls answer NS_ERROR_NOT_IMPLEMENTED.
 */
package org.eclipse.swt.internal.mozilla;

public class nsIDOMKeyEvent extends nsIDOMUIEvent {

	static final int LAST_METHOD_ID = nsIDOMUIEvent.LAST_METHOD_ID;

	public nsIDOMKeyEvent(int /*long*/ address) {
		super(address);
	}

	public static final nsID NS_IDOMKEYEVENT_IID = new nsID();

	public int GetCharCode(int[] arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetKeyCode(int[] arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetAltKey(boolean[] arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetCtrlKey(boolean[] arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetShiftKey(boolean[] arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetMetaKey(boolean[] arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int InitKeyEvent(int arg0, boolean arg1, boolean arg2, int arg3, boolean arg4, boolean arg5, boolean arg6, boolean arg7, int arg8, int arg9) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}
}
