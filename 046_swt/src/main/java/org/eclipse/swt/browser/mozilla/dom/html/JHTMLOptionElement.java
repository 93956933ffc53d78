/*
 * Exposes a Mozilla HTML option element through the W3C HTMLOptionElement interface by forwarding
 * getters and setters to the native nsIDOMHTMLOptionElement obtained from the inherited
 * getHTMLElement. Each method that reaches the native element first calls checkThreadAccess.
 * Results come back through one-slot arrays or DOMString buffers, and any nonzero native return
 * code becomes a JDOMException. Native strings are copied into Java strings before their buffers
 * are freed. The owning form is wrapped in a new JHTMLFormElement built from this element's
 * wrapper.
 */
package org.eclipse.swt.browser.mozilla.dom.html;

import org.eclipse.swt.browser.mozilla.dom.JDOMException;
import org.eclipse.swt.browser.nsISupportsWrapper;
import org.eclipse.swt.internal.mozilla.DOMString;
import org.eclipse.swt.internal.mozilla.nsIDOMHTMLFormElement;
import org.eclipse.swt.internal.mozilla.nsIDOMHTMLOptionElement;
import org.w3c.dom.html.HTMLFormElement;
import org.w3c.dom.html.HTMLOptionElement;

public final class JHTMLOptionElement extends JHTMLElement implements HTMLOptionElement {

JHTMLOptionElement(nsISupportsWrapper wrapper) {
	super(wrapper);
}

/**
 * Package-visible so that JHTMLOptionsCollection.setOption can reach the native option and pass
 * its address on to the collection.
 */
nsIDOMHTMLOptionElement getHTMLOptionElement() {
	return (nsIDOMHTMLOptionElement)getHTMLElement();
}

public HTMLFormElement getForm() {
	checkThreadAccess();
	int rc = 0;
	int[] result = new int[1];
	// GetForm writes the native form pointer into result[0]; zero means the option belongs to no
	// form, which is returned as null below rather than thrown.
	rc = getHTMLOptionElement().GetForm(result);
	if (rc != 0) throw new JDOMException(rc);
	if (result[0] == 0) return null;
	nsIDOMHTMLFormElement nsform = new nsIDOMHTMLFormElement(result[0]);
	HTMLFormElement res = new JHTMLFormElement(new nsISupportsWrapper(wrapper, nsform));
	// Releases the reference handed back by GetForm; it runs only after the wrapper is built, so
	// the native form is still alive while it is being wrapped.
	nsform.Release();
	return res;
}

public boolean getDefaultSelected() {
	checkThreadAccess();
	int rc = 0;
	boolean[] result = new boolean[1];
	rc = getHTMLOptionElement().GetDefaultSelected(result);
	if (rc != 0) throw new JDOMException(rc);
	return result[0];
}

public void setDefaultSelected(boolean defaultSelected) {
	checkThreadAccess();
	int rc = 0;
	rc = getHTMLOptionElement().SetDefaultSelected(defaultSelected);
	if (rc != 0) throw new JDOMException(rc);
}

public String getText() {
	checkThreadAccess();
	int rc = 0;
	DOMString domString = new DOMString();
	// The native call fills the empty DOMString; on failure the buffer is freed before throwing,
	// so no native memory is left behind on the error path.
	rc = getHTMLOptionElement().GetText(domString.getAddress());
	if (rc != 0) {
		domString.freeMemory();
		throw new JDOMException(rc);
	}
	// toString copies the text out before freeMemory, so the returned String stays valid after the
	// native buffer is released.
	String result = domString.toString();
	domString.freeMemory();
	return result;
}

public int getIndex() {
	checkThreadAccess();
	int rc = 0;
	int[] result = new int[1];
	rc = getHTMLOptionElement().GetIndex(result);
	if (rc != 0) throw new JDOMException(rc);
	return result[0];
}

public void setIndex(int index) {
	// Not supported; intentionally does nothing.
}

public boolean getDisabled() {
	checkThreadAccess();
	int rc = 0;
	boolean[] result = new boolean[1];
	rc = getHTMLOptionElement().GetDisabled(result);
	if (rc != 0) throw new JDOMException(rc);
	return result[0];
}

public void setDisabled(boolean disabled) {
	checkThreadAccess();
	int rc = 0;
	rc = getHTMLOptionElement().SetDisabled(disabled);
	if (rc != 0) throw new JDOMException(rc);
}

public String getLabel() {
	checkThreadAccess();
	int rc = 0;
	DOMString domString = new DOMString();
	rc = getHTMLOptionElement().GetLabel(domString.getAddress());
	if (rc != 0) {
		domString.freeMemory();
		throw new JDOMException(rc);
	}
	String result = domString.toString();
	domString.freeMemory();
	return result;
}

public void setLabel(String label) {
	checkThreadAccess();
	int rc = 0;
	DOMString domString = new DOMString(label);
	rc = getHTMLOptionElement().SetLabel(domString.getAddress());
	// The buffer is freed before rc is checked, so it is released whether or not SetLabel
	// succeeded.
	domString.freeMemory();
	if (rc != 0) throw new JDOMException(rc);
}

public boolean getSelected() {
	checkThreadAccess();
	int rc = 0;
	boolean[] result = new boolean[1];
	rc = getHTMLOptionElement().GetSelected(result);
	if (rc != 0) throw new JDOMException(rc);
	return result[0];
}

public void setSelected(boolean selected) {
	checkThreadAccess();
	int rc = 0;
	rc = getHTMLOptionElement().SetSelected(selected);
	if (rc != 0) throw new JDOMException(rc);
}

public String getValue() {
	checkThreadAccess();
	int rc = 0;
	DOMString domString = new DOMString();
	rc = getHTMLOptionElement().GetValue(domString.getAddress());
	if (rc != 0) {
		domString.freeMemory();
		throw new JDOMException(rc);
	}
	String result = domString.toString();
	domString.freeMemory();
	return result;
}

public void setValue(String value) {
	checkThreadAccess();
	int rc = 0;
	DOMString domString = new DOMString(value);
	rc = getHTMLOptionElement().SetValue(domString.getAddress());
	domString.freeMemory();
	if (rc != 0) throw new JDOMException(rc);
}

}
