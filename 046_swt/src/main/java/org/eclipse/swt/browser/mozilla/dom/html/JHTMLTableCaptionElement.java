/*
 * Wraps a native XPCOM table caption element as a W3C HTMLTableCaptionElement that exposes only
 * the align attribute. The attribute is read and written through a DOMString that is freed on
 * every path. Both accessors call checkThreadAccess first, and any result other than NS_OK is
 * raised as a JDOMException.
 */
package org.eclipse.swt.browser.mozilla.dom.html;

import org.eclipse.swt.browser.mozilla.dom.JDOMException;
import org.eclipse.swt.browser.nsISupportsWrapper;
import org.eclipse.swt.internal.mozilla.DOMString;
import org.eclipse.swt.internal.mozilla.XPCOM;
import org.eclipse.swt.internal.mozilla.nsIDOMHTMLTableCaptionElement;
import org.w3c.dom.html.HTMLTableCaptionElement;

public final class JHTMLTableCaptionElement extends JHTMLElement implements HTMLTableCaptionElement {

	JHTMLTableCaptionElement(nsISupportsWrapper element) {
		super(element);
	}

	/**
	 * Package-private, not private, so other classes in this package can reach the native caption
	 * interface directly.
	 */
	nsIDOMHTMLTableCaptionElement getHTMLTableCaptionElement() {
		return (nsIDOMHTMLTableCaptionElement)getHTMLElement();
	}

	public String getAlign() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getHTMLTableCaptionElement().GetAlign(domString.getAddress());
		// The buffer is freed before throwing; on a successful read the text is copied out first
		// and freed afterwards.
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}
	public void setAlign(String align) {
		checkThreadAccess();
		DOMString domString = new DOMString(align);
		int rc = getHTMLTableCaptionElement().SetAlign(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK)
			throw new JDOMException(rc);
	}

}
