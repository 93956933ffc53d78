/*
 * Compile-only stand-in for nsIDOMComment of the extended Mozilla bindings of a custom SWT build
 * (not served anywhere). The XULRunner engine can't run here: calls answer NS_ERROR_NOT_IMPLEMENTED.
 */
package org.eclipse.swt.internal.mozilla;

public class nsIDOMComment extends nsIDOMCharacterData {

	static final int LAST_METHOD_ID = nsIDOMCharacterData.LAST_METHOD_ID;

	public nsIDOMComment(int /*long*/ address) {
		super(address);
	}

	public static final nsID NS_IDOMCOMMENT_IID = new nsID();
}
