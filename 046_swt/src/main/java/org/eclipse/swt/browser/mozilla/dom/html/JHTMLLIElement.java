package org.eclipse.swt.browser.mozilla.dom.html;

import org.eclipse.swt.browser.mozilla.dom.JDOMException;
import org.eclipse.swt.browser.nsISupportsWrapper;
import org.eclipse.swt.internal.mozilla.DOMString;
import org.eclipse.swt.internal.mozilla.nsIDOMHTMLLIElement;
import org.w3c.dom.html.HTMLLIElement;

/**
 * List item.
 * 
 * <dl><dt><b>Standard DOM properties</b></dt><dd>
 * <ul>
 * <li><em>from HTMLLIElement</em></li>
 * <li>type</li>
 * <li>value</li>
 * </ul></dd>
 * </dl>
 */
public final class JHTMLLIElement extends JHTMLElement implements HTMLLIElement {
JHTMLLIElement(nsISupportsWrapper element_) {
	super(element_);
}

/**
 * @return The type of a particular <code>LI</code> element. See the value
 * attribute definition for a list of possible values. DOM implementations
 * don't need to support this attribute. This attribute is deprecated.
 */
public String getType() {
	// Every accessor checks the calling thread before any allocation or native call, so a
	// wrong-thread call fails without leaking anything.
	checkThreadAccess();
	// The DOMString owns native memory, so it must be freed on both the error path and the success
	// path.
	final DOMString domString = new DOMString();
	final int rc = getHTMLLIElement().GetType(domString.getAddress());
	if (rc != 0) {
		domString.freeMemory();
		throw new JDOMException(rc);
	}
	// The text is copied into a Java String before the native buffer is freed; reading it after
	// freeMemory is not allowed.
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
	final int rc = getHTMLLIElement().SetType(domString.getAddress());
	// The buffer is freed before the result is checked, so a failing setter does not leak it.
	domString.freeMemory();
	if (rc != 0) throw new JDOMException(rc);
}

/**
 * @return Reset the counter for this list.
 */
public int getValue() {
	checkThreadAccess();
	// A one-element array receives the native out value, which is read only after rc is 0.
	final int[] retVal = new int[1];
	final int rc = getHTMLLIElement().GetValue(retVal);
	if (rc != 0) throw new JDOMException(rc);
	return retVal[0];
}

/**
 * @param value The new value for the attribute.
 */
public void setValue(final int value) {
	checkThreadAccess();
	final int rc = getHTMLLIElement().SetValue(value);
	if (rc != 0) throw new JDOMException(rc);
}

/**
 * Cast this Element to nsIDOMHTMLLIElement.  Convenience method.
 * 
 * @return the typed Element
 */
private nsIDOMHTMLLIElement getHTMLLIElement() {
	// This cast assumes the wrapped object is an nsIDOMHTMLLIElement; any other type fails here
	// with ClassCastException.
	return (nsIDOMHTMLLIElement)getHTMLElement();
}

}
