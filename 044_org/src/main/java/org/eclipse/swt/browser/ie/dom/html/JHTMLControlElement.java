/*
 * Exposes access key, focus, blur, tab index and client-area metrics of an HTML element through
 * the COM IHTMLControlElement interface. Each public method checks thread access, obtains the
 * interface from the wrapped IUnknown, makes one call and releases the interface. Getters that
 * fail return null or 0 instead of throwing.
 */
package org.eclipse.swt.browser.ie.dom.html;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IHTMLControlElement;

public abstract class JHTMLControlElement extends JHTMLElement {

	public JHTMLControlElement(IUnknownWrapper wrapper) {
		super(wrapper);
	}

	/**
	 * Unlike the button subclass's helper, this one does not call checkThreadAccess itself; each
	 * public caller does that first. Returns null when the interface is not supported, and the
	 * caller owns the returned reference.
	 */
	private IHTMLControlElement getHTMLControlElement() {
		final int[] outputPointer = new int[1];
		if (getIUnknown().QueryInterface(
				IHTMLControlElement.IIDIHTMLControlElement, outputPointer) == COM.S_OK) {
			return new IHTMLControlElement(outputPointer[0]);
		}
		return null;
	}

	public String getAccessKey() {
		checkThreadAccess();
		IHTMLControlElement htmlControlElement = getHTMLControlElement();
		final int[] outputPointer = new int[1];
		int result = htmlControlElement.getAccessKey(outputPointer);
		htmlControlElement.Release();
		// The caller owns the returned BSTR, so it is freed once copied. Failure or a null BSTR
		// yields null.
		if (result == COM.S_OK && 0 != outputPointer[0]) {
			String s = COMex.StringFromBSTR(outputPointer[0]);
			COM.SysFreeString(outputPointer[0]);
			return s;
		} else {
			return null;
		}
	}

	public void setAccessKey(String accessKey) {
		checkThreadAccess();
		IHTMLControlElement htmlControlElement = getHTMLControlElement();
		// The BSTR lives only for the duration of the call and is freed after the release.
		int s = COMex.BSTRFromString(accessKey);
		htmlControlElement.setAccessKey(s);
		htmlControlElement.Release();
		COM.SysFreeString(s);
	}

	public void focus() {
		checkThreadAccess();
		IHTMLControlElement htmlControlElement = getHTMLControlElement();
		htmlControlElement.focus();
		htmlControlElement.Release();
	}

	public void blur() {
		checkThreadAccess();
		IHTMLControlElement htmlControlElement = getHTMLControlElement();
		htmlControlElement.blur();
		htmlControlElement.Release();
	}

	public int getTabIndex() {
		checkThreadAccess();
		IHTMLControlElement htmlControlElement = getHTMLControlElement();
		// The tab index travels as a 16-bit short and is widened to int on return. A failed call
		// yields 0.
		final short[] outputPointer = new short[1];
		int result = htmlControlElement.getTabIndex(outputPointer);
		htmlControlElement.Release();
		if (result != COM.S_OK) {
			return 0;
		}
		return outputPointer[0];
	}

	public void setTabIndex(int tabIndex) {
		checkThreadAccess();
		IHTMLControlElement htmlControlElement = getHTMLControlElement();
		// The cast keeps only the low 16 bits, so values outside -32768..32767 wrap; for example,
		// 40000 becomes -25536.
		htmlControlElement.setTabIndex((short) tabIndex);
		htmlControlElement.Release();
	}

	/**
	 * This getter and the three after it share one shape: the int out value is returned as is, and
	 * 0 is returned when the call fails. A returned 0 therefore cannot distinguish a failure from
	 * a real zero size or offset.
	 */
	public int getClientHeight() {
		checkThreadAccess();
		IHTMLControlElement htmlControlElement = getHTMLControlElement();
		final int[] outputPointer = new int[1];
		int result = htmlControlElement.getClientHeight(outputPointer);
		htmlControlElement.Release();
		if (result != COM.S_OK) {
			return 0;
		}
		return outputPointer[0];
	}

	public int getClientLeft() {
		checkThreadAccess();
		IHTMLControlElement htmlControlElement = getHTMLControlElement();
		final int[] outputPointer = new int[1];
		int result = htmlControlElement.getClientLeft(outputPointer);
		htmlControlElement.Release();
		if (result != COM.S_OK) {
			return 0;
		}
		return outputPointer[0];
	}

	public int getClientTop() {
		checkThreadAccess();
		IHTMLControlElement htmlControlElement = getHTMLControlElement();
		final int[] outputPointer = new int[1];
		int result = htmlControlElement.getClientTop(outputPointer);
		htmlControlElement.Release();
		if (result != COM.S_OK) {
			return 0;
		}
		return outputPointer[0];
	}

	public int getClientWidth() {
		checkThreadAccess();
		IHTMLControlElement htmlControlElement = getHTMLControlElement();
		final int[] outputPointer = new int[1];
		int result = htmlControlElement.getClientWidth(outputPointer);
		htmlControlElement.Release();
		if (result != COM.S_OK) {
			return 0;
		}
		return outputPointer[0];
	}
}
