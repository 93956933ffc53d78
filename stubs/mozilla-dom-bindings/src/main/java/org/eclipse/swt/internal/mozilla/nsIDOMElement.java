/*
 * Compile-only stand-in for nsIDOMElement of the extended Mozilla bindings of a custom SWT build
 * (not served anywhere). The XULRunner engine can't run here: calls answer NS_ERROR_NOT_IMPLEMENTED.
 */
package org.eclipse.swt.internal.mozilla;

/**
 * No method touches the held address or any out-array, so GetAttributeNode leaves arg1[0] as the
 * caller set it, unlike SWT, which fills it on success.
 */
public class nsIDOMElement extends nsIDOMNode {

	static final int LAST_METHOD_ID = nsIDOMNode.LAST_METHOD_ID;

	public nsIDOMElement(int /*long*/ address) {
		super(address);
	}

	public static final nsID NS_IDOMELEMENT_IID = new nsID();

	public int GetTagName(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetAttribute(int arg0, int arg1) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int SetAttribute(int arg0, int arg1) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int RemoveAttribute(int arg0) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetAttributeNode(int arg0, int[] arg1) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetElementsByTagName(int arg0, int[] arg1) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetAttributeNS(int arg0, int arg1, int arg2) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int SetAttributeNS(int arg0, int arg1, int arg2) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int RemoveAttributeNS(int arg0, int arg1) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetAttributeNodeNS(int arg0, int arg1, int[] arg2) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int GetElementsByTagNameNS(int arg0, int arg1, int[] arg2) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int SetAttributeNode(int arg0, int[] arg1) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int RemoveAttributeNode(int arg0, int[] arg1) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}

	public int SetAttributeNodeNS(int arg0, int[] arg1) {
		return XPCOM.NS_ERROR_NOT_IMPLEMENTED;
	}
}
