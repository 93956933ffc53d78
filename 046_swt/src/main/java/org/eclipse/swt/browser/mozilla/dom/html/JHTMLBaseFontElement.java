/*
 * Exposes an HTML basefont element's color, face and size through the W3C HTMLBaseFontElement
 * interface by forwarding to the wrapped Mozilla element. Color and face travel through DOMString
 * buffers that are freed on every path. Size is an integer on the Mozilla side but a String in the
 * W3C interface, so the two size methods convert between them. Any nonzero return code becomes a
 * JDOMException.
 */
package org.eclipse.swt.browser.mozilla.dom.html;

import org.eclipse.swt.browser.mozilla.dom.JDOMException;
import org.eclipse.swt.browser.nsISupportsWrapper;
import org.eclipse.swt.internal.mozilla.DOMString;
import org.eclipse.swt.internal.mozilla.nsIDOMHTMLBaseFontElement;
import org.w3c.dom.html.HTMLBaseFontElement;

public final class JHTMLBaseFontElement extends JHTMLElement implements
		HTMLBaseFontElement {

	JHTMLBaseFontElement(nsISupportsWrapper wrapper) {
		super(wrapper);
	}

	private nsIDOMHTMLBaseFontElement getHTMLBaseFontElement() {
		return (nsIDOMHTMLBaseFontElement) getHTMLElement();
	}

	// HTMLBaseFontElement
	public String getColor() {
		checkThreadAccess();

		DOMString domString = new DOMString();
		int rc = getHTMLBaseFontElement().GetColor(domString.getAddress());
		if (rc != 0) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String str = domString.toString();
		domString.freeMemory();
		return str;
	}

	public void setColor(String color) {
		checkThreadAccess();

		DOMString domString = new DOMString(color);
		int rc = getHTMLBaseFontElement().SetColor(domString.getAddress());
		domString.freeMemory();
		if (rc != 0) {
			throw new JDOMException(rc);
		}
	}

	public String getFace() {
		checkThreadAccess();

		DOMString domString = new DOMString();
		int rc = getHTMLBaseFontElement().GetFace(domString.getAddress());
		if (rc != 0) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String str = domString.toString();
		domString.freeMemory();
		return str;
	}

	public void setFace(String face) {
		checkThreadAccess();

		DOMString domString = new DOMString(face);
		int rc = getHTMLBaseFontElement().SetFace(domString.getAddress());
		domString.freeMemory();
		if (rc != 0) {
			throw new JDOMException(rc);
		}
	}

	public String getSize() {
		checkThreadAccess();

		// Out-parameter array for the native integer size; for example a stored size of 3 comes
		// back as the String "3".
		int[] size = new int[1];
		int rc = getHTMLBaseFontElement().GetSize(size);
		if (rc != 0) {
			throw new JDOMException(rc);
		}
		return new Integer(size[0]).toString();
	}

	public void setSize(String size) {
		checkThreadAccess();

		// For null or non-numeric text such as "large", Integer.parseInt throws
		// NumberFormatException before the element is touched; "-1" parses to -1 and is passed on
		// unchanged.
		int rc = getHTMLBaseFontElement().SetSize(Integer.parseInt(size));
		if (rc != 0) {
			throw new JDOMException(rc);
		}
	}
}
