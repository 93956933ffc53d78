/*
 * Presents a wrapped browser COM object as a W3C HTMLDirectoryElement; the compact attribute is
 * not supported, so both of its accessors throw a JDOMException with NOT_SUPPORTED_ERR.
 */
package org.eclipse.swt.browser.ie.dom.html;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.JDOMException;
import org.eclipse.swt.internal.ole.win32.IHTMLBlockElement;
import org.w3c.dom.DOMException;
import org.w3c.dom.html.HTMLDirectoryElement;

public final class JHTMLDirectoryElement extends JHTMLElement implements HTMLDirectoryElement {

	JHTMLDirectoryElement(IUnknownWrapper wrapper) {
		super(wrapper);
	}
	
	/**
	 * Asks the wrapped IUnknown for IHTMLBlockElement; a QueryInterface result of 0 means success
	 * and the returned pointer is wrapped, otherwise null is returned.
	 */
	private IHTMLBlockElement getHTMLBlockElement() {
		int[] ppVoid = new int[1];
		if (getIUnknown().QueryInterface(IHTMLBlockElement.IIDIHTMLBlockElement, ppVoid) == 0) {
			return new IHTMLBlockElement(ppVoid[0]);
		} else {
			return null;
		}
	}

	public boolean getCompact() {
		checkThreadAccess();
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

	public void setCompact(boolean value) {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
	}

}
