package org.eclipse.swt.browser.mozilla.dom.html;

import org.eclipse.swt.browser.mozilla.dom.JDOMException;
import org.eclipse.swt.browser.nsISupportsWrapper;
import org.eclipse.swt.internal.mozilla.DOMString;
import org.eclipse.swt.internal.mozilla.XPCOM;
import org.eclipse.swt.internal.mozilla.nsIDOMHTMLBodyElement;
import org.w3c.dom.html.HTMLBodyElement;

/**
 * Wraps an nsIDOMHTMLBodyElement. Every accessor forwards to it and turns any result other than
 * NS_OK into a JDOMException.
 */
public final class JHTMLBodyElement extends JHTMLElement implements HTMLBodyElement {

	/**
	 * Package-private, so instances are only built inside this package.
	 */
	JHTMLBodyElement(nsISupportsWrapper element) {
		super(element);
	}
	
	/**
	 * Throws ClassCastException if the wrapped object is not an nsIDOMHTMLBodyElement.
	 */
	private nsIDOMHTMLBodyElement getHTMLBodyElement() {
		return (nsIDOMHTMLBodyElement) getHTMLElement();
	}

	/**
	 * Getters free the native DOMString exactly once: before throwing on error, or after copying
	 * it to a Java String.
	 */
	public String getALink() {
		// The thread check runs before any native allocation, so a rejected call leaks nothing.
		checkThreadAccess();
		DOMString arg0 = new DOMString();
		int rc = getHTMLBodyElement().GetALink(arg0.getAddress());
		if (rc != XPCOM.NS_OK) {
			arg0.freeMemory();
			throw new JDOMException(rc);
		}
		// Copy out first, because reading arg0 after freeMemory would touch released memory.
		String retVal = arg0.toString();
		arg0.freeMemory();
		return retVal;
	}

	/**
	 * Setters free the native copy before checking rc, so it is released whether or not the call
	 * succeeded.
	 */
	public void setALink(String aLink) {
		checkThreadAccess();
		DOMString arg0 = new DOMString(aLink);
		int rc = getHTMLBodyElement().SetALink(arg0.getAddress());
		arg0.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	public String getBackground() {
		checkThreadAccess();
		DOMString arg0 = new DOMString();
		int rc = getHTMLBodyElement().GetBackground(arg0.getAddress());
		if (rc != XPCOM.NS_OK) {
			arg0.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = arg0.toString();
		arg0.freeMemory();
		return retVal;
	}

	public void setBackground(String background) {
		checkThreadAccess();
		DOMString arg0 = new DOMString(background);
		int rc = getHTMLBodyElement().SetBackground(arg0.getAddress());
		arg0.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	public String getBgColor() {
		checkThreadAccess();
		DOMString arg0 = new DOMString();
		int rc = getHTMLBodyElement().GetBgColor(arg0.getAddress());
		if (rc != XPCOM.NS_OK) {
			arg0.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = arg0.toString();
		arg0.freeMemory();
		return retVal;
	}

	public void setBgColor(String bgColor) {
		checkThreadAccess();
		DOMString arg0 = new DOMString(bgColor);
		int rc = getHTMLBodyElement().SetBgColor(arg0.getAddress());
		arg0.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	public String getLink() {
		checkThreadAccess();
		DOMString arg0 = new DOMString();
		int rc = getHTMLBodyElement().GetLink(arg0.getAddress());
		if (rc != XPCOM.NS_OK) {
			arg0.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = arg0.toString();
		arg0.freeMemory();
		return retVal;
	}

	public void setLink(String link) {
		checkThreadAccess();
		DOMString arg0 = new DOMString(link);
		int rc = getHTMLBodyElement().SetLink(arg0.getAddress());
		arg0.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	public String getText() {
		checkThreadAccess();
		DOMString arg0 = new DOMString();
		int rc = getHTMLBodyElement().GetText(arg0.getAddress());
		if (rc != XPCOM.NS_OK) {
			arg0.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = arg0.toString();
		arg0.freeMemory();
		return retVal;
	}

	public void setText(String text) {
		checkThreadAccess();		
		DOMString arg0 = new DOMString(text);
		int rc = getHTMLBodyElement().SetText(arg0.getAddress());
		arg0.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}	
	}

	public String getVLink() {
		checkThreadAccess();
		DOMString arg0 = new DOMString();
		int rc = getHTMLBodyElement().GetVLink(arg0.getAddress());
		if (rc != XPCOM.NS_OK) {
			arg0.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = arg0.toString();
		arg0.freeMemory();
		return retVal;
	}

	public void setVLink(String vLink) {
		checkThreadAccess();
		DOMString arg0 = new DOMString(vLink);
		int rc = getHTMLBodyElement().SetVLink(arg0.getAddress());
		arg0.freeMemory();
		if (rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

}
