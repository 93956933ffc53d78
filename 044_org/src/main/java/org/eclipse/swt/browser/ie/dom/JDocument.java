/*
 * Implements the W3C Document, DocumentCSS and DocumentEvent views over a browser HTML document,
 * reaching it through the IHTMLDocument2 to IHTMLDocument5 COM interfaces, which are queried again
 * on each call. Each working method checks the thread, queries the interface it needs, makes one
 * call, releases that interface and frees any BSTR or VARIANT it built before reading the result.
 * Returned COM objects are wrapped in the package's element, text, comment, collection, event,
 * doctype or implementation classes, each built from this document's wrapper. Namespace and Level
 * 3 operations, CDATA, processing instructions, entity references, importNode and override styles
 * throw NOT_SUPPORTED_ERR.
 */
package org.eclipse.swt.browser.ie.dom;

import org.w3c.dom.DOMConfiguration;
import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.events.JEvent;
import org.eclipse.swt.browser.ie.dom.html.JHTMLDOMImplementation;
import org.eclipse.swt.browser.ie.dom.html.JHTMLDocument;
import org.eclipse.swt.browser.ie.dom.html.JHTMLElement;
import org.eclipse.swt.browser.ie.dom.html.JHTMLElementCollection;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IHTMLDocument2;
import org.eclipse.swt.internal.ole.win32.IHTMLDocument3;
import org.eclipse.swt.internal.ole.win32.IHTMLDocument4;
import org.eclipse.swt.internal.ole.win32.IHTMLDocument5;
import org.eclipse.swt.internal.ole.win32.IUnknown;
import org.eclipse.swt.internal.ole.win32.VARIANT;
import org.w3c.dom.Attr;
import org.w3c.dom.CDATASection;
import org.w3c.dom.Comment;
import org.w3c.dom.DOMException;
import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;
import org.w3c.dom.EntityReference;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.ProcessingInstruction;
import org.w3c.dom.Text;
import org.w3c.dom.css.CSSStyleDeclaration;
import org.w3c.dom.css.DocumentCSS;
import org.w3c.dom.events.DocumentEvent;
import org.w3c.dom.events.Event;

public abstract class JDocument extends JNode implements Document, DocumentCSS, DocumentEvent, DocumentFragment {

	/**
	 * Each of these getters gives null when QueryInterface does not return 0. Otherwise it gives a
	 * wrapper whose reference the caller must Release.
	 */
	protected IHTMLDocument2 getHTMLDocument2() {
		int[] ppDispatch = new int[1];
		if (0 == getIUnknown().QueryInterface(IHTMLDocument2.IIDIHTMLDocument2, ppDispatch)) {
			return new IHTMLDocument2(ppDispatch[0]);
		}
		return null;
	}
	
	protected IHTMLDocument3 getHTMLDocument3() {
		int[] ppDispatch = new int[1];
		if (0 == getIUnknown().QueryInterface(IHTMLDocument3.IIDIHTMLDocument3, ppDispatch)) {
			return new IHTMLDocument3(ppDispatch[0]);
		}
		return null;
	}
	
	protected IHTMLDocument4 getHTMLDocument4() {
		int[] ppDispatch = new int[1];
		if (0 == getIUnknown().QueryInterface(IHTMLDocument4.IIDIHTMLDocument4, ppDispatch)) {
			return new IHTMLDocument4(ppDispatch[0]);
		}
		return null;
	}

	/**
	 * The methods that use this interface test the result for null, so a document without it
	 * answers null for comments, the doctype and the implementation.
	 */
	protected IHTMLDocument5 getHTMLDocument5() {	
		int[] ppDispatch = new int[1];
		if (0 == getIUnknown().QueryInterface(IHTMLDocument5.IIDIHTMLDocument5, ppDispatch)) {
			return new IHTMLDocument5(ppDispatch[0]);
		}
		return null;
	}
	
	public JDocument(IUnknownWrapper wrapper) {
				super(wrapper);
	}
	
	public Element getDocumentElement() {
		checkThreadAccess();
		IHTMLDocument3 document = getHTMLDocument3();
		if (null == document) return null;
		int[] ppElement = new int[1];
		int hHR = document.getDocumentElement(ppElement);
		document.Release();
		
		// A failed call and an absent root element both give null.
		if (hHR != COM.S_OK || 0 == ppElement[0]) {
			return null;
		}
		
		// The raw out pointer is wrapped only long enough to build the element and is then
		// released. The factory receives this document's own wrapper rather than a new one.
		IUnknown unknown = new IUnknown(ppElement[0]);
		JHTMLElement element = JHTMLElement.createHTMLElement(this.wrapper, unknown);
		unknown.Release();
		return element;		
	}

	public DocumentFragment createDocumentFragment() {
		checkThreadAccess();
		IHTMLDocument3 document = getHTMLDocument3();
		int[] ppNewDoc = new int[1];
		int hHR = document.createDocumentFragment(ppNewDoc);
		document.Release();
		if (hHR == COM.S_OK && 0 != ppNewDoc[0]) {
			// The fragment is returned as a JHTMLDocument under a new IUnknownWrapper built from
			// this wrapper and the new pointer. That pointer is not released here, unlike in
			// getDocumentElement.
			return new JHTMLDocument(new IUnknownWrapper(wrapper, new IUnknown(ppNewDoc[0])));
		}
		return null;		
	}


	public Comment createComment(String data) {
		checkThreadAccess();
		IHTMLDocument5 document = getHTMLDocument5();
		if (null == document) return null;
		// The comment text becomes a BSTR that is freed after the call, on success or failure.
		int pbstrData = COMex.BSTRFromString(data);
		int[] ppCommentElement = new int[1];
		int hHR = document.createComment(pbstrData, ppCommentElement);
		
		document.Release();
		COM.SysFreeString(pbstrData);
		if (hHR == COM.S_OK && 0 != ppCommentElement[0]) {
			return new JComment(new IUnknownWrapper(wrapper, new IUnknown(ppCommentElement[0])));
		}
		return null;		
	}

	public Text createTextNode(String data) {
		checkThreadAccess();
		IHTMLDocument3 document = getHTMLDocument3();
		int pbstrData = COMex.BSTRFromString(data);
		int[] ppText = new int[1];
		int hHR = document.createTextNode(pbstrData, ppText);
		document.Release();
		COM.SysFreeString(pbstrData);
		if (hHR == COM.S_OK && 0 != ppText[0]) {
			// A created text node is wrapped as a JText in the same way as comments. A failure or
			// a null node gives null.
			return new JText(new IUnknownWrapper(wrapper, new IUnknown(ppText[0])));
		}
		return null;
	}

	public Element createElement(String tagName) throws DOMException {
		checkThreadAccess();
		IHTMLDocument2 document = getHTMLDocument2();
		int bstrtagName = COMex.BSTRFromString(tagName);
		int[] ppNewElement = new int[1];
		int hHR = document.createElement(bstrtagName, ppNewElement);
		document.Release();
		COM.SysFreeString(bstrtagName);
		// Unlike the other factory methods, a failed call throws a DOMException carrying the
		// HRESULT instead of returning null. When S_OK comes back with no element, it throws with
		// error number 0.
		if (hHR != COM.S_OK || 0 == ppNewElement[0]) throw new JDOMException(hHR); 
		if (0 == ppNewElement[0]) return null;
		IUnknown unknown = new IUnknown(ppNewElement[0]);
		JHTMLElement element = JHTMLElement.createHTMLElement(this.wrapper, unknown);
		unknown.Release();
		return element;
	}


	/**
	 * Throws NOT_SUPPORTED_ERR, as do the other XML-only factories and the import and namespace
	 * methods that follow.
	 */
	public CDATASection createCDATASection(String data) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented"); //$NON-NLS-1$
	}

	public ProcessingInstruction createProcessingInstruction(String target,
			String data) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented"); //$NON-NLS-1$
	}

	public EntityReference createEntityReference(String name) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented"); //$NON-NLS-1$
	}

	public Node importNode(Node importedNode, boolean deep) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented"); //$NON-NLS-1$
	}

	public Element createElementNS(String namespaceURI, String qualifiedName) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented"); //$NON-NLS-1$
	}

	public Attr createAttributeNS(String namespaceURI, String qualifiedName) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented"); //$NON-NLS-1$
	}

	public NodeList getElementsByTagNameNS(String namespaceURI, String localName) {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented"); //$NON-NLS-1$
	}

	
	public Element getElementById(String elementId) {
		checkThreadAccess();
		IHTMLDocument3 document = getHTMLDocument3();
		int bstrelementId = COMex.BSTRFromString(elementId);
		int[] ppelementDisp = new int[1];
		int hHR = document.getElementById(bstrelementId, ppelementDisp);
		document.Release();
		COM.SysFreeString(bstrelementId);
		// A lookup that fails or finds no element gives null. A found element is built the same
		// way as in getDocumentElement.
		if (hHR != COM.S_OK || 0 == ppelementDisp[0]) return null;
		
		IUnknown unknown = new IUnknown(ppelementDisp[0]);
		JHTMLElement element = JHTMLElement.createHTMLElement(this.wrapper, unknown);
		unknown.Release();
		return element;		
	}

	public NodeList getElementsByTagName(String tagname) {
		checkThreadAccess();
		IHTMLDocument3 document = getHTMLDocument3();
		int bstrtagName = COMex.BSTRFromString(tagname);
		int[] ppelementCollection = new int[1];
		int hHR = document.getElementsByTagName(bstrtagName, ppelementCollection);
		document.Release();
		COM.SysFreeString(bstrtagName);
		// The browser's collection becomes a JHTMLElementCollection that serves as the NodeList. A
		// failure gives null.
		if (hHR == COM.S_OK && 0 != ppelementCollection[0]) {
			return new JHTMLElementCollection(new IUnknownWrapper(wrapper, new IUnknown(ppelementCollection[0])));
		}
		return null;
	}

	
	public DocumentType getDoctype() {
		checkThreadAccess();
		IHTMLDocument5 document = getHTMLDocument5();
		if (null == document) return null;
		int[] ppDocType = new int[1];
		int hHR = document.getDoctype(ppDocType);
		document.Release();
		if (hHR == COM.S_OK && 0 != ppDocType[0]) {
			// Only a document that has the fifth interface and a doctype yields a JDocumentType,
			// and that object's doctype-specific accessors all throw NOT_SUPPORTED_ERR.
			return new JDocumentType(new IUnknownWrapper(wrapper, new IUnknown(ppDocType[0])));
		}
		return null;
	}
	
	
	public DOMImplementation getImplementation() {
		checkThreadAccess();
		IHTMLDocument5 document = getHTMLDocument5();
		if (null == document) return null;
		int[] ppimplementation = new int[1];
		int hHR = document.getImplementation(ppimplementation);
		document.Release();
		if (hHR == COM.S_OK && 0 != ppimplementation[0]) {
			// The browser implementation object is wrapped as a JHTMLDOMImplementation, whose
			// hasFeature forwards back to the browser.
			return new JHTMLDOMImplementation(new IUnknownWrapper(wrapper, new IUnknown(ppimplementation[0])));
		}
		return null;
	}


	/**
	 * Throws NOT_SUPPORTED_ERR for every element and pseudo-element.
	 */
	public CSSStyleDeclaration getOverrideStyle(Element elt, String pseudoElt) {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented"); //$NON-NLS-1$
	}


	public Event createEvent(String eventType) throws DOMException {
		checkThreadAccess();
		IHTMLDocument4 document = getHTMLDocument4();
		int[] ppEvent = new int[1];
		// eventType is not forwarded, so each call makes the same browser request whatever type is
		// asked for. JEvent.CreateEvent wraps the result before the raw reference is released.
		int hHR = document.CreateEventObject(0, ppEvent);
		document.Release();
		if (hHR == COM.S_OK) {
			// S_OK with no object gives null, whereas a failed HRESULT throws below.
			if (0 == ppEvent[0]) return null;

			IUnknown unknown = new IUnknown(ppEvent[0]);
			JEvent event = JEvent.CreateEvent(this.wrapper, unknown);
			unknown.Release();
			return event;		
		}
		throw new JDOMException(hHR);
	}


	/**
	 * Beyond the W3C interfaces, this fires event at this document under the eventType string and
	 * returns the browser's boolean out value.
	 */
	public boolean fireEvent(String eventType, JEvent event) throws DOMException {
		checkThreadAccess();
		IHTMLDocument4 document = getHTMLDocument4();
		int bstrEventType = COMex.BSTRFromString(eventType);
		// The event's IUnknown is wrapped in a VARIANT, and its pData field is what the browser
		// receives. The VARIANT is disposed after the call. A null event fails here with a
		// NullPointerException before any COM call is made.
		VARIANT avarEvent = new VARIANT(event.getIUnknown());
		int[] fdhFiredEvent = new int[1];
				
		int hHR = document.FireEvent(bstrEventType, avarEvent.pData, fdhFiredEvent);
		document.Release();
		COM.SysFreeString(bstrEventType);
		avarEvent.dispose();
		// Any nonzero flag gives true. A failing HRESULT throws instead of returning false.
		if (hHR == COM.S_OK) return fdhFiredEvent[0] != 0;
		
		throw new JDOMException(hHR);
	}

	// DOM Level 3 (the JDK's org.w3c.dom): the browser's DOM is Level 2.
	public String getInputEncoding() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented"); //$NON-NLS-1$
	}

	public String getXmlEncoding() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented"); //$NON-NLS-1$
	}

	public boolean getXmlStandalone() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented"); //$NON-NLS-1$
	}

	public void setXmlStandalone(boolean xmlStandalone) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented"); //$NON-NLS-1$
	}

	public String getXmlVersion() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented"); //$NON-NLS-1$
	}

	public void setXmlVersion(String xmlVersion) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented"); //$NON-NLS-1$
	}

	public boolean getStrictErrorChecking() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented"); //$NON-NLS-1$
	}

	public void setStrictErrorChecking(boolean strictErrorChecking) {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented"); //$NON-NLS-1$
	}

	public String getDocumentURI() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented"); //$NON-NLS-1$
	}

	public void setDocumentURI(String documentURI) {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented"); //$NON-NLS-1$
	}

	public Node adoptNode(Node source) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented"); //$NON-NLS-1$
	}

	public DOMConfiguration getDomConfig() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented"); //$NON-NLS-1$
	}

	public void normalizeDocument() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented"); //$NON-NLS-1$
	}

	public Node renameNode(Node n, String namespaceURI, String qualifiedName) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented"); //$NON-NLS-1$
	}
}
