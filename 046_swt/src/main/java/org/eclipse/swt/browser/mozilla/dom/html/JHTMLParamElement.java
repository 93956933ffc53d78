/*
 * Forwards the four string attributes of a Mozilla param element (name, type, value and valueType)
 * to the native nsIDOMHTMLParamElement behind the W3C HTMLParamElement interface. Each getter lets
 * the native call fill an empty DOMString, copies it into a Java String and then frees the buffer.
 * Each setter copies the Java string into a DOMString, passes its address and frees it before
 * checking the result. After checkThreadAccess has run, any nonzero native return code is raised
 * as JDOMException.
 */
package org.eclipse.swt.browser.mozilla.dom.html;

import org.eclipse.swt.browser.mozilla.dom.JDOMException;
import org.eclipse.swt.browser.nsISupportsWrapper;
import org.eclipse.swt.internal.mozilla.DOMString;
import org.eclipse.swt.internal.mozilla.nsIDOMHTMLParamElement;
import org.w3c.dom.html.HTMLParamElement;

public final class JHTMLParamElement extends JHTMLElement implements HTMLParamElement {

JHTMLParamElement(nsISupportsWrapper wrapper) {
	super(wrapper);
}

private nsIDOMHTMLParamElement getHTMLParamElement() {
	return (nsIDOMHTMLParamElement)getHTMLElement();
}

public String getName() {
	checkThreadAccess();
	int rc = 0;
	DOMString domString = new DOMString();
	rc = getHTMLParamElement().GetName(domString.getAddress());
	// Freeing here as well as after toString means the native buffer is released on both the error
	// path and the success path.
	if (rc != 0) {
		domString.freeMemory();
		throw new JDOMException(rc);
	}
	String result = domString.toString();
	domString.freeMemory();
	return result;
}

public void setName(String name) {
	checkThreadAccess();
	int rc = 0;
	DOMString domString = new DOMString(name);
	rc = getHTMLParamElement().SetName(domString.getAddress());
	// Freed before the rc check, so the buffer is released even when SetName fails.
	domString.freeMemory();
	if (rc != 0) throw new JDOMException(rc);
}

public String getType() {
	checkThreadAccess();
	int rc = 0;
	DOMString domString = new DOMString();
	rc = getHTMLParamElement().GetType(domString.getAddress());
	if (rc != 0) {
		domString.freeMemory();
		throw new JDOMException(rc);
	}
	String result = domString.toString();
	domString.freeMemory();
	return result;
}

public void setType(String type) {
	checkThreadAccess();
	int rc = 0;
	DOMString domString = new DOMString(type);
	rc = getHTMLParamElement().SetType(domString.getAddress());
	domString.freeMemory();
	if (rc != 0) throw new JDOMException(rc);
}

public String getValue() {
	checkThreadAccess();
	int rc = 0;
	DOMString domString = new DOMString();
	rc = getHTMLParamElement().GetValue(domString.getAddress());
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
	rc = getHTMLParamElement().SetValue(domString.getAddress());
	domString.freeMemory();
	if (rc != 0) throw new JDOMException(rc);
}

public String getValueType() {
	checkThreadAccess();
	int rc = 0;
	DOMString domString = new DOMString();
	rc = getHTMLParamElement().GetValueType(domString.getAddress());
	if (rc != 0) {
		domString.freeMemory();
		// Same order as the other getters: the buffer is freed first, then the exception is
		// raised, so a failed GetValueType leaks nothing.
		throw new JDOMException(rc);
	}
	String result = domString.toString();
	domString.freeMemory();
	return result;
}

public void setValueType(String valueType) {
	checkThreadAccess();
	int rc = 0;
	DOMString domString = new DOMString(valueType);
	rc = getHTMLParamElement().SetValueType(domString.getAddress());
	domString.freeMemory();
	if (rc != 0) throw new JDOMException(rc);
}

}
