/*
 * Compile-only stand-in for nsIDOMProcessingInstruction of the extended Mozilla bindings of a custom SWT build
 * (not served anywhere). The XULRunner engine can't run here: calls answer NS_ERROR_NOT_IMPLEMENTED.
 */
package org.eclipse.swt.internal.mozilla;

public class nsIDOMProcessingInstruction extends nsIDOMNode {

	static final int LAST_METHOD_ID = nsIDOMNode.LAST_METHOD_ID;

	public nsIDOMProcessingInstruction(int /*long*/ address) {
		super(address);
	}

	public static final nsID NS_IDOMPROCESSINGINSTRUCTION_IID = new nsID();

	public int GetTarget(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetData(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int SetData(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}
}
