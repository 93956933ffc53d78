/*
 * Reads the name, identifiers, internal subset, and entity and notation maps of a native document
 * type for the W3C DocumentType interface. Each DocumentType method calls checkThreadAccess, then
 * calls the native object from getDocumentType, and turns any result other than NS_OK into a
 * JDOMException.
 */
package org.eclipse.swt.browser.mozilla.dom;

import org.eclipse.swt.browser.nsISupportsWrapper;
import org.eclipse.swt.internal.mozilla.DOMString;
import org.eclipse.swt.internal.mozilla.XPCOM;
import org.eclipse.swt.internal.mozilla.nsIDOMDocumentType;
import org.eclipse.swt.internal.mozilla.nsIDOMNamedNodeMap;
import org.w3c.dom.DocumentType;
import org.w3c.dom.NamedNodeMap;

/**
 * The document type of a document, over the native nsIDOMDocumentType.
 */
public class JDocumentType extends JNode implements DocumentType {

	public JDocumentType(nsISupportsWrapper wrapper) {
		super(wrapper);
	}

	/**
	 * The cast assumes the node held by getDOMNode is a document type; each accessor below goes
	 * through it.
	 */
	public nsIDOMDocumentType getDocumentType() {
		return (nsIDOMDocumentType) getDOMNode();
	}

	public String getName() {
		checkThreadAccess();
		// The empty DOMString is an out buffer that the native getter fills. On failure it is
		// freed before the throw, and on success it is freed after toString has read the text, so
		// no exit leaves it allocated.
		DOMString retVal = new DOMString();
		int rc = getDocumentType().GetName(retVal.getAddress());
		if (rc != XPCOM.NS_OK) {
			retVal.freeMemory();
			throw new JDOMException(rc);
		}
		String res = retVal.toString();
		retVal.freeMemory();
		return res;
	}

	public NamedNodeMap getEntities() {
		checkThreadAccess();
		int[] retVal = new int[1];
		int rc = getDocumentType().GetEntities(retVal);
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
		// A successful call may still return a zero pointer, meaning there is no map. Null is
		// returned then, and there is no reference to release.
		if (retVal[0] == 0) return null;
		nsIDOMNamedNodeMap e = new nsIDOMNamedNodeMap(retVal[0]);
		NamedNodeMap res = new JNamedNodeMap(new nsISupportsWrapper(wrapper, e));
		// XPCOM hands back an out-parameter interface with a reference owned by the caller; it is
		// released here once the JNamedNodeMap has been built around it.
		e.Release();
		return res;
	}

	public NamedNodeMap getNotations() {
		checkThreadAccess();
		int[] retVal = new int[1];
		int rc = getDocumentType().GetNotations(retVal);
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
		if (retVal[0] == 0) return null;
		nsIDOMNamedNodeMap e = new nsIDOMNamedNodeMap(retVal[0]);
		NamedNodeMap res = new JNamedNodeMap(new nsISupportsWrapper(wrapper, e));
		e.Release();
		return res;
	}

	public String getPublicId() {
		checkThreadAccess();
		DOMString retVal = new DOMString();
		int rc = getDocumentType().GetPublicId(retVal.getAddress());
		if (rc != XPCOM.NS_OK) {
			retVal.freeMemory();
			throw new JDOMException(rc);
		}
		String res = retVal.toString();
		retVal.freeMemory();
		return res;
	}

	public String getSystemId() {
		checkThreadAccess();
		DOMString retVal = new DOMString();
		int rc = getDocumentType().GetSystemId(retVal.getAddress());
		if (rc != XPCOM.NS_OK) {
			retVal.freeMemory();
			throw new JDOMException(rc);
		}
		String res = retVal.toString();
		retVal.freeMemory();
		return res;
	}

	public String getInternalSubset() {
		checkThreadAccess();
		DOMString retVal = new DOMString();
		int rc = getDocumentType().GetInternalSubset(retVal.getAddress());
		if (rc != XPCOM.NS_OK) {
			retVal.freeMemory();
			throw new JDOMException(rc);
		}
		String res = retVal.toString();
		retVal.freeMemory();
		return res;
	}
}
