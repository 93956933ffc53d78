package org.eclipse.swt.browser.mozilla.dom.html;

import org.eclipse.swt.browser.mozilla.dom.JDOMException;
import org.eclipse.swt.browser.nsISupportsWrapper;
import org.eclipse.swt.internal.mozilla.DOMString;
import org.eclipse.swt.internal.mozilla.nsIDOMHTMLFormElement;
import org.eclipse.swt.internal.mozilla.nsIDOMHTMLLegendElement;
import org.w3c.dom.html.HTMLFormElement;
import org.w3c.dom.html.HTMLLegendElement;

/**
 * Fieldset legend.
 * 
 * <dl><dt><b>Standard DOM properties</b></dt><dd>
 * <ul>
 * <li><em>from HTMLLegendElement</em></li>
 * <li>align</li>
 * <li>accessKey</li>
 * <li>form [readonly]</li>
 * </ul></dd>
 * </dl>
 */
public final class JHTMLLegendElement extends JHTMLElement implements HTMLLegendElement {
JHTMLLegendElement(nsISupportsWrapper element_) {
	super(element_);
}

/**
 * @return The form that this legend is within. Consider this a read-only
 * field.
 */
public HTMLFormElement getForm() {
	// The thread check runs before any native access.
	checkThreadAccess();
	final int[] retVal = new int[1];
	final int rc = getHTMLLegendElement().GetForm(retVal);
	// A nonzero code throws before retVal is read, so a failed lookup never returns a stale
	// pointer.
	if (rc != 0) throw new JDOMException(rc);
	// A zero pointer means the legend is not inside a form, and the method returns null in that
	// case.
	if (retVal[0] == 0) return null;
	final nsIDOMHTMLFormElement nsform = new nsIDOMHTMLFormElement(retVal[0]);
	// The form wrapper is created from this element's wrapper together with the raw interface.
	final HTMLFormElement res = new JHTMLFormElement(new nsISupportsWrapper(wrapper,nsform));
	// The local reference is released only after wrapping; doing it earlier risks freeing the form
	// before the wrapper holds it.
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
	final int rc = getHTMLLegendElement().GetAccessKey(domString.getAddress());
	// The error path frees the buffer itself, because the throw skips the normal freeMemory below.
	if (rc != 0) {
		domString.freeMemory();
		throw new JDOMException(rc);
	}
	// The value is copied out before the native memory is released.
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
	final int rc = getHTMLLegendElement().SetAccessKey(domString.getAddress());
	domString.freeMemory();
	if (rc != 0) throw new JDOMException(rc);
}

/**
 * @return Text alignment relative to fieldset. See the align attribute
 * definition in HTML 4.0. This attribute is deprecated.
 */
public String getAlign() {
	checkThreadAccess();
	final DOMString domString = new DOMString();
	final int rc = getHTMLLegendElement().GetAlign(domString.getAddress());
	if (rc != 0) {
		domString.freeMemory();
		throw new JDOMException(rc);
	}
	final String retVal = domString.toString();
	domString.freeMemory();
	return retVal;
}

/**
 * @param align The new value for the attribute.
 */
public void setAlign(final String align) {
	checkThreadAccess();
	final DOMString domString = new DOMString(align);
	// The result code is kept so the buffer can be freed before any exception is thrown.
	final int rc = getHTMLLegendElement().SetAlign(domString.getAddress());
	// Freeing comes before the rc check, so both success and failure release the buffer.
	domString.freeMemory();
	if (rc != 0) throw new JDOMException(rc);
}

/**
 * Cast this Element to nsIDOMHTMLLegendElement.  Convenience method.
 * 
 * @return the typed Element
 */
private nsIDOMHTMLLegendElement getHTMLLegendElement() {
	return (nsIDOMHTMLLegendElement)getHTMLElement();
}

}
