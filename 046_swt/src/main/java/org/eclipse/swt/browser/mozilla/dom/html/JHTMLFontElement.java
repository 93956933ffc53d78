/*
 * Implements the W3C HTMLFontElement attributes color, face and size by forwarding each get and
 * set to a native nsIDOMHTMLFontElement, obtained by casting the inherited element. Each call
 * checks thread access and passes a DOMString buffer's address to the native method, freeing that
 * buffer on every path. A result other than XPCOM.NS_OK is thrown as a JDOMException with the
 * native code.
 */
package org.eclipse.swt.browser.mozilla.dom.html;

import org.eclipse.swt.browser.mozilla.dom.JDOMException;
import org.eclipse.swt.browser.nsISupportsWrapper;
import org.eclipse.swt.internal.mozilla.DOMString;
import org.eclipse.swt.internal.mozilla.XPCOM;
import org.eclipse.swt.internal.mozilla.nsIDOMHTMLFontElement;
import org.w3c.dom.html.HTMLFontElement;

public final class JHTMLFontElement extends JHTMLElement implements HTMLFontElement {

	JHTMLFontElement(nsISupportsWrapper element) {
		super(element);
	}

	private nsIDOMHTMLFontElement getHTMLFontElement() {
		return (nsIDOMHTMLFontElement)getHTMLElement();
	}

	public String getColor() {
		checkThreadAccess();
		// Getter pattern: the native side fills the empty buffer. On error the buffer is freed and
		// the code is thrown; otherwise it is converted to a String and then freed.
		DOMString domString = new DOMString();
		int rc = getHTMLFontElement().GetColor(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	public void setColor(String color) {
		checkThreadAccess();
		// The argument is copied into a native buffer for the call. It is freed before the result
		// check, so a failing SetColor still releases it.
		DOMString domString = new DOMString(color);
		int rc = getHTMLFontElement().SetColor(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

	public String getFace() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getHTMLFontElement().GetFace(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	public void setFace(String face) {
		checkThreadAccess();
		DOMString domString = new DOMString(face);
		int rc = getHTMLFontElement().SetFace(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

	public String getSize() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getHTMLFontElement().GetSize(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	public void setSize(String size) {
		checkThreadAccess();
		DOMString domString = new DOMString(size);
		int rc = getHTMLFontElement().SetSize(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}
}
