/*
 * Represents a browser doctype node as a W3C DocumentType. Only behaviour inherited from JNode
 * works, and each doctype-specific accessor (name, entities, notations, public and system
 * identifiers, internal subset) throws NOT_SUPPORTED_ERR.
 */
package org.eclipse.swt.browser.ie.dom;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.w3c.dom.DOMException;
import org.w3c.dom.DocumentType;
import org.w3c.dom.NamedNodeMap;

public final class JDocumentType extends JNode implements DocumentType {

	/**
	 * JDocument.getDoctype creates these with a wrapper built around the browser's doctype
	 * pointer.
	 */
	public JDocumentType(IUnknownWrapper wrapper) {
		super(wrapper);
	}

	/**
	 * Callers that walk a doctype must catch this DOMException, because no entity map is
	 * available.
	 */
	public NamedNodeMap getEntities() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented"); //$NON-NLS-1$
	}

	public String getInternalSubset() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented"); //$NON-NLS-1$
	}

	public String getName() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented"); //$NON-NLS-1$
	}

	public NamedNodeMap getNotations() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented"); //$NON-NLS-1$
	}

	public String getPublicId() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented"); //$NON-NLS-1$
	}

	public String getSystemId() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented"); //$NON-NLS-1$
	}

}
