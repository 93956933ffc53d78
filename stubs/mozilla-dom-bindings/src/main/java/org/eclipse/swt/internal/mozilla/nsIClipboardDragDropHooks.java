/*
 * Compile-only stand-in for nsIClipboardDragDropHooks of the extended Mozilla bindings of a custom SWT build
 * (not served anywhere). The XULRunner engine can't run here: calls answer NS_ERROR_NOT_IMPLEMENTED.
 */
package org.eclipse.swt.internal.mozilla;

public class nsIClipboardDragDropHooks extends nsISupports {

	static final int LAST_METHOD_ID = nsISupports.LAST_METHOD_ID;

	public nsIClipboardDragDropHooks(int /*long*/ address) {
		super(address);
	}

	public static final nsID NS_ICLIPBOARDDRAGDROPHOOKS_IID = new nsID();
}
