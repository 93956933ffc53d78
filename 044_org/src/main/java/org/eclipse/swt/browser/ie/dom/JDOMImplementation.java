/*
 * Answers DOM feature queries by passing them to the browser's IHTMLDOMImplementation. Document
 * creation, doctype creation and getFeature all throw NOT_SUPPORTED_ERR. The class is declared
 * abstract, so a concrete subclass supplies the instances.
 */
package org.eclipse.swt.browser.ie.dom;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IHTMLDOMImplementation;
import org.eclipse.swt.internal.ole.win32.VARIANT;
import org.w3c.dom.DOMException;
import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;

public abstract class JDOMImplementation extends JDOMBase implements DOMImplementation {

	private IHTMLDOMImplementation getHTMLDOMImplementation() {
		int[] ppDispatch = new int[1];
		if (0 == getIUnknown().QueryInterface(IHTMLDOMImplementation.IIDIHTMLDOMImplementation, ppDispatch)) {
			return new IHTMLDOMImplementation(ppDispatch[0]);
		}
		return null;
	}
	
	public JDOMImplementation(IUnknownWrapper wrapper) {
		super(wrapper);
	}

	/**
	 * The feature name travels as a BSTR and the version as a VARIANT. Both are freed after the
	 * call, together with the interface, before the result is read. A failed call answers false
	 * and any nonzero flag answers true, so a caller cannot tell a failure from an unsupported
	 * feature.
	 */
	public boolean hasFeature(String feature, String version) {
		checkThreadAccess();
		IHTMLDOMImplementation implementation = getHTMLDOMImplementation();
		int bstrfeature = COMex.BSTRFromString(feature);
		VARIANT avarFeatureVersion = new VARIANT(version);
		int[] fdhFeature = new int[1];
		int hHR = implementation.hasFeature(bstrfeature, avarFeatureVersion, fdhFeature);
		implementation.Release();
		COM.SysFreeString(bstrfeature);
		avarFeatureVersion.dispose();
		if (hHR != COM.S_OK) return false;
		return fdhFeature[0] != 0;
	}

	public DocumentType createDocumentType(String qualifiedName, String publicId, String systemId) {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented"); //$NON-NLS-1$
	}

	public Document createDocument(String namespaceURI, String qualifiedName, DocumentType doctype) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented"); //$NON-NLS-1$
	}

	// DOM Level 3 (the JDK's org.w3c.dom): the browser's DOM is Level 2.
	public Object getFeature(String feature, String version) {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented"); //$NON-NLS-1$
	}
}
