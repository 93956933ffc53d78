/*
 * Reads and writes the cite attribute of a Mozilla quote element for the W3C HTMLQuoteElement
 * interface. It uses DOMString buffers that are freed on every path and raises JDOMException for
 * nonzero native results.
 */
package org.eclipse.swt.browser.mozilla.dom.html;

import org.eclipse.swt.browser.mozilla.dom.JDOMException;
import org.eclipse.swt.browser.nsISupportsWrapper;
import org.eclipse.swt.internal.mozilla.DOMString;
import org.eclipse.swt.internal.mozilla.nsIDOMHTMLQuoteElement;
import org.w3c.dom.html.HTMLQuoteElement;

public final class JHTMLQuoteElement extends JHTMLElement implements HTMLQuoteElement {

JHTMLQuoteElement(nsISupportsWrapper wrapper) {
	super(wrapper);
}

private nsIDOMHTMLQuoteElement getHTMLQuoteElement() {
	return (nsIDOMHTMLQuoteElement)getHTMLElement();
}

public String getCite() {
	checkThreadAccess();
	int rc = 0;
	DOMString domString = new DOMString();
	rc = getHTMLQuoteElement().GetCite(domString.getAddress());
	if (rc != 0) {
		domString.freeMemory();
		throw new JDOMException(rc);
	}
	String result = domString.toString();
	domString.freeMemory();
	return result;
}

public void setCite(String cite) {
	checkThreadAccess();
	int rc = 0;
	DOMString domString = new DOMString(cite);
	// The buffer is freed before rc is checked, so a failing SetCite still releases it.
	rc = getHTMLQuoteElement().SetCite(domString.getAddress());
	domString.freeMemory();
	if (rc != 0) throw new JDOMException(rc);
}

}
