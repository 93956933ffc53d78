/*
 * Exposes the clear attribute of an HTML line-break element through the W3C HTMLBRElement
 * interface, checking thread access, forwarding to the wrapped Mozilla element and raising a
 * JDOMException on any nonzero return code.
 */
package org.eclipse.swt.browser.mozilla.dom.html;

import org.eclipse.swt.browser.mozilla.dom.JDOMException;
import org.eclipse.swt.browser.nsISupportsWrapper;
import org.eclipse.swt.internal.mozilla.DOMString;
import org.eclipse.swt.internal.mozilla.nsIDOMHTMLBRElement;
import org.w3c.dom.html.HTMLBRElement;

public final class JHTMLBRElement extends JHTMLElement implements HTMLBRElement {

	JHTMLBRElement(nsISupportsWrapper wrapper) {
		super(wrapper);
	}

	private nsIDOMHTMLBRElement getHTMLBRElement() {
		return (nsIDOMHTMLBRElement) getHTMLElement();
	}

	// HTMLBRElement
	public String getClear() {
		checkThreadAccess();

		DOMString domString = new DOMString();
		int rc = getHTMLBRElement().GetClear(domString.getAddress());
		if (rc != 0) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		// The text is copied out of the buffer before freeMemory releases it; on failure the
		// buffer was already freed before the throw.
		String str = domString.toString();
		domString.freeMemory();
		return str;
	}

	public void setClear(String clear) {
		checkThreadAccess();

		DOMString domString = new DOMString(clear);
		int rc = getHTMLBRElement().SetClear(domString.getAddress());
		domString.freeMemory();
		if (rc != 0) {
			throw new JDOMException(rc);
		}
	}
}
