/*
 * Compile-only stand-in for nsIDOMHTMLTableRowElement of the extended Mozilla bindings of a custom SWT build
 * (not served anywhere). The XULRunner engine can't run here: calls answer NS_ERROR_NOT_IMPLEMENTED.
 */
package org.eclipse.swt.internal.mozilla;

/**
 * Each call returns the error code at once, without a native call, and leaves any out-array as the
 * caller filled it, whereas SWT's binding calls through the object's vtable and fills that array
 * on success.
 */
public class nsIDOMHTMLTableRowElement extends nsIDOMHTMLElement {

	static final int LAST_METHOD_ID = nsIDOMHTMLElement.LAST_METHOD_ID;

	public nsIDOMHTMLTableRowElement(int /*long*/ address) {
		super(address);
	}

	public static final nsID NS_IDOMHTMLTABLEROWELEMENT_IID = new nsID();

	public int GetRowIndex(int[] arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetSectionRowIndex(int[] arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetCells(int[] arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetAlign(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int SetAlign(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetBgColor(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int SetBgColor(int arg0) {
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

	public int InsertCell(int arg0, int[] arg1) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int DeleteCell(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}
}
