/*
 * Compile-only stand-in for nsIDOMText of the extended Mozilla bindings of a custom SWT build
 * (not served anywhere). The XULRunner engine can't run here: calls answer NS_ERROR_NOT_IMPLEMENTED.
 */
package org.eclipse.swt.internal.mozilla;

public class nsIDOMText extends nsIDOMCharacterData {

	static final int LAST_METHOD_ID = nsIDOMCharacterData.LAST_METHOD_ID;

	public nsIDOMText(int /*long*/ address) {
		super(address);
	}

	public static final nsID NS_IDOMTEXT_IID = new nsID();

	public int SplitText(int arg0, int[] arg1) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}
}
