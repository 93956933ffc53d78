/*
 * Exposes a document's native DOM implementation as a W3C DOMImplementation, and can create
 * document types and documents from it. Each call checks thread access, copies its Java string
 * arguments into native DOMString buffers, and frees those buffers before checking the result. A
 * result other than NS_OK becomes a JDOMException, and a zero result pointer becomes null. New
 * nodes are wrapped with this object's wrapper as their parent. The method's own reference to each
 * new node is then released.
 */
package org.eclipse.swt.browser.mozilla.dom;

import org.eclipse.swt.browser.nsISupportsWrapper;
import org.eclipse.swt.internal.mozilla.DOMString;
import org.eclipse.swt.internal.mozilla.XPCOM;
import org.eclipse.swt.internal.mozilla.nsIDOMDOMImplementation;
import org.eclipse.swt.internal.mozilla.nsIDOMDocumentType;
import org.eclipse.swt.internal.mozilla.nsIDOMNode;
import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;

/**
 * The DOM implementation of a document, over the native nsIDOMDOMImplementation.
 */
public class JDOMImplementation extends JDOMBase implements DOMImplementation {

	public JDOMImplementation(nsISupportsWrapper wrapper) {
		super(wrapper);
	}

	public nsIDOMDOMImplementation getDOMImplementation() {
		return (nsIDOMDOMImplementation) wrapper.getnsISupports();
	}

	public boolean hasFeature(String feature, String version) {
		checkThreadAccess();
		DOMString domFeature = new DOMString(feature);
		DOMString domVersion = new DOMString(version);
		boolean[] retVal = new boolean[1];
		int rc = getDOMImplementation().HasFeature(domFeature.getAddress(), domVersion.getAddress(), retVal);
		// Both buffers are freed ahead of the result check, so they are released even when
		// HasFeature fails.
		domFeature.freeMemory();
		domVersion.freeMemory();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
		return retVal[0];
	}

	public DocumentType createDocumentType(String qualifiedName, String publicId, String systemId) {
		checkThreadAccess();
		DOMString domQualifiedName = new DOMString(qualifiedName);
		DOMString domPublicId = new DOMString(publicId);
		DOMString domSystemId = new DOMString(systemId);
		int[] retVal = new int[1];
		int rc = getDOMImplementation().CreateDocumentType(domQualifiedName.getAddress(), domPublicId.getAddress(), domSystemId.getAddress(), retVal);
		domQualifiedName.freeMemory();
		domPublicId.freeMemory();
		domSystemId.freeMemory();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
		// A successful call may still return no object, and that zero pointer is reported as null.
		if (retVal[0] == 0) return null;
		nsIDOMDocumentType e = new nsIDOMDocumentType(retVal[0]);
		// The document type is wrapped directly as a JDocumentType, unlike createDocument, which
		// lets JNode.CreateNode choose the wrapper class.
		DocumentType res = new JDocumentType(new nsISupportsWrapper(wrapper, e));
		// Drops the reference returned by CreateDocumentType after wrapping it.
		e.Release();
		return res;
	}

	public Document createDocument(String namespaceURI, String qualifiedName, DocumentType doctype) {
		checkThreadAccess();
		DOMString domNamespaceURI = new DOMString(namespaceURI);
		DOMString domQualifiedName = new DOMString(qualifiedName);
		int[] retVal = new int[1];
		// A null doctype is passed as a zero pointer. Any other doctype must be a JNode, or the
		// cast throws ClassCastException.
		int rc = getDOMImplementation().CreateDocument(domNamespaceURI.getAddress(), domQualifiedName.getAddress(), doctype == null ? 0 : ((JNode) doctype).getDOMNode().getAddress(), retVal);
		domNamespaceURI.freeMemory();
		domQualifiedName.freeMemory();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
		if (retVal[0] == 0) return null;
		nsIDOMNode e = new nsIDOMNode(retVal[0]);
		Document res = (Document) JNode.CreateNode(wrapper, e);
		// Drops the reference returned by CreateDocument after wrapping it.
		e.Release();
		return res;
	}

	public Object getFeature(String feature, String version) {
		throw notSupported();
	}
}
