/*
 * Exposes the content, http-equiv, name and scheme attributes of a native meta element through the
 * W3C HTMLMetaElement interface. Each accessor calls checkThreadAccess first and reaches the
 * native interface through the casting helper getHTMLMetaElement. It moves the string through a
 * DOMString buffer and turns any result other than NS_OK into a JDOMException carrying that code.
 */
package org.eclipse.swt.browser.mozilla.dom.html;

import org.eclipse.swt.browser.mozilla.dom.JDOMException;
import org.eclipse.swt.browser.nsISupportsWrapper;
import org.eclipse.swt.internal.mozilla.DOMString;
import org.eclipse.swt.internal.mozilla.XPCOM;
import org.eclipse.swt.internal.mozilla.nsIDOMHTMLMetaElement;
import org.w3c.dom.html.HTMLMetaElement;

public final class JHTMLMetaElement extends JHTMLElement implements HTMLMetaElement {

	JHTMLMetaElement(nsISupportsWrapper wrapper) {
		super(wrapper);
	}
	
	/**
	 * Relies on getHTMLElement returning an nsIDOMHTMLMetaElement; any other type fails here with
	 * ClassCastException.
	 */
	private nsIDOMHTMLMetaElement getHTMLMetaElement() {
		return (nsIDOMHTMLMetaElement)getHTMLElement();
	}

	/**
	 * The native getter fills an empty DOMString, and toString copies it out before freeMemory
	 * because the copy reads the native buffer; the error branch frees the buffer too, so no path
	 * keeps it.
	 */
	public String getContent() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getHTMLMetaElement().GetContent(domString.getAddress());
		if(rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * Freeing before the rc test releases the native copy whether SetContent succeeds or fails.
	 */
	public void setContent(String content) {
		checkThreadAccess();
		DOMString domString = new DOMString(content);
		int rc = getHTMLMetaElement().SetContent(domString.getAddress());
		domString.freeMemory();
		if(rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	public String getHttpEquiv() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getHTMLMetaElement().GetHttpEquiv(domString.getAddress());
		if(rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	public void setHttpEquiv(String httpEquiv) {
		checkThreadAccess();
		DOMString domString = new DOMString(httpEquiv);
		int rc = getHTMLMetaElement().SetHttpEquiv(domString.getAddress());
		domString.freeMemory();
		if(rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	/**
	 * Same fill, copy and free order as getContent, applied to the name attribute.
	 */
	public String getName() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getHTMLMetaElement().GetName(domString.getAddress());
		if(rc != XPCOM.NS_OK) {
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
		int rc = getHTMLMetaElement().SetName(domString.getAddress());
		domString.freeMemory();
		if(rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}

	public String getScheme() {
		checkThreadAccess();
		DOMString domString = new DOMString();
		int rc = getHTMLMetaElement().GetScheme(domString.getAddress());
		if(rc != XPCOM.NS_OK) {
			domString.freeMemory();
			throw new JDOMException(rc);
		}
		String retVal = domString.toString();
		domString.freeMemory();
		return retVal;
	}

	/**
	 * scheme is passed as given; the setter does no checking of its own beyond the native return
	 * code.
	 */
	public void setScheme(String scheme) {
		checkThreadAccess();
		DOMString domString = new DOMString(scheme);
		int rc = getHTMLMetaElement().SetScheme(domString.getAddress());
		domString.freeMemory();
		if(rc != XPCOM.NS_OK) {
			throw new JDOMException(rc);
		}
	}
	
}
