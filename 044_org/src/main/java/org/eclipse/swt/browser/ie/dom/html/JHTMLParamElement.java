/*
 * Exposes a COM param element through the W3C HTMLParamElement interface, mapping its name, type,
 * value and valueType properties to the matching COM getters and setters. Every accessor queries a
 * fresh param interface, makes one call and releases it. It converts between Java strings and
 * BSTRs and frees each BSTR it owns.
 */
package org.eclipse.swt.browser.ie.dom.html;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IHTMLParamElement;
import org.w3c.dom.html.HTMLParamElement;

public final class JHTMLParamElement extends JHTMLElement implements
		HTMLParamElement {
	JHTMLParamElement(IUnknownWrapper wrapper) {
		super(wrapper);
	}

	/**
	 * Returns a new param interface reference for the caller to Release, or null if QueryInterface
	 * does not return S_OK.
	 */
	private IHTMLParamElement getHTMLParamElement() {
		int[] ppvObject = new int[1];
		int rc = getIUnknown().QueryInterface(
				IHTMLParamElement.IIDIHTMLParamElement, ppvObject);
		if (rc == COM.S_OK) {
			return new IHTMLParamElement(ppvObject[0]);
		}

		return null;
	}

	/**
	 * Same pattern for each getter below: a failed call or a null BSTR yields null. Otherwise the
	 * BSTR is converted to a Java string after the interface has been released, and then freed.
	 */
	public String getName() {
		checkThreadAccess();

		IHTMLParamElement htmlParamElement = getHTMLParamElement();
		int[] pbstrName = new int[1];
		int rc = htmlParamElement.getName(pbstrName);
		htmlParamElement.Release();
		if (rc == COM.S_OK) {
			if (0 != pbstrName[0]) {
				String name = COMex.StringFromBSTR(pbstrName[0]);
				COM.SysFreeString(pbstrName[0]);
				return name;
			}
		}

		return null;
	}

	/**
	 * Same pattern for each setter below: the argument becomes a BSTR that is freed once the call
	 * returns, and the setter's return code is not examined.
	 */
	public void setName(String name) {
		checkThreadAccess();

		IHTMLParamElement htmlParamElement = getHTMLParamElement();
		int bstrName = COMex.BSTRFromString(name);
		htmlParamElement.setName(bstrName);
		htmlParamElement.Release();
		COM.SysFreeString(bstrName);
	}

	/**
	 * type, value and valueType follow the getName pattern; only the COM getter that is called
	 * differs.
	 */
	public String getType() {
		checkThreadAccess();

		IHTMLParamElement htmlParamElement = getHTMLParamElement();
		int[] pbstrType = new int[1];
		int rc = htmlParamElement.getType(pbstrType);
		htmlParamElement.Release();
		if (rc == COM.S_OK) {
			if (0 != pbstrType[0]) {
				String type = COMex.StringFromBSTR(pbstrType[0]);
				COM.SysFreeString(pbstrType[0]);
				return type;
			}
		}

		return null;
	}

	public void setType(String type) {
		checkThreadAccess();

		IHTMLParamElement htmlParamElement = getHTMLParamElement();
		int bstrType = COMex.BSTRFromString(type);
		htmlParamElement.setType(bstrType);
		htmlParamElement.Release();
		COM.SysFreeString(bstrType);
	}

	public String getValue() {
		checkThreadAccess();

		IHTMLParamElement htmlParamElement = getHTMLParamElement();
		int[] pbstrValue = new int[1];
		int rc = htmlParamElement.getValue(pbstrValue);
		htmlParamElement.Release();
		if (rc == COM.S_OK) {
			if (0 != pbstrValue[0]) {
				String value = COMex.StringFromBSTR(pbstrValue[0]);
				COM.SysFreeString(pbstrValue[0]);
				return value;
			}
		}

		return null;
	}

	public void setValue(String value) {
		checkThreadAccess();

		IHTMLParamElement htmlParamElement = getHTMLParamElement();
		int bstrValue = COMex.BSTRFromString(value);
		htmlParamElement.setValue(bstrValue);
		htmlParamElement.Release();
		COM.SysFreeString(bstrValue);
	}

	public String getValueType() {
		checkThreadAccess();

		IHTMLParamElement htmlParamElement = getHTMLParamElement();
		int[] pbstrValueType = new int[1];
		int rc = htmlParamElement.getValueType(pbstrValueType);
		htmlParamElement.Release();
		if (rc == COM.S_OK) {
			if (0 != pbstrValueType[0]) {
				String valueType = COMex.StringFromBSTR(pbstrValueType[0]);
				COM.SysFreeString(pbstrValueType[0]);
				return valueType;
			}
		}

		return null;
	}

	public void setValueType(String valueType) {
		checkThreadAccess();

		IHTMLParamElement htmlParamElement = getHTMLParamElement();
		int bstrValueType = COMex.BSTRFromString(valueType);
		htmlParamElement.setValueType(bstrValueType);
		htmlParamElement.Release();
		COM.SysFreeString(bstrValueType);
	}
}
