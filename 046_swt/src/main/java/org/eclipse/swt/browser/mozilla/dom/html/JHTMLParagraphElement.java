/*
 * Maps the align attribute of a Mozilla paragraph element onto the W3C HTMLParagraphElement
 * interface. It reads and writes the attribute through DOMString buffers and throws JDOMException
 * on any nonzero native result.
 */
package org.eclipse.swt.browser.mozilla.dom.html;

import org.eclipse.swt.browser.mozilla.dom.JDOMException;
import org.eclipse.swt.browser.nsISupportsWrapper;
import org.eclipse.swt.internal.mozilla.DOMString;
import org.eclipse.swt.internal.mozilla.nsIDOMHTMLParagraphElement;
import org.w3c.dom.html.HTMLParagraphElement;

public final class JHTMLParagraphElement extends JHTMLElement implements HTMLParagraphElement {

JHTMLParagraphElement(nsISupportsWrapper wrapper) {
	super(wrapper);
}

private nsIDOMHTMLParagraphElement getHTMLParagraphElement() {
	return (nsIDOMHTMLParagraphElement)getHTMLElement();
}

public String getAlign() {
	checkThreadAccess();
	int rc = 0;
	DOMString domString = new DOMString();
	rc = getHTMLParagraphElement().GetAlign(domString.getAddress());
	// On failure the buffer is freed before throwing; on success toString copies the text out
	// first and the buffer is freed afterwards.
	if (rc != 0) {
		domString.freeMemory();
		throw new JDOMException(rc);
	}
	String result = domString.toString();
	domString.freeMemory();
	return result;
}

public void setAlign(String align) {
	checkThreadAccess();
	int rc = 0;
	DOMString domString = new DOMString(align);
	rc = getHTMLParagraphElement().SetAlign(domString.getAddress());
	domString.freeMemory();
	if (rc != 0) throw new JDOMException(rc);
}

}
