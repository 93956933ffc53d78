package org.eclipse.swt.browser.ie.dom.html;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IHTMLHtmlElement;
import org.w3c.dom.html.HTMLHtmlElement;

/**
 * The document's root element (IHTMLHtmlElement). Events go through JHTMLElement's element event sinks.
 */
public final class JHTMLHtmlElement extends JHTMLElement implements HTMLHtmlElement {

	JHTMLHtmlElement(IUnknownWrapper wrapper) {
		super(wrapper);
	}

	/**
	 * Returns a new interface reference that the caller must Release, or null when the element does not
	 * expose it.
	 */
	private IHTMLHtmlElement getHTMLHtmlElement() {
		int[] pointer = new int[1];
		if (getIUnknown().QueryInterface(IHTMLHtmlElement.IIDIHTMLHtmlElement, pointer) == COM.S_OK)
			return new IHTMLHtmlElement(pointer[0]);
		return null;
	}

	public String getVersion() {
		checkThreadAccess();
		IHTMLHtmlElement element = getHTMLHtmlElement();
		int[] bstrOut = new int[1];
		int hr = element.getVersion(bstrOut);
		element.Release();
		// Null both when the call fails and when no string comes back.
		if (hr == COM.S_OK && 0 != bstrOut[0]) {
			String value = COMex.StringFromBSTR(bstrOut[0]);
			COM.SysFreeString(bstrOut[0]);
			return value;
		}
		return null;
	}

	public void setVersion(String version) {
		checkThreadAccess();
		IHTMLHtmlElement element = getHTMLHtmlElement();
		int bstr = COMex.BSTRFromString(version);
		element.setVersion(bstr);
		element.Release();
		COM.SysFreeString(bstr);
	}
}
