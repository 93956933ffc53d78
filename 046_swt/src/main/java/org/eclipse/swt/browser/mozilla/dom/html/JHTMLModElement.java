/*
 * Maps the cite and dateTime string attributes of a native mod element onto the W3C HTMLModElement
 * interface. Every method checks thread access and goes through the casting helper
 * getHTMLModElement. It moves the value through a DOMString that is freed before any JDOMException
 * is thrown.
 */
package org.eclipse.swt.browser.mozilla.dom.html;

import org.eclipse.swt.browser.mozilla.dom.JDOMException;
import org.eclipse.swt.browser.nsISupportsWrapper;
import org.eclipse.swt.internal.mozilla.DOMString;
import org.eclipse.swt.internal.mozilla.XPCOM;
import org.eclipse.swt.internal.mozilla.nsIDOMHTMLModElement;
import org.w3c.dom.html.HTMLModElement;

public final class JHTMLModElement extends JHTMLElement implements HTMLModElement {

	JHTMLModElement(nsISupportsWrapper wrapper) {
		super(wrapper);
	}

	private nsIDOMHTMLModElement getHTMLModElement() {
		return (nsIDOMHTMLModElement)getHTMLElement();
	}
	
	/**
	 * The DOMString is freed on both branches; toString runs before the free because it reads the
	 * native buffer.
	 */
	public String getCite() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getHTMLModElement().GetCite(domString.getAddress());
		if(rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	public void setCite(String cite) {
		checkThreadAccess();
		DOMString domString = new DOMString(cite);
		int rc = getHTMLModElement().SetCite(domString.getAddress());
		domString.freeMemory();
		if(rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * dateTime is returned as the unparsed native string; no date handling happens here.
	 */
	public String getDateTime() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getHTMLModElement().GetDateTime(domString.getAddress());
		if(rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * The text is passed through unchanged, and the buffer is released before rc is tested so
	 * failure does not skip the free.
	 */
	public void setDateTime(String dateTime) {
		checkThreadAccess();
		DOMString domString = new DOMString(dateTime);
		int rc = getHTMLModElement().SetDateTime(domString.getAddress());
		domString.freeMemory();
		if(rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

}
