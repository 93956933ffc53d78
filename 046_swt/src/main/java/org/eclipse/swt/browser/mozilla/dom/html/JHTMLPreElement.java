/*
 * Exposes the width of a Mozilla pre element as an int through the W3C HTMLPreElement interface.
 * It passes a one-slot array as the native out-parameter and turns nonzero return codes into
 * JDOMException.
 */
package org.eclipse.swt.browser.mozilla.dom.html;

import org.eclipse.swt.browser.mozilla.dom.JDOMException;
import org.eclipse.swt.browser.nsISupportsWrapper;
import org.eclipse.swt.internal.mozilla.nsIDOMHTMLPreElement;
import org.w3c.dom.html.HTMLPreElement;

public final class JHTMLPreElement extends JHTMLElement implements HTMLPreElement {

JHTMLPreElement(nsISupportsWrapper wrapper) {
	super(wrapper);
}

private nsIDOMHTMLPreElement getHTMLPreElement() {
	return (nsIDOMHTMLPreElement)getHTMLElement();
}

public int getWidth() {
	checkThreadAccess();
	int rc = 0;
	int[] result = new int[1];
	rc = getHTMLPreElement().GetWidth(result);
	if (rc != 0) throw new JDOMException(rc);
	return result[0];
}

public void setWidth(int width) {
	checkThreadAccess();
	int rc = 0;
	// The int goes straight to SetWidth with no range check on the Java side.
	rc = getHTMLPreElement().SetWidth(width);
	if (rc != 0) throw new JDOMException(rc);
}

}
