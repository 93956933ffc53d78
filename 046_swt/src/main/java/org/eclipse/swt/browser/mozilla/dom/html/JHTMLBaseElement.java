/*
 * Exposes an HTML base element's target and href attributes through the W3C HTMLBaseElement
 * interface. Each accessor checks thread access, passes a DOMString buffer to the wrapped Mozilla
 * element, frees the buffer on every path and turns any nonzero return code into a JDOMException.
 */
package org.eclipse.swt.browser.mozilla.dom.html;

import org.eclipse.swt.browser.mozilla.dom.JDOMException;
import org.eclipse.swt.browser.nsISupportsWrapper;
import org.eclipse.swt.internal.mozilla.DOMString;
import org.eclipse.swt.internal.mozilla.nsIDOMHTMLBaseElement;
import org.w3c.dom.html.HTMLBaseElement;

public final class JHTMLBaseElement extends JHTMLElement implements
		HTMLBaseElement {

	JHTMLBaseElement(nsISupportsWrapper wrapper) {
		super(wrapper);
	}

	/**
	 * Casts the superclass element to the base-element interface, failing with a
	 * ClassCastException for any other wrapped type.
	 */
	private nsIDOMHTMLBaseElement getHTMLBaseElement() {
		return (nsIDOMHTMLBaseElement) getHTMLElement();
	}

	// HTMLBaseElement
	public String getTarget() {
		checkThreadAccess();

		DOMString domString = new DOMString();
		int rc = getHTMLBaseElement().GetTarget(domString.getAddress());
		if (rc != 0) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String str = domString.toString();
		domString.freeMemory();
		return str;
	}

	public void setTarget(String target) {
		checkThreadAccess();

		DOMString domString = new DOMString(target);
		int rc = getHTMLBaseElement().SetTarget(domString.getAddress());
		// Released before the rc check so that a failing SetTarget does not leave the buffer
		// allocated.
		domString.freeMemory();
		if (rc != 0) {
			throw new JDOMException(rc);
		}
	}

	public String getHref() {
		checkThreadAccess();

		DOMString domString = new DOMString();
		int rc = getHTMLBaseElement().GetHref(domString.getAddress());
		if (rc != 0) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String str = domString.toString();
		domString.freeMemory();
		return str;
	}

	public void setHref(String href) {
		checkThreadAccess();

		DOMString domString = new DOMString(href);
		int rc = getHTMLBaseElement().SetHref(domString.getAddress());
		domString.freeMemory();
		if (rc != 0) {
			throw new JDOMException(rc);
		}
	}
}
