package org.eclipse.swt.browser.mozilla.dom.html;

import org.eclipse.swt.browser.mozilla.dom.JDOMException;
import org.eclipse.swt.browser.nsISupportsWrapper;
import org.eclipse.swt.internal.mozilla.DOMString;
import org.eclipse.swt.internal.mozilla.nsIDOMHTMLFormElement;
import org.eclipse.swt.internal.mozilla.nsIDOMHTMLLabelElement;
import org.w3c.dom.html.HTMLFormElement;
import org.w3c.dom.html.HTMLLabelElement;

/**
 * Form field label text.
 * 
 * <dl><dt><b>Standard DOM properties</b></dt><dd>
 * <ul>
 * <li><em>from HTMLLabelElement</em></li>
 * <li>accessKey</li>
 * <li>form [readonly]</li>
 * <li>htmlFor</li>
 * </ul></dd>
 * </dl>
 */
public final class JHTMLLabelElement extends JHTMLElement implements HTMLLabelElement {
JHTMLLabelElement(nsISupportsWrapper element_) {
	super(element_);
}

/**
 * @return The form that this label is within. Consider this a read-only
 * field.
 */
public HTMLFormElement getForm() {
	// The thread check comes before the native call, so a wrong-thread caller never reaches the
	// form lookup.
	checkThreadAccess();
	final int[] retVal = new int[1];
	final int rc = getHTMLLabelElement().GetForm(retVal);
	// The result code is checked before the out pointer, because the pointer is meaningless when
	// the call failed.
	if (rc != 0) throw new JDOMException(rc);
	// A zero pointer means the label has no enclosing form, and null is returned instead of a
	// wrapper around nothing.
	if (retVal[0] == 0) return null;
	final nsIDOMHTMLFormElement nsform = new nsIDOMHTMLFormElement(retVal[0]);
	// The form wrapper is derived from this element's wrapper, so it is built the same way as the
	// element that produced it.
	final HTMLFormElement res = new JHTMLFormElement(new nsISupportsWrapper(wrapper,nsform));
	// Release comes only after the wrapper is built; releasing first could drop the last reference
	// before the form is wrapped.
	nsform.Release();
	return res;
}

/**
 * @return A single character access key to give access to the form control.
 * See the accesskey attribute definition in HTML 4.0.
 */
public String getAccessKey() {
	checkThreadAccess();
	final DOMString domString = new DOMString();
	final int rc = getHTMLLabelElement().GetAccessKey(domString.getAddress());
	// On failure the native buffer is freed before throwing, since nothing else would free it.
	if (rc != 0) {
		domString.freeMemory();
		throw new JDOMException(rc);
	}
	// The text is copied out before freeMemory, because the string lives in the native buffer.
	final String retVal = domString.toString();
	domString.freeMemory();
	return retVal;
}

/**
 * @param accessKey The new value for the attribute.
 */
public void setAccessKey(final String accessKey) {
	checkThreadAccess();
	final DOMString domString = new DOMString(accessKey);
	final int rc = getHTMLLabelElement().SetAccessKey(domString.getAddress());
	// The buffer is freed before the result check, so a rejected value does not leak native
	// memory.
	domString.freeMemory();
	if (rc != 0) throw new JDOMException(rc);
}

/**
 * @return This attribute links this label with another form control by id
 * attribute. See the for attribute definition in HTML 4.0.
 */
public String getHtmlFor() {
	checkThreadAccess();
	final DOMString domString = new DOMString();
	final int rc = getHTMLLabelElement().GetHtmlFor(domString.getAddress());
	if (rc != 0) {
		domString.freeMemory();
		throw new JDOMException(rc);
	}
	final String retVal = domString.toString();
	domString.freeMemory();
	return retVal;
}

/**
 * @param htmlFor The new value for the attribute.
 */
public void setHtmlFor(final String htmlFor) {
	checkThreadAccess();
	final DOMString domString = new DOMString(htmlFor);
	final int rc = getHTMLLabelElement().SetHtmlFor(domString.getAddress());
	domString.freeMemory();
	if (rc != 0) throw new JDOMException(rc);
}

/**
 * Cast this Element to nsIDOMHTMLLabelElement.  Convenience method.
 * 
 * @return the typed Element
 */
private nsIDOMHTMLLabelElement getHTMLLabelElement() {
	return (nsIDOMHTMLLabelElement)getHTMLElement();
}

}
