/*
 * Compile-only stand-in for nsIDOMRange of the extended Mozilla bindings of a custom SWT build
 * (not served anywhere). The XULRunner engine can't run here: calls answer NS_ERROR_NOT_IMPLEMENTED.
 */
package org.eclipse.swt.internal.mozilla;

/**
 * Boundary setters, DeleteContents, InsertNode and the other edits return the error code without
 * changing the document, and out-arrays such as CompareBoundaryPoints' short[] keep the caller's
 * values, whereas SWT's binding forwards each call to the native range through its vtable.
 */
public class nsIDOMRange extends nsISupports {

	static final int LAST_METHOD_ID = nsISupports.LAST_METHOD_ID;

	public nsIDOMRange(int /*long*/ address) {
		super(address);
	}

	public int GetStartContainer(int[] arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetStartOffset(int[] arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetEndContainer(int[] arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetEndOffset(int[] arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetCollapsed(boolean[] arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetCommonAncestorContainer(int[] arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int Start(int arg0, int arg1) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int End(int arg0, int arg1) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int SetStartBefore(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int SetStartAfter(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int SetEndBefore(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int SetEndAfter(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int Collapse(boolean arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int SelectNode(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int SelectNodeContents(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int CompareBoundaryPoints(short arg0, int arg1, short[] arg2) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int DeleteContents() {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int ExtractContents(int[] arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int CloneContents(int[] arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int InsertNode(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int SurroundContents(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int CloneRange(int[] arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int ToString(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int Detach() {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}
}
