/*
 * Exposes the W3C HTMLScriptElement interface over a native XPCOM script element. Each attribute
 * read or write goes to the matching native call, and any result other than NS_OK becomes a
 * JDOMException. Every public method calls checkThreadAccess before it touches the native object.
 * String attributes pass through a temporary DOMString whose address goes to the native getter or
 * setter; the DOMString is freed on every path, and getters copy it into a Java String before
 * freeing it. The boolean defer attribute instead uses a one-element array that the native getter
 * fills.
 */
package org.eclipse.swt.browser.mozilla.dom.html;

import org.eclipse.swt.browser.mozilla.dom.JDOMException;
import org.eclipse.swt.browser.nsISupportsWrapper;
import org.eclipse.swt.internal.mozilla.DOMString;
import org.eclipse.swt.internal.mozilla.XPCOM;
import org.eclipse.swt.internal.mozilla.nsIDOMHTMLScriptElement;
import org.w3c.dom.html.HTMLScriptElement;

public final class JHTMLScriptElement extends JHTMLElement implements HTMLScriptElement {

	/**
	 * Takes the wrapped native element as given; the casting accessor below is what requires it to
	 * be a script element.
	 */
	JHTMLScriptElement(nsISupportsWrapper element) {
		super(element);
	}

	/**
	 * Narrows the inherited native element to the script interface that every accessor uses; the
	 * cast throws ClassCastException if the wrapped object is of another type.
	 */
	private nsIDOMHTMLScriptElement getHTMLScriptElement() {
		return (nsIDOMHTMLScriptElement)getHTMLElement();
	}

	public String getText() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getHTMLScriptElement().GetText(domString.getAddress());
		// On failure the buffer is freed here, because the throw skips the freeMemory call that
		// follows the copy.
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		// The text is copied into a Java String first, and freeMemory comes after so the copy
		// reads a buffer that is still allocated.
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}
	public void setText(String text) {
		checkThreadAccess();
		DOMString domString = new DOMString(text);
		int rc = getHTMLScriptElement().SetText(domString.getAddress());
		// Freed before the result is checked, so the native buffer is released whether or not
		// SetText succeeded.
		domString.freeMemory();
		if (rc != XPCOM.NS_OK)
			throw new JDOMException(rc);
	}

	public String getHtmlFor() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getHTMLScriptElement().GetHtmlFor(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}
	public void setHtmlFor(String htmlFor) {
		checkThreadAccess();
		DOMString domString = new DOMString(htmlFor);
		int rc = getHTMLScriptElement().SetHtmlFor(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK)
			throw new JDOMException(rc);
	}

	public String getEvent() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getHTMLScriptElement().GetEvent(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}
	public void setEvent(String event) {
		checkThreadAccess();
		DOMString domString = new DOMString(event);
		int rc = getHTMLScriptElement().SetEvent(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK)
			throw new JDOMException(rc);
	}

	public String getCharset() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getHTMLScriptElement().GetCharset(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}
	public void setCharset(String charset) {
		checkThreadAccess();
		DOMString domString = new DOMString(charset);
		int rc = getHTMLScriptElement().SetCharset(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK)
			throw new JDOMException(rc);
	}

	public boolean getDefer() {
		checkThreadAccess();
		// The one-element array serves as the out parameter that the native getter writes into;
		// element 0 holds the flag afterwards.
		boolean[] retVal = new boolean[1];
		int rc = getHTMLScriptElement().GetDefer(retVal);
		if (rc != XPCOM.NS_OK)
			throw new JDOMException(rc);
		return retVal[0];
	}
	public void setDefer(boolean defer) {
		checkThreadAccess();
		int rc = getHTMLScriptElement().SetDefer(defer);
		if (rc != XPCOM.NS_OK)
			throw new JDOMException(rc);
	}

	public String getSrc() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getHTMLScriptElement().GetSrc(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}
	public void setSrc(String value) {
		checkThreadAccess();
		DOMString domString = new DOMString(value);
		int rc = getHTMLScriptElement().SetSrc(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK)
			throw new JDOMException(rc);
	}

	public String getType() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getHTMLScriptElement().GetType(domString.getAddress());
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
		int rc = getHTMLScriptElement().SetType(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK)
			throw new JDOMException(rc);
	}
	
}
