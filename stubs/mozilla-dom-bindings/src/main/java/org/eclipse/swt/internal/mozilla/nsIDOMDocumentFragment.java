/*
 * Compile-only stand-in for nsIDOMDocumentFragment of the extended Mozilla bindings of a custom SWT build
 * (not served anywhere). The XULRunner engine can't run here: calls answer NS_ERROR_NOT_IMPLEMENTED.
 */
package org.eclipse.swt.internal.mozilla;

public class nsIDOMDocumentFragment extends nsIDOMNode {

	static final int LAST_METHOD_ID = nsIDOMNode.LAST_METHOD_ID;

	public nsIDOMDocumentFragment(int /*long*/ address) {
		super(address);
	}

	public static final nsID NS_IDOMDOCUMENTFRAGMENT_IID = new nsID();
}
