/*
 * Exposes the string attributes of an HTML embed element (align, height, name, src, type, width)
 * as Java getters and setters over a native nsIDOMHTMLEmbedElement. Each accessor first calls
 * checkThreadAccess, then casts the inherited element through getHTMLEmbedDocument. Text crosses
 * to the native side in a DOMString buffer whose address is passed to the native call. Getters
 * copy the buffer into a Java String before freeing it, while setters free it right after the
 * call. Any result code other than XPCOM.NS_OK becomes a JDOMException carrying that code.
 */
package org.eclipse.swt.browser.mozilla.dom.html;

import org.eclipse.swt.browser.mozilla.dom.JDOMException;
import org.eclipse.swt.browser.nsISupportsWrapper;
import org.eclipse.swt.internal.mozilla.DOMString;
import org.eclipse.swt.internal.mozilla.XPCOM;
import org.eclipse.swt.internal.mozilla.nsIDOMHTMLEmbedElement;

public class JHTMLEmbedElement extends JHTMLElement {

	JHTMLEmbedElement(nsISupportsWrapper element) {
		super(element);
	}

	/**
	 * Casts the inherited getHTMLElement result to the embed interface, and every accessor below
	 * goes through it. The wrapped object must implement that interface, or the cast throws
	 * ClassCastException.
	 */
	private nsIDOMHTMLEmbedElement getHTMLEmbedDocument() {
		return (nsIDOMHTMLEmbedElement) getHTMLElement();
	}

	public String getAlign() {
		checkThreadAccess();
		// An empty DOMString serves as the out-parameter, and the native getter writes the
		// attribute value into it.
		DOMString domString = new DOMString();
		int rc = getHTMLEmbedDocument().GetAlign(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			// The buffer is freed on the failure path too, before the throw, so an error code does
			// not leave native memory allocated.
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		// The text is copied out before freeMemory runs; swapping these two steps would convert a
		// buffer that has already been freed.
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	public void setAlign(String align) {
		checkThreadAccess();
		DOMString domString = new DOMString(align);
		int rc = getHTMLEmbedDocument().SetAlign(domString.getAddress());
		// Freed before the result code is checked, so the buffer is released whether or not
		// SetAlign succeeded.
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

	public String getHeight() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getHTMLEmbedDocument().GetHeight(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	public void setHeight(String height) {
		checkThreadAccess();
		DOMString domString = new DOMString(height);
		int rc = getHTMLEmbedDocument().SetHeight(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

	public String getName() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getHTMLEmbedDocument().GetName(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	public void setName(String name) {
		checkThreadAccess();
		DOMString domString = new DOMString(name);
		int rc = getHTMLEmbedDocument().SetName(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

	public String getSrc() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getHTMLEmbedDocument().GetSrc(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	public void setSrc(String src) {
		checkThreadAccess();
		DOMString domString = new DOMString(src);
		int rc = getHTMLEmbedDocument().SetSrc(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

	public String getType() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getHTMLEmbedDocument().GetType(domString.getAddress());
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
		int rc = getHTMLEmbedDocument().SetType(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

	public String getWidth() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getHTMLEmbedDocument().GetWidth(domString.getAddress());
		if (rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	public void setWidth(String width) {
		checkThreadAccess();
		DOMString domString = new DOMString(width);
		int rc = getHTMLEmbedDocument().SetWidth(domString.getAddress());
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}
}
