/*
 * Wraps a native XPCOM style element as a W3C HTMLStyleElement that covers the disabled, media and
 * type attributes. Each accessor calls checkThreadAccess, forwards to the native getter or setter,
 * and raises a JDOMException for any result other than NS_OK. Strings travel through a DOMString
 * that is freed on both the success and failure paths, with getters copying the value out before
 * freeing it. The disabled flag comes back through a one-element array.
 */
package org.eclipse.swt.browser.mozilla.dom.html;

import org.eclipse.swt.browser.mozilla.dom.JDOMException;
import org.eclipse.swt.browser.nsISupportsWrapper;
import org.eclipse.swt.internal.mozilla.DOMString;
import org.eclipse.swt.internal.mozilla.XPCOM;
import org.eclipse.swt.internal.mozilla.nsIDOMHTMLStyleElement;
import org.w3c.dom.html.HTMLStyleElement;

public final class JHTMLStyleElement extends JHTMLElement implements HTMLStyleElement {

	JHTMLStyleElement(nsISupportsWrapper element) {
		super(element);
	}

	/**
	 * Casts the inherited native element to the style interface that every accessor below relies
	 * on.
	 */
	private nsIDOMHTMLStyleElement getHTMLStyleElement() {
		return (nsIDOMHTMLStyleElement)getHTMLElement();
	}

	public boolean getDisabled() {
		checkThreadAccess();
		boolean[] retVal = new boolean[1];
		int rc = getHTMLStyleElement().GetDisabled(retVal);
		if (rc != XPCOM.NS_OK)
			throw new JDOMException(rc);
		return retVal[0];
	}
	public void setDisabled(boolean disabled) {
		checkThreadAccess();
		int rc = getHTMLStyleElement().SetDisabled(disabled);
		if (rc != XPCOM.NS_OK)
			throw new JDOMException(rc);
	}

	public String getMedia() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getHTMLStyleElement().GetMedia(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			// Freed before throwing, because the throw would skip the later freeMemory call.
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}
	public void setMedia(String media) {
		checkThreadAccess();
		DOMString domString = new DOMString(media);
		int rc = getHTMLStyleElement().SetMedia(domString.getAddress());
		// Runs before the result check, so the buffer is released even when SetMedia fails.
		domString.freeMemory();
		if (rc != XPCOM.NS_OK)
			throw new JDOMException(rc);
	}

	public String getType() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getHTMLStyleElement().GetType(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}
	public void setType(String type) {
		checkThreadAccess();
		DOMString domString = new DOMString(type);
		int rc = getHTMLStyleElement().SetType(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK)
			throw new JDOMException(rc);
	}

}
