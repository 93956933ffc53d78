/*
 * Compile-only stand-in for nsIClipboardDragDropHookList of the extended Mozilla bindings of a custom SWT build
 * (not served anywhere). The XULRunner engine can't run here: calls answer NS_ERROR_NOT_IMPLEMENTED.
 */
package org.eclipse.swt.internal.mozilla;

public class nsIClipboardDragDropHookList extends nsISupports {

	static final int LAST_METHOD_ID = nsISupports.LAST_METHOD_ID;

	public nsIClipboardDragDropHookList(int /*long*/ address) {
		super(address);
	}

	public static final nsID NS_ICLIPBOARDDRAGDROPHOOKLIST_IID = new nsID();

	public int AddClipboardDragDropHooks(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int RemoveClipboardDragDropHooks(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}
}
