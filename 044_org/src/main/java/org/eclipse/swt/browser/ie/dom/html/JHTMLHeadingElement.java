package org.eclipse.swt.browser.ie.dom.html;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IHTMLHeaderElement;
import org.w3c.dom.html.HTMLHeadingElement;

/**
 * A heading, H1 to H6 (IHTMLHeaderElement). Events go through JHTMLElement's element event sinks.
 */
public final class JHTMLHeadingElement extends JHTMLElement implements HTMLHeadingElement {

	JHTMLHeadingElement(IUnknownWrapper wrapper) {
		super(wrapper);
	}

	/**
	 * Returns a new interface reference that the caller must Release, or null when the element does not
	 * expose it.
	 */
	private IHTMLHeaderElement getHTMLHeaderElement() {
		int[] pointer = new int[1];
		if (getIUnknown().QueryInterface(IHTMLHeaderElement.IIDIHTMLHeaderElement, pointer) == COM.S_OK)
			return new IHTMLHeaderElement(pointer[0]);
		return null;
	}

	public String getAlign() {
		checkThreadAccess();
		IHTMLHeaderElement element = getHTMLHeaderElement();
		int[] bstrOut = new int[1];
		int hr = element.getAlign(bstrOut);
		element.Release();
		// Null both when the call fails and when no string comes back.
		if (hr == COM.S_OK && 0 != bstrOut[0]) {
			String value = COMex.StringFromBSTR(bstrOut[0]);
			COM.SysFreeString(bstrOut[0]);
			return value;
		}
		return null;
	}

	public void setAlign(String align) {
		checkThreadAccess();
		IHTMLHeaderElement element = getHTMLHeaderElement();
		int bstr = COMex.BSTRFromString(align);
		element.setAlign(bstr);
		element.Release();
		COM.SysFreeString(bstr);
	}
}
