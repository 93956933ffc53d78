package org.eclipse.swt.browser.mozilla.dom.html;

import org.eclipse.swt.browser.mozilla.dom.JDOMException;
import org.eclipse.swt.browser.nsISupportsWrapper;
import org.eclipse.swt.internal.mozilla.DOMString;
import org.eclipse.swt.internal.mozilla.nsIDOMHTMLLinkElement;
import org.w3c.dom.html.HTMLLinkElement;

/**
 * Link information for link elements.
 * This interface also reflects the attributes of LINK element for style
 * sheet links in HTML 4.0.
 * 
 * <dl><dt><b>Standard DOM properties</b></dt><dd>
 * <ul>
 * <li><em>from HTMLLinkElement</em></li>
 * <li>disabled</li>
 * <li>charset</li>
 * <li>href</li>
 * <li>hreflang</li>
 * <li>media</li>
 * <li>rel</li>
 * <li>rev</li>
 * <li>target</li>
 * <li>type</li>
 * </ul></dd>
 * </dl>
 */
public final class JHTMLLinkElement extends JHTMLElement implements HTMLLinkElement {
JHTMLLinkElement(nsISupportsWrapper element_) {
	super(element_);
}

/**
 * @return Enables/disables the link. This is currently only used for style
 * sheet links, and may be used to activate or deactivate style sheets.
 */
public boolean getDisabled() {
	// All accessors call the thread check first; skipping it would let native DOM calls run on the
	// wrong thread.
	checkThreadAccess();
	// A one-element boolean array carries the native out value and is read only when rc is 0.
	final boolean[] retVal = new boolean[1];
	final int rc = getHTMLLinkElement().GetDisabled(retVal);
	// Any nonzero code becomes a JDOMException carrying that code, and nothing is returned.
	if (rc != 0) throw new JDOMException(rc);
	return retVal[0];
}

/**
 * @param disabled The new value for the attribute.
 */
public void setDisabled(final boolean disabled) {
	checkThreadAccess();
	// Boolean setters pass the value directly, with no native buffer to free.
	final int rc = getHTMLLinkElement().SetDisabled(disabled);
	if (rc != 0) throw new JDOMException(rc);
}

/**
 * @return The character encoding of the resource being linked to. See the
 * charset attribute definition in HTML 4.0.
 */
public String getCharset() {
	checkThreadAccess();
	// String getters allocate an empty DOMString as the native out parameter.
	final DOMString domString = new DOMString();
	final int rc = getHTMLLinkElement().GetCharset(domString.getAddress());
	// The early free on failure is needed because the throw skips the freeMemory after toString.
	if (rc != 0) {
		domString.freeMemory();
		throw new JDOMException(rc);
	}
	// The value is copied into a Java String while the native buffer is still valid.
	final String retVal = domString.toString();
	domString.freeMemory();
	return retVal;
}

/**
 * @param charset The new value for the attribute.
 */
public void setCharset(final String charset) {
	checkThreadAccess();
	final DOMString domString = new DOMString(charset);
	// The Java string is converted into a native buffer that must be freed after the call.
	final int rc = getHTMLLinkElement().SetCharset(domString.getAddress());
	// The buffer is freed before the rc check so an exception cannot leak it.
	domString.freeMemory();
	if (rc != 0) throw new JDOMException(rc);
}

/**
 * @return The URI of the linked resource. See the href attribute definition
 * in HTML 4.0.
 */
public String getHref() {
	checkThreadAccess();
	final DOMString domString = new DOMString();
	// Href follows the same pattern as the other string getters: free on error, otherwise copy
	// then free.
	final int rc = getHTMLLinkElement().GetHref(domString.getAddress());
	if (rc != 0) {
		domString.freeMemory();
		throw new JDOMException(rc);
	}
	final String retVal = domString.toString();
	domString.freeMemory();
	return retVal;
}

/**
 * @param href The new value for the attribute.
 */
public void setHref(final String href) {
	checkThreadAccess();
	final DOMString domString = new DOMString(href);
	// The buffer is released whether or not SetHref succeeded.
	final int rc = getHTMLLinkElement().SetHref(domString.getAddress());
	domString.freeMemory();
	if (rc != 0) throw new JDOMException(rc);
}

/**
 * @return Language code of the linked resource. See the hreflang attribute
 * definition in HTML 4.0.
 */
public String getHreflang() {
	checkThreadAccess();
	final DOMString domString = new DOMString();
	final int rc = getHTMLLinkElement().GetHreflang(domString.getAddress());
	if (rc != 0) {
		domString.freeMemory();
		throw new JDOMException(rc);
	}
	final String retVal = domString.toString();
	domString.freeMemory();
	return retVal;
}

/**
 * @param hreflang The new value for the attribute.
 */
public void setHreflang(final String hreflang) {
	checkThreadAccess();
	final DOMString domString = new DOMString(hreflang);
	final int rc = getHTMLLinkElement().SetHreflang(domString.getAddress());
	domString.freeMemory();
	if (rc != 0) throw new JDOMException(rc);
}

/**
 * @return Designed for use with one or more target media. See the media
 * attribute definition in HTML 4.0.
 */
public String getMedia() {
	checkThreadAccess();
	final DOMString domString = new DOMString();
	final int rc = getHTMLLinkElement().GetMedia(domString.getAddress());
	if (rc != 0) {
		domString.freeMemory();
		throw new JDOMException(rc);
	}
	final String retVal = domString.toString();
	domString.freeMemory();
	return retVal;
}

/**
 * @param media The new value for the attribute.
 */
public void setMedia(final String media) {
	checkThreadAccess();
	final DOMString domString = new DOMString(media);
	final int rc = getHTMLLinkElement().SetMedia(domString.getAddress());
	domString.freeMemory();
	if (rc != 0) throw new JDOMException(rc);
}

/**
 * @return Forward link type. See the rel attribute definition in HTML 4.0.
 */
public String getRel() {
	checkThreadAccess();
	final DOMString domString = new DOMString();
	final int rc = getHTMLLinkElement().GetRel(domString.getAddress());
	if (rc != 0) {
		domString.freeMemory();
		throw new JDOMException(rc);
	}
	final String retVal = domString.toString();
	domString.freeMemory();
	return retVal;
}

/**
 * @param rel The new value for the attribute.
 */
public void setRel(final String rel) {
	checkThreadAccess();
	final DOMString domString = new DOMString(rel);
	final int rc = getHTMLLinkElement().SetRel(domString.getAddress());
	domString.freeMemory();
	if (rc != 0) throw new JDOMException(rc);
}

/**
 * @return Reverse link type. See the rev attribute definition in HTML 4.0.
 */
public String getRev() {
	checkThreadAccess();
	final DOMString domString = new DOMString();
	final int rc = getHTMLLinkElement().GetRev(domString.getAddress());
	if (rc != 0) {
		domString.freeMemory();
		throw new JDOMException(rc);
	}
	final String retVal = domString.toString();
	domString.freeMemory();
	return retVal;
}

/**
 * @param rev The new value for the attribute.
 */
public void setRev(final String rev) {
	checkThreadAccess();
	final DOMString domString = new DOMString(rev);
	final int rc = getHTMLLinkElement().SetRev(domString.getAddress());
	domString.freeMemory();
	if (rc != 0) throw new JDOMException(rc);
}

/**
 * @return Frame to render the resource in. See the target attribute
 * definition in HTML 4.0.
 */
public String getTarget() {
	checkThreadAccess();
	final DOMString domString = new DOMString();
	final int rc = getHTMLLinkElement().GetTarget(domString.getAddress());
	if (rc != 0) {
		domString.freeMemory();
		throw new JDOMException(rc);
	}
	final String retVal = domString.toString();
	domString.freeMemory();
	return retVal;
}

/**
 * @param target The new value for the attribute.
 */
public void setTarget(final String target) {
	checkThreadAccess();
	final DOMString domString = new DOMString(target);
	final int rc = getHTMLLinkElement().SetTarget(domString.getAddress());
	domString.freeMemory();
	if (rc != 0) throw new JDOMException(rc);
}

/**
 * @return Advisory content type. See the type attribute definition in HTML
 * 4.0.
 */
public String getType() {
	checkThreadAccess();
	final DOMString domString = new DOMString();
	final int rc = getHTMLLinkElement().GetType(domString.getAddress());
	if (rc != 0) {
		domString.freeMemory();
		throw new JDOMException(rc);
	}
	final String retVal = domString.toString();
	domString.freeMemory();
	return retVal;
}

/**
 * @param type The new value for the attribute.
 */
public void setType(final String type) {
	checkThreadAccess();
	final DOMString domString = new DOMString(type);
	final int rc = getHTMLLinkElement().SetType(domString.getAddress());
	domString.freeMemory();
	if (rc != 0) throw new JDOMException(rc);
}

/**
 * Cast this Element to nsIDOMHTMLLinkElement.  Convenience method.
 * 
 * @return the typed Element
 */
private nsIDOMHTMLLinkElement getHTMLLinkElement() {
	// The cast relies on the wrapped element being an nsIDOMHTMLLinkElement and throws
	// ClassCastException otherwise.
	return (nsIDOMHTMLLinkElement)getHTMLElement();
}

}
