/*
 * Exposes the align attribute of a native Mozilla div element through the W3C HTMLDivElement
 * interface. Values cross through native DOMString buffers that are freed on every path, and
 * failing XPCOM result codes become JDOMException.
 */
package org.eclipse.swt.browser.mozilla.dom.html;

import org.eclipse.swt.browser.mozilla.dom.JDOMException;
import org.eclipse.swt.browser.nsISupportsWrapper;
import org.eclipse.swt.internal.mozilla.DOMString;
import org.eclipse.swt.internal.mozilla.XPCOM;
import org.eclipse.swt.internal.mozilla.nsIDOMHTMLDivElement;
import org.w3c.dom.html.HTMLDivElement;

public final class JHTMLDivElement extends JHTMLElement implements HTMLDivElement {

	JHTMLDivElement(nsISupportsWrapper element) {
		super(element);
	}

	private nsIDOMHTMLDivElement getHTMLDivElement() {
		return (nsIDOMHTMLDivElement) getHTMLElement();
	}

	/**
	 * On failure the buffer is freed before throwing; on success its contents are copied to a Java
	 * String and only then freed.
	 */
	public String getAlign() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getHTMLDivElement().GetAlign(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * The buffer is freed before rc is checked, so an error still releases it.
	 */
	public void setAlign(String align) {
		checkThreadAccess();
		DOMString domString = new DOMString(align);
		int rc = getHTMLDivElement().SetAlign(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}
}
