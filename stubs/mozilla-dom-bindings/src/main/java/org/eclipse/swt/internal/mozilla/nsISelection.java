/*
 * Compile-only stand-in for nsISelection of the extended Mozilla bindings of a custom SWT build
 * (not served anywhere). The XULRunner engine can't run here: calls answer NS_ERROR_NOT_IMPLEMENTED.
 */
package org.eclipse.swt.internal.mozilla;

/**
 * Selection queries leave their arrays as given, and changes such as Collapse, AddRange or
 * DeleteFromDocument touch no document, where Mozilla's selection reports and alters the real
 * ranges.
 */
public class nsISelection extends nsISupports {

	static final int LAST_METHOD_ID = nsISupports.LAST_METHOD_ID;

	public nsISelection(int /*long*/ address) {
		super(address);
	}

	public int GetAnchorNode(int[] arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetAnchorOffset(int[] arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetFocusNode(int[] arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetFocusOffset(int[] arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetIsCollapsed(boolean[] arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetRangeCount(int[] arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetRangeAt(int arg0, int[] arg1) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int Collapse(int arg0, int arg1) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int Extend(int arg0, int arg1) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int CollapseToStart() {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int CollapseToEnd() {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int ContainsNode(int arg0, boolean arg1, boolean[] arg2) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int SelectAllChildren(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int RemoveAllRanges() {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int DeleteFromDocument() {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int SelectionLanguageChange(boolean arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int AddRange(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int RemoveRange(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}
}
