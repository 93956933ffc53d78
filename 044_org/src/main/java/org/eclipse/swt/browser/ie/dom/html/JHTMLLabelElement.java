package org.eclipse.swt.browser.ie.dom.html;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IHTMLLabelElement;
import org.eclipse.swt.internal.ole.win32.IHTMLLabelElement2;
import org.eclipse.swt.internal.ole.win32.IUnknown;
import org.w3c.dom.html.HTMLFormElement;
import org.w3c.dom.html.HTMLLabelElement;

/**
 * A form control's label (IHTMLLabelElement, its form from IHTMLLabelElement2). Events go through JHTMLElement's element event sinks.
 */
public final class JHTMLLabelElement extends JHTMLElement implements HTMLLabelElement {

	JHTMLLabelElement(IUnknownWrapper wrapper) {
		super(wrapper);
	}

	/**
	 * Returns a new interface reference that the caller must Release, or null when the element does not
	 * expose it.
	 */
	private IHTMLLabelElement getHTMLLabelElement() {
		int[] pointer = new int[1];
		if (getIUnknown().QueryInterface(IHTMLLabelElement.IIDIHTMLLabelElement, pointer) == COM.S_OK)
			return new IHTMLLabelElement(pointer[0]);
		return null;
	}

	public String getAccessKey() {
		checkThreadAccess();
		IHTMLLabelElement element = getHTMLLabelElement();
		int[] bstrOut = new int[1];
		int hr = element.getAccessKey(bstrOut);
		element.Release();
		// Null both when the call fails and when no string comes back.
		if (hr == COM.S_OK && 0 != bstrOut[0]) {
			String value = COMex.StringFromBSTR(bstrOut[0]);
			COM.SysFreeString(bstrOut[0]);
			return value;
		}
		return null;
	}

	public void setAccessKey(String accessKey) {
		checkThreadAccess();
		IHTMLLabelElement element = getHTMLLabelElement();
		int bstr = COMex.BSTRFromString(accessKey);
		element.setAccessKey(bstr);
		element.Release();
		COM.SysFreeString(bstr);
	}

	public String getHtmlFor() {
		checkThreadAccess();
		IHTMLLabelElement element = getHTMLLabelElement();
		int[] bstrOut = new int[1];
		int hr = element.getHtmlFor(bstrOut);
		element.Release();
		// Null both when the call fails and when no string comes back.
		if (hr == COM.S_OK && 0 != bstrOut[0]) {
			String value = COMex.StringFromBSTR(bstrOut[0]);
			COM.SysFreeString(bstrOut[0]);
			return value;
		}
		return null;
	}

	public void setHtmlFor(String htmlFor) {
		checkThreadAccess();
		IHTMLLabelElement element = getHTMLLabelElement();
		int bstr = COMex.BSTRFromString(htmlFor);
		element.setHtmlFor(bstr);
		element.Release();
		COM.SysFreeString(bstr);
	}

	/** The form that holds the label, or null. */
	public HTMLFormElement getForm() {
		checkThreadAccess();
		int[] pointer = new int[1];
		if (getIUnknown().QueryInterface(IHTMLLabelElement2.IIDIHTMLLabelElement2, pointer) != COM.S_OK)
			return null;
		IHTMLLabelElement2 element = new IHTMLLabelElement2(pointer[0]);
		int[] form = new int[1];
		int hr = element.getForm(form);
		element.Release();
		// A zero pointer with S_OK means the label is in no form.
		if (hr == COM.S_OK && 0 != form[0])
			return new JHTMLFormElement(new IUnknownWrapper(wrapper, new IUnknown(form[0])));
		return null;
	}
}
