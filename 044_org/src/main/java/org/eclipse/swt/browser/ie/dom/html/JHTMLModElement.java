/*
 * Implements the DOM HTMLModElement, used for INS and DEL, on top of the browser's
 * IHTMLPhraseElement2 COM interface. Each accessor queries that interface, makes one native call,
 * releases it, and converts between Java strings and BSTRs. It frees each BSTR it receives or
 * allocates.
 */
package org.eclipse.swt.browser.ie.dom.html;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IHTMLPhraseElement2;
import org.w3c.dom.html.HTMLModElement;

/**
 * 
 * The HTML elements "Ins" and "Del".
 */
public final class JHTMLModElement extends JHTMLElement implements HTMLModElement {

	JHTMLModElement(IUnknownWrapper wrapper) {
		super(wrapper);
	}
	
	/**
	 * Package-private and without a thread check of its own; the public accessors call
	 * checkThreadAccess first. Returns an owned reference to Release, or null if the interface is
	 * unsupported.
	 */
	IHTMLPhraseElement2 getHTMLPhraseElement2() {
		int ptr[] = new int[1];
		if (getIUnknown().QueryInterface(IHTMLPhraseElement2.IIDIHTMLPhraseElement2, ptr) == COM.S_OK) {
			return new IHTMLPhraseElement2(ptr[0]);
		}
		return null;
	}

	/* (non-Javadoc)
	 * @see org.w3c.dom.html.HTMLModElement#getCite()
	 */
	public String getCite() {
		checkThreadAccess();
		IHTMLPhraseElement2 htmlPhraseElement2 = getHTMLPhraseElement2();
		int[] ptr = new int[1];
		int hresult = htmlPhraseElement2.getCite(ptr);
		htmlPhraseElement2.Release();
		String value = null;
		// A failed call and a null BSTR both give null. Otherwise the BSTR is copied into a Java
		// String and then freed.
		if ((hresult == COM.S_OK) && (0 != ptr[0])) {
			value = COMex.StringFromBSTR(ptr[0]);
			COM.SysFreeString(ptr[0]);
		}
		
		return value;		
	}

	/**
	 * Sets the value of the cite attribute of the element.
	 * 
	 * @param value the uri to set
	 */	
	public void setCite(String value) {
		checkThreadAccess();
		IHTMLPhraseElement2 htmlPhraseElement2 = getHTMLPhraseElement2();
		int bstr = COMex.BSTRFromString(value);
		htmlPhraseElement2.setCite(bstr);
		htmlPhraseElement2.Release();
		// Freed after the call, because the caller keeps ownership of an [in] BSTR.
		COM.SysFreeString(bstr);
	}

	/* (non-Javadoc)
	 * @see org.w3c.dom.html.HTMLModElement#getDateTime()
	 */
	public String getDateTime() {
		checkThreadAccess();
		IHTMLPhraseElement2 htmlPhraseElement2 = getHTMLPhraseElement2();
		int[] ptr = new int[1];
		int hresult = htmlPhraseElement2.getDateTime(ptr);
		htmlPhraseElement2.Release();
		String value = null;
		// Same result rules as getCite: null on failure or on a null BSTR.
		if ((hresult == COM.S_OK) && (0 != ptr[0])) {
			value = COMex.StringFromBSTR(ptr[0]);
			COM.SysFreeString(ptr[0]);
		}
		
		return value;		
	}

	/**
	 * Sets the value of the dateTime attribute.
	 * 
	 * @param value date and time the change was made
	 */	
	public void setDateTime(String value) {
		checkThreadAccess();
		IHTMLPhraseElement2 htmlPhraseElement2 = getHTMLPhraseElement2();
		int bstr = COMex.BSTRFromString(value);
		htmlPhraseElement2.setDateTime(bstr);
		htmlPhraseElement2.Release();
		// Freed only after setDateTime has used it.
		COM.SysFreeString(bstr);
	}
}
