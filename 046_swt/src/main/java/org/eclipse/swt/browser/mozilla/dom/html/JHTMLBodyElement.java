/*
 * Exposes the link, background, colour and text attributes of an HTML body element through the W3C
 * HTMLBodyElement interface. Each getter and setter forwards to the native Mozilla body element.
 * Every accessor first calls checkThreadAccess, then passes a native DOMString buffer's address to
 * the XPCOM call. Any result code other than NS_OK becomes a JDOMException, and the buffer is
 * freed on both the success and the failure path.
 */
package org.eclipse.swt.browser.mozilla.dom.html;

import org.eclipse.swt.browser.mozilla.dom.JDOMException;
import org.eclipse.swt.browser.nsISupportsWrapper;
import org.eclipse.swt.internal.mozilla.DOMString;
import org.eclipse.swt.internal.mozilla.XPCOM;
import org.eclipse.swt.internal.mozilla.nsIDOMHTMLBodyElement;
import org.w3c.dom.html.HTMLBodyElement;

public final class JHTMLBodyElement extends JHTMLElement implements HTMLBodyElement {

	/**
	 * Package-private, so only classes in this package can create one; the wrapper around the
	 * native element is handed to JHTMLElement.
	 */
	JHTMLBodyElement(nsISupportsWrapper element) {
		super(element);
	}
	
	/**
	 * Narrows the inherited native element to the body-element interface; if the wrapped object is
	 * of another interface type, the cast throws ClassCastException.
	 */
	private nsIDOMHTMLBodyElement getHTMLBodyElement() {
		return (nsIDOMHTMLBodyElement) getHTMLElement();
	}

	/**
	 * The empty DOMString is an out-parameter that the native getter fills. On failure it is freed
	 * before throwing, so the exception path does not leak the native buffer.
	 */
	public String getALink() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getHTMLBodyElement().GetALink(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		// Copy out first, because reading domString after freeMemory would touch released memory.
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * The buffer is freed right after the native call and before rc is checked, so the normal path
	 * and the throwing path both release it.
	 */
	public void setALink(String aLink) {
		checkThreadAccess();
		DOMString domString = new DOMString(aLink);
		int rc = getHTMLBodyElement().SetALink(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Same out-parameter handling as getALink: free and throw on a failing rc, otherwise copy into
	 * a Java String and then free.
	 */
	public String getBackground() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getHTMLBodyElement().GetBackground(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	public void setBackground(String background) {
		checkThreadAccess();
		DOMString domString = new DOMString(background);
		int rc = getHTMLBodyElement().SetBackground(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	public String getBgColor() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getHTMLBodyElement().GetBgColor(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * The colour string is passed on as given; no parsing or validation happens on the Java side.
	 */
	public void setBgColor(String bgColor) {
		checkThreadAccess();
		DOMString domString = new DOMString(bgColor);
		int rc = getHTMLBodyElement().SetBgColor(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	public String getLink() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getHTMLBodyElement().GetLink(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	public void setLink(String link) {
		checkThreadAccess();
		DOMString domString = new DOMString(link);
		int rc = getHTMLBodyElement().SetLink(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Reads the body's text attribute, which the HTML DOM defines as the text colour, not the
	 * element's text content.
	 */
	public String getText() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getHTMLBodyElement().GetText(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	public void setText(String text) {
		checkThreadAccess();		
		DOMString domString = new DOMString(text);
		int rc = getHTMLBodyElement().SetText(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}	
	}

	public String getVLink() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getHTMLBodyElement().GetVLink(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Freeing before the rc check means a JDOMException here never leaves the DOMString allocated.
	 */
	public void setVLink(String vLink) {
		checkThreadAccess();
		DOMString domString = new DOMString(vLink);
		int rc = getHTMLBodyElement().SetVLink(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

}
