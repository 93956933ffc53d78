package org.eclipse.swt.browser.ie.dom.html;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IHTMLHeadElement;
import org.w3c.dom.html.HTMLHeadElement;

/**
 * The document head (IHTMLHeadElement). Events go through JHTMLElement's element event sinks.
 */
public final class JHTMLHeadElement extends JHTMLElement implements HTMLHeadElement {

	JHTMLHeadElement(IUnknownWrapper wrapper) {
		super(wrapper);
	}

	/**
	 * Returns a new interface reference that the caller must Release, or null when the element does not
	 * expose it.
	 */
	private IHTMLHeadElement getHTMLHeadElement() {
		int[] pointer = new int[1];
		if (getIUnknown().QueryInterface(IHTMLHeadElement.IIDIHTMLHeadElement, pointer) == COM.S_OK)
			return new IHTMLHeadElement(pointer[0]);
		return null;
	}

	public String getProfile() {
		checkThreadAccess();
		IHTMLHeadElement element = getHTMLHeadElement();
		int[] bstrOut = new int[1];
		int hr = element.getProfile(bstrOut);
		element.Release();
		// Null both when the call fails and when no string comes back.
		if (hr == COM.S_OK && 0 != bstrOut[0]) {
			String value = COMex.StringFromBSTR(bstrOut[0]);
			COM.SysFreeString(bstrOut[0]);
			return value;
		}
		return null;
	}

	public void setProfile(String profile) {
		checkThreadAccess();
		IHTMLHeadElement element = getHTMLHeadElement();
		int bstr = COMex.BSTRFromString(profile);
		element.setProfile(bstr);
		element.Release();
		COM.SysFreeString(bstr);
	}
}
