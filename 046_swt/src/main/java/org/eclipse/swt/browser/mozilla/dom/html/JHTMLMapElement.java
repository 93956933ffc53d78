package org.eclipse.swt.browser.mozilla.dom.html;

import org.eclipse.swt.browser.mozilla.dom.JDOMException;
import org.eclipse.swt.browser.nsISupportsWrapper;
import org.eclipse.swt.internal.mozilla.DOMString;
import org.eclipse.swt.internal.mozilla.nsIDOMHTMLCollection;
import org.eclipse.swt.internal.mozilla.nsIDOMHTMLMapElement;
import org.w3c.dom.html.HTMLCollection;
import org.w3c.dom.html.HTMLMapElement;

/**
 * Client-side image map.
 * 
 * <dl><dt><b>Standard DOM properties</b></dt><dd>
 * <ul>
 * <li><em>from HTMLMapElement</em></li>
 * <li>areas [readonly]</li>
 * <li>name</li>
 * </ul></dd>
 * </dl>
 */
public final class JHTMLMapElement extends JHTMLElement implements HTMLMapElement {
JHTMLMapElement(nsISupportsWrapper element_) {
	super(element_);
}

/**
 * @return The list of areas defined for the image map.
 */
public HTMLCollection getAreas() {
	// The thread check comes before the native call.
	checkThreadAccess();
	final int[] retVal = new int[1];
	final int rc = getHTMLMapElement().GetAreas(retVal);
	// A failure throws before the out pointer is read.
	if (rc != 0) throw new JDOMException(rc);
	// A zero pointer yields null rather than an empty collection.
	if (retVal[0] == 0) return null;
	final nsIDOMHTMLCollection nscoll = new nsIDOMHTMLCollection(retVal[0]);
	// The collection wrapper is derived from this element's wrapper.
	final HTMLCollection res = new JHTMLCollection(new nsISupportsWrapper(wrapper,nscoll));
	// The local reference is released only after the wrapper is built; releasing earlier could
	// free the collection before wrapping.
	nscoll.Release();
	return res;
}

/**
 * @return The name attribute of the map element. See the name attribute
 * definition in HTML 4.0.
 */
public String getName() {
	checkThreadAccess();
	final DOMString domString = new DOMString();
	final int rc = getHTMLMapElement().GetName(domString.getAddress());
	// The error path frees the buffer because the throw skips the normal free.
	if (rc != 0) {
		domString.freeMemory();
		throw new JDOMException(rc);
	}
	final String retVal = domString.toString();
	domString.freeMemory();
	return retVal;
}

/**
 * @param name The new value for the attribute.
 */
public void setName(final String name) {
	checkThreadAccess();
	final DOMString domString = new DOMString(name);
	final int rc = getHTMLMapElement().SetName(domString.getAddress());
	// The buffer is freed before the rc check, so a failure does not leak it.
	domString.freeMemory();
	if (rc != 0) throw new JDOMException(rc);
}

/**
 * Cast this Element to nsIDOMHTMLMapElement.  Convenience method.
 * 
 * @return the typed Element
 */
private nsIDOMHTMLMapElement getHTMLMapElement() {
	return (nsIDOMHTMLMapElement)getHTMLElement();
}

}
