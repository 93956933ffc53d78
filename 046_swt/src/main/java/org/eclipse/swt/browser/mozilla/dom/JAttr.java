/*
 * Exposes a native DOM attribute as a W3C Attr. Each accessor first checks thread access, then
 * calls the native method with an out-parameter, turns any result other than NS_OK into a
 * JDOMException, and frees each native string buffer on both the success and the failure path.
 * getOwnerElement wraps the returned node pointer through JNode.CreateNode.
 */
package org.eclipse.swt.browser.mozilla.dom;

import org.eclipse.swt.browser.nsISupportsWrapper;
import org.eclipse.swt.internal.mozilla.DOMString;
import org.eclipse.swt.internal.mozilla.XPCOM;
import org.eclipse.swt.internal.mozilla.nsIDOMAttr;
import org.eclipse.swt.internal.mozilla.nsIDOMNode;
import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.TypeInfo;

/**
 * An attribute of an element, over the native nsIDOMAttr.
 */
public class JAttr extends JNode implements Attr {

	public JAttr(nsISupportsWrapper wrapper) {
		super(wrapper);
	}

	public nsIDOMAttr getAttr() {
		return (nsIDOMAttr) getDOMNode();
	}

	public String getName() {
		checkThreadAccess();
		DOMString retVal = new DOMString();
		int rc = getAttr().GetName(retVal.getAddress());
		if (rc != XPCOM.NS_OK) {
			// The buffer is freed before throwing so that a failed call does not leak native
			// string memory.
			retVal.freeMemory();
			throw new JDOMException(rc);
		}
		String res = retVal.toString();
		retVal.freeMemory();
		return res;
	}

	public boolean getSpecified() {
		checkThreadAccess();
		boolean[] retVal = new boolean[1];
		int rc = getAttr().GetSpecified(retVal);
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
		return retVal[0];
	}

	public String getValue() {
		checkThreadAccess();
		DOMString retVal = new DOMString();
		int rc = getAttr().GetValue(retVal.getAddress());
		if (rc != XPCOM.NS_OK) {
			retVal.freeMemory();
			throw new JDOMException(rc);
		}
		String res = retVal.toString();
		retVal.freeMemory();
		return res;
	}

	public void setValue(String value) {
		checkThreadAccess();
		DOMString domString = new DOMString(value);
		int rc = getAttr().SetValue(domString.getAddress());
		// The buffer is freed before the result check, so it is released whether SetValue succeeds
		// or fails.
		domString.freeMemory();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
	}

	public Element getOwnerElement() {
		checkThreadAccess();
		int[] retVal = new int[1];
		int rc = getAttr().GetOwnerElement(retVal);
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
		// A zero pointer means the attribute has no owner element, and that is reported as null.
		if (retVal[0] == 0) return null;
		nsIDOMNode e = new nsIDOMNode(retVal[0]);
		Element res = (Element) JNode.CreateNode(wrapper, e);
		// Releases the reference returned by GetOwnerElement once the Java wrapper has been built.
		e.Release();
		return res;
	}

	public TypeInfo getSchemaTypeInfo() {
		throw notSupported();
	}

	public boolean isId() {
		throw notSupported();
	}
}
