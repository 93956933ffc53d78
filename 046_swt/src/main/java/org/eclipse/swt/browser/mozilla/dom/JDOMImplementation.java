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

	public boolean hasFeature(String arg0, String arg1) {
		checkThreadAccess();
		DOMString arg0String = new DOMString(arg0);
		DOMString arg1String = new DOMString(arg1);
		boolean[] retVal = new boolean[1];
		int rc = getDOMImplementation().HasFeature(arg0String.getAddress(), arg1String.getAddress(), retVal);
		arg0String.freeMemory();
		arg1String.freeMemory();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
		return retVal[0];
	}

	public DocumentType createDocumentType(String arg0, String arg1, String arg2) {
		checkThreadAccess();
		DOMString arg0String = new DOMString(arg0);
		DOMString arg1String = new DOMString(arg1);
		DOMString arg2String = new DOMString(arg2);
		int[] retVal = new int[1];
		int rc = getDOMImplementation().CreateDocumentType(arg0String.getAddress(), arg1String.getAddress(), arg2String.getAddress(), retVal);
		arg0String.freeMemory();
		arg1String.freeMemory();
		arg2String.freeMemory();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
		if (retVal[0] == 0) return null;
		nsIDOMDocumentType e = new nsIDOMDocumentType(retVal[0]);
		DocumentType res = new JDocumentType(new nsISupportsWrapper(wrapper, e));
		e.Release();
		return res;
	}

	public Document createDocument(String arg0, String arg1, DocumentType arg2) {
		checkThreadAccess();
		DOMString arg0String = new DOMString(arg0);
		DOMString arg1String = new DOMString(arg1);
		int[] retVal = new int[1];
		int rc = getDOMImplementation().CreateDocument(arg0String.getAddress(), arg1String.getAddress(), arg2 == null ? 0 : ((JNode) arg2).getDOMNode().getAddress(), retVal);
		arg0String.freeMemory();
		arg1String.freeMemory();
		if (rc != XPCOM.NS_OK) throw new JDOMException(rc);
		if (retVal[0] == 0) return null;
		nsIDOMNode e = new nsIDOMNode(retVal[0]);
		Document res = (Document) JNode.CreateNode(wrapper, e);
		e.Release();
		return res;
	}

	public Object getFeature(String arg0, String arg1) {
		throw notSupported();
	}
}
