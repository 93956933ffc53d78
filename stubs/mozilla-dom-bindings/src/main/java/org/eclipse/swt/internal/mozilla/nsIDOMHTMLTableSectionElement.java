/*
 * Compile-only stand-in for nsIDOMHTMLTableSectionElement of the extended Mozilla bindings of a custom SWT build
 * (not served anywhere). The XULRunner engine can't run here: calls answer NS_ERROR_NOT_IMPLEMENTED.
 */
package org.eclipse.swt.internal.mozilla;

public class nsIDOMHTMLTableSectionElement extends nsIDOMHTMLElement {

	static final int LAST_METHOD_ID = nsIDOMHTMLElement.LAST_METHOD_ID;

	public nsIDOMHTMLTableSectionElement(int /*long*/ address) {
		super(address);
	}

	public int GetRows(int[] arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int InsertRow(int arg0, int[] arg1) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int DeleteRow(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetAlign(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int SetAlign(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetCh(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int SetCh(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetChOff(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int SetChOff(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetVAlign(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int SetVAlign(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}
}
