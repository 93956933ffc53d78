/*
 * Compile-only stand-in for nsIDOMHTMLTextAreaElement of the extended Mozilla bindings of a custom SWT build
 * (not served anywhere). The XULRunner engine can't run here: calls answer NS_ERROR_NOT_IMPLEMENTED.
 */
package org.eclipse.swt.internal.mozilla;

/**
 * No engine is touched here: Focus, Select and every setter return the error code without acting,
 * and out-arrays such as the one given to GetRows keep the caller's values, whereas SWT's binding
 * forwards each call through the native vtable.
 */
public class nsIDOMHTMLTextAreaElement extends nsIDOMHTMLElement {

	/**
	 * This equals the parent's value, whereas SWT's bindings add the interface's own method count
	 * here so that a subclass indexes its vtable slots past these.
	 */
	static final int LAST_METHOD_ID = nsIDOMHTMLElement.LAST_METHOD_ID;

	public nsIDOMHTMLTextAreaElement(int /*long*/ address) {
		super(address);
	}

	public static final nsID NS_IDOMHTMLTEXTAREAELEMENT_IID = new nsID();

	public int GetForm(int[] arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetCols(int[] arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int SetCols(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetDisabled(boolean[] arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int SetDisabled(boolean arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetReadOnly(boolean[] arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int SetReadOnly(boolean arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetRows(int[] arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int SetRows(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetTabIndex(int[] arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int SetTabIndex(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int Blur() {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int Focus() {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int Select() {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetDefaultValue(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int SetDefaultValue(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetAccessKey(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int SetAccessKey(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetName(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int SetName(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetType(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetValue(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int SetValue(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}
}
