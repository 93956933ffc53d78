/*
 * Compile-only stand-in for nsIDOMMutationEvent of the extended Mozilla bindings of a custom SWT build
 * (not served anywhere). The XULRunner engine can't run here: calls answer NS_ERROR_NOT_IMPLEMENTED.
 */
package org.eclipse.swt.internal.mozilla;

public class nsIDOMMutationEvent extends nsIDOMEvent {

	static final int LAST_METHOD_ID = nsIDOMEvent.LAST_METHOD_ID;

	public nsIDOMMutationEvent(int /*long*/ address) {
		super(address);
	}

	public static final nsID NS_IDOMMUTATIONEVENT_IID = new nsID();

	public int GetRelatedNode(int[] arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetAttrChange(short[] arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetPrevValue(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetNewValue(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetAttrName(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int InitMutationEvent(int arg0, boolean arg1, boolean arg2, int arg3, int arg4, int arg5, int arg6, short arg7) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}
}
