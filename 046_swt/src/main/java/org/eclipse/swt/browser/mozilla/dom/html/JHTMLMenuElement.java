package org.eclipse.swt.browser.mozilla.dom.html;

import org.eclipse.swt.browser.mozilla.dom.JDOMException;
import org.eclipse.swt.browser.nsISupportsWrapper;
import org.eclipse.swt.internal.mozilla.nsIDOMHTMLMenuElement;
import org.w3c.dom.html.HTMLMenuElement;

/**
 * Menu list.
 * 
 * <dl><dt><b>Standard DOM properties</b></dt><dd>
 * <ul>
 * <li><em>from HTMLMenuElement</em></li>
 * <li>compact</li>
 * </ul></dd>
 * </dl>
 */
public final class JHTMLMenuElement extends JHTMLElement implements HTMLMenuElement {
JHTMLMenuElement(nsISupportsWrapper element_) {
	super(element_);
}

/**
 * @return Reduce spacing between list items compact. See the compact
 * attribute definition in HTML 4.0. This attribute is deprecated.
 */
public boolean getCompact() {
	// The thread check runs before the native read.
	checkThreadAccess();
	// The out value is read only when rc is 0.
	final boolean[] retVal = new boolean[1];
	final int rc = getHTMLMenuElement().GetCompact(retVal);
	if (rc != 0) throw new JDOMException(rc);
	return retVal[0];
}

/**
 * @param compact The new value for the attribute.
 */
public void setCompact(final boolean compact) {
	checkThreadAccess();
	// The boolean is passed straight through, so no native buffer needs to be freed.
	final int rc = getHTMLMenuElement().SetCompact(compact);
	if (rc != 0) throw new JDOMException(rc);
}

/**
 * Cast this Element to nsIDOMHTMLMenuElement.  Convenience method.
 * 
 * @return the typed Element
 */
private nsIDOMHTMLMenuElement getHTMLMenuElement() {
	// The cast throws ClassCastException if the wrapped element is not an nsIDOMHTMLMenuElement.
	return (nsIDOMHTMLMenuElement)getHTMLElement();
}
}
