/*
 * Exposes a native Mozilla DOM document, reached through XPCOM interfaces, as a W3C DOM Document
 * along with its style, view, event, traversal and range extensions. Most public methods follow
 * one path: check thread access, copy string arguments into DOMString buffers, call the native
 * interface, free the buffers, turn a non-OK result code into a JDOMException, return null for a
 * zero result pointer, and otherwise wrap the result in a Java object tied to this document's
 * wrapper before releasing the local native reference. Extension interfaces are fetched by
 * QueryInterface on each call and released after use. Event listeners are remembered in a map so
 * the same native adapter can later be removed. The static CreateDocument factory chooses between
 * the HTML and plain document wrappers.
 */
package org.eclipse.swt.browser.mozilla.dom;

import org.w3c.dom.DOMConfiguration;
import java.util.HashMap;

import org.eclipse.swt.browser.mozilla.dom.events.JEvent;
import org.eclipse.swt.browser.mozilla.dom.events.JEventListener;
import org.eclipse.swt.browser.mozilla.dom.html.JHTMLDocument;
import org.eclipse.swt.browser.mozilla.dom.html.JHTMLElement;
import org.eclipse.swt.browser.mozilla.dom.range.JRange;
import org.eclipse.swt.browser.mozilla.dom.stylesheets.JStyleSheetList;
import org.eclipse.swt.browser.mozilla.dom.traversal.JNodeFilter;
import org.eclipse.swt.browser.mozilla.dom.traversal.JNodeIterator;
import org.eclipse.swt.browser.mozilla.dom.traversal.JTreeWalker;
import org.eclipse.swt.browser.mozilla.dom.views.JAbstractView;
import org.eclipse.swt.browser.nsISupportsWrapper;
import org.eclipse.swt.internal.mozilla.DOMString;
import org.eclipse.swt.internal.mozilla.XPCOM;
import org.eclipse.swt.internal.mozilla.nsIDOMAbstractView;
import org.eclipse.swt.internal.mozilla.nsIDOMAttr;
import org.eclipse.swt.internal.mozilla.nsIDOMCDATASection;
import org.eclipse.swt.internal.mozilla.nsIDOMComment;
import org.eclipse.swt.internal.mozilla.nsIDOMDOMImplementation;
import org.eclipse.swt.internal.mozilla.nsIDOMDocument;
import org.eclipse.swt.internal.mozilla.nsIDOMDocumentEvent;
import org.eclipse.swt.internal.mozilla.nsIDOMDocumentFragment;
import org.eclipse.swt.internal.mozilla.nsIDOMDocumentRange;
import org.eclipse.swt.internal.mozilla.nsIDOMDocumentStyle;
import org.eclipse.swt.internal.mozilla.nsIDOMDocumentTraversal;
import org.eclipse.swt.internal.mozilla.nsIDOMDocumentType;
import org.eclipse.swt.internal.mozilla.nsIDOMDocumentView;
import org.eclipse.swt.internal.mozilla.nsIDOMElement;
import org.eclipse.swt.internal.mozilla.nsIDOMEntityReference;
import org.eclipse.swt.internal.mozilla.nsIDOMEvent;
import org.eclipse.swt.internal.mozilla.nsIDOMEventTarget;
import org.eclipse.swt.internal.mozilla.nsIDOMHTMLDocument;
import org.eclipse.swt.internal.mozilla.nsIDOMNode;
import org.eclipse.swt.internal.mozilla.nsIDOMNodeFilter;
import org.eclipse.swt.internal.mozilla.nsIDOMNodeIterator;
import org.eclipse.swt.internal.mozilla.nsIDOMNodeList;
import org.eclipse.swt.internal.mozilla.nsIDOMProcessingInstruction;
import org.eclipse.swt.internal.mozilla.nsIDOMRange;
import org.eclipse.swt.internal.mozilla.nsIDOMText;
import org.eclipse.swt.internal.mozilla.nsIDOMTreeWalker;
import org.eclipse.swt.internal.mozilla.nsISupports;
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
import org.w3c.dom.events.DocumentEvent;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventException;
import org.w3c.dom.events.EventListener;
import org.w3c.dom.events.EventTarget;
import org.w3c.dom.stylesheets.DocumentStyle;
import org.w3c.dom.stylesheets.StyleSheetList;
import org.w3c.dom.traversal.DocumentTraversal;
import org.w3c.dom.traversal.NodeFilter;
import org.w3c.dom.traversal.NodeIterator;
import org.w3c.dom.traversal.TreeWalker;
import org.w3c.dom.views.AbstractView;
import org.w3c.dom.views.DocumentView;

/**
 * Extends JNode so the document is also a node. The extra DOM interfaces are not held as fields:
 * each call queries the native document for the matching Mozilla interface and releases it when
 * done.
 */
public class JDocument extends JNode implements Document, DocumentStyle, DocumentView, DocumentEvent, DocumentTraversal, EventTarget {

	// registered listeners, with their event type and capture flag, mapped to the address of their
	// native wrapper
	private HashMap listeners;

	/**
	 * The wrapper carries the native document pointer; getDocument below reads it back through
	 * getDOMNode and casts it to the document interface.
	 */
	public JDocument(nsISupportsWrapper wrapper) {
		super(wrapper);
	}

	protected nsIDOMDocument getDocument() {
		return(nsIDOMDocument)getDOMNode();
	}

	/**
	 * Queries the event-target interface afresh on every call, and the caller owns the returned
	 * reference and must Release it. A non-OK result throws, and a zero pointer is wrapped as is
	 * rather than mapped to null.
	 */
	private nsIDOMEventTarget getEventTarget() {
		int[] retVal = new int[1];
		int rc = getDocument().QueryInterface(nsIDOMEventTarget.NS_IDOMEVENTTARGET_IID, retVal);
		if(rc != XPCOM.NS_OK) throw new JDOMException(rc);
		return new nsIDOMEventTarget(retVal[0]);
	}

	/**
	 * Same QueryInterface pattern for the document-event interface. The caller releases the
	 * result, and a zero pointer is not mapped to null here either.
	 */
	private nsIDOMDocumentEvent getDocEvent() {
		int[] retVal = new int[1];
		int rc = getDocument().QueryInterface(nsIDOMDocumentEvent.NS_IDOMDOCUMENTEVENT_IID, retVal);
		if(rc != XPCOM.NS_OK) throw new JDOMException(rc);
		return new nsIDOMDocumentEvent(retVal[0]);
	}

	/**
	 * This helper and the three after it return null for a zero pointer. The view, traversal and
	 * range callers turn that null into a "not supported" JDOMException.
	 */
	private nsIDOMDocumentStyle getDocStyle() {
		int[] retVal = new int[1];
		int rc = getDocument().QueryInterface(nsIDOMDocumentStyle.NS_IDOMDOCUMENTSTYLE_IID, retVal);
		if(rc != XPCOM.NS_OK) throw new JDOMException(rc);
		if(retVal[0] == 0) return null;
		return new nsIDOMDocumentStyle(retVal[0]);
	}

	private nsIDOMDocumentView getDocView() {
		int[] retVal = new int[1];
		int rc = getDocument().QueryInterface(nsIDOMDocumentView.NS_IDOMDOCUMENTVIEW_IID, retVal);
		if(rc != XPCOM.NS_OK) throw new JDOMException(rc);
		if(retVal[0] == 0) return null;
		return new nsIDOMDocumentView(retVal[0]);
	}

	private nsIDOMDocumentTraversal getDocTraversal() {
		int[] retVal = new int[1];
		int rc = getDocument().QueryInterface(nsIDOMDocumentTraversal.NS_IDOMDOCUMENTTRAVERSAL_IID, retVal);
		if(rc != XPCOM.NS_OK) throw new JDOMException(rc);
		if(retVal[0] == 0) return null;
		return new nsIDOMDocumentTraversal(retVal[0]);
	}

	private nsIDOMDocumentRange getDocRange() {
		int[] retVal = new int[1];
		int rc = getDocument().QueryInterface(nsIDOMDocumentRange.NS_IDOMDOCUMENTRANGE_IID, retVal);
		if(rc != XPCOM.NS_OK) throw new JDOMException(rc);
		if(retVal[0] == 0) return null;
		return new nsIDOMDocumentRange(retVal[0]);
	}

	/**
	 * A zero pointer, meaning the document has no such node, yields null. Otherwise the reference
	 * handed out by the native getter is released once it has been wrapped with this document's
	 * wrapper as parent, so only the wrapper keeps the pointer. The getters and factories below
	 * repeat this order.
	 */
	public DocumentType getDoctype() {
		checkThreadAccess();
		int[] retVal = new int[1];
		int rc = getDocument().GetDoctype(retVal);
		if(rc != XPCOM.NS_OK) throw new JDOMException(rc);
		if(retVal[0] == 0) return null;
		nsIDOMDocumentType e = new nsIDOMDocumentType(retVal[0]);
		JDocumentType res = new JDocumentType(new nsISupportsWrapper(wrapper, e));
		e.Release();
		return res;
	}

	public DOMImplementation getImplementation() {
		checkThreadAccess();
		int[] retVal = new int[1];
		int rc = getDocument().GetImplementation(retVal);
		if(rc != XPCOM.NS_OK) throw new JDOMException(rc);
		if(retVal[0] == 0) return null;
		nsIDOMDOMImplementation e = new nsIDOMDOMImplementation(retVal[0]);
		JDOMImplementation res = new JDOMImplementation(new nsISupportsWrapper(wrapper, e));
		e.Release();
		return res;
	}

	/**
	 * Builds elements through the JHTMLElement.CreateHTMLElement factory instead of a fixed
	 * constructor, as every element-returning method here does, so the Java class of the result is
	 * chosen there and not here.
	 */
	public Element getDocumentElement() {
		checkThreadAccess();
		int[] retVal = new int[1];
		int rc = getDocument().GetDocumentElement(retVal);
		if(rc != XPCOM.NS_OK) throw new JDOMException(rc);
		if(retVal[0] == 0) return null;
		nsIDOMElement e = new nsIDOMElement(retVal[0]);
		Element res = JHTMLElement.CreateHTMLElement(wrapper, e);
		e.Release();
		return res;
	}

	/**
	 * The DOMString buffer is freed before the result code is checked, so it is released on the
	 * failure path as well. Every string-taking method below keeps this order.
	 */
	public Element createElement(String tagName) {
		checkThreadAccess();
		int[] retVal = new int[1];
		DOMString tagNameStr = new DOMString(tagName);
		int rc = getDocument().CreateElement(tagNameStr.getAddress(), retVal);
		tagNameStr.freeMemory();
		if(rc != XPCOM.NS_OK) throw new JDOMException(rc);
		if(retVal[0] == 0) return null;
		nsIDOMElement e = new nsIDOMElement(retVal[0]);
		Element res = JHTMLElement.CreateHTMLElement(wrapper, e);
		e.Release();
		return res;
	}

	public DocumentFragment createDocumentFragment() {
		checkThreadAccess();
		int[] retVal = new int[1];
		int rc = getDocument().CreateDocumentFragment(retVal);
		if(rc != XPCOM.NS_OK) throw new JDOMException(rc);
		if(retVal[0] == 0) return null;
		nsIDOMDocumentFragment e = new nsIDOMDocumentFragment(retVal[0]);
		DocumentFragment res = new JDocumentFragment(new nsISupportsWrapper(wrapper, e));
		e.Release();
		return res;
	}

	public Text createTextNode(String data) {
		checkThreadAccess();
		int[] retVal = new int[1];
		DOMString dataStr = new DOMString(data);
		int rc = getDocument().CreateTextNode(dataStr.getAddress(), retVal);
		dataStr.freeMemory();
		if(rc != XPCOM.NS_OK) throw new JDOMException(rc);
		if(retVal[0] == 0) return null;
		nsIDOMText e = new nsIDOMText(retVal[0]);
		Text res = new JText(new nsISupportsWrapper(wrapper, e));
		e.Release();
		return res;
	}

	public Comment createComment(String data) {
		checkThreadAccess();
		int[] retVal = new int[1];
		DOMString dataStr = new DOMString(data);
		int rc = getDocument().CreateComment(dataStr.getAddress(), retVal);
		dataStr.freeMemory();
		if(rc != XPCOM.NS_OK) throw new JDOMException(rc);
		if(retVal[0] == 0) return null;
		nsIDOMComment e = new nsIDOMComment(retVal[0]);
		Comment res = new JComment(new nsISupportsWrapper(wrapper, e));
		e.Release();
		return res;
	}

	public CDATASection createCDATASection(String data) throws DOMException {
		checkThreadAccess();
		int[] retVal = new int[1];
		DOMString dataStr = new DOMString(data);
		int rc = getDocument().CreateCDATASection(dataStr.getAddress(), retVal);
		dataStr.freeMemory();
		if(rc != XPCOM.NS_OK) throw new JDOMException(rc);
		if(retVal[0] == 0) return null;
		nsIDOMCDATASection e = new nsIDOMCDATASection(retVal[0]);
		CDATASection res = new JCDATASection(new nsISupportsWrapper(wrapper, e));
		e.Release();
		return res;
	}

	/**
	 * Both buffers are built before the native call and both are freed after it, before the result
	 * code can throw.
	 */
	public ProcessingInstruction createProcessingInstruction(String target, String data) throws DOMException {
		checkThreadAccess();
		int[] retVal = new int[1];
		DOMString targetStr = new DOMString(target);
		DOMString dataStr = new DOMString(data);
		int rc = getDocument().CreateProcessingInstruction(targetStr.getAddress(), dataStr.getAddress(), retVal);
		targetStr.freeMemory();
		dataStr.freeMemory();
		if(rc != XPCOM.NS_OK) throw new JDOMException(rc);
		if(retVal[0] == 0) return null;
		nsIDOMProcessingInstruction e = new nsIDOMProcessingInstruction(retVal[0]);
		ProcessingInstruction res = new JProcessingInstruction(new nsISupportsWrapper(wrapper, e));
		e.Release();
		return res;
	}

	public Attr createAttribute(String name) throws DOMException {
		checkThreadAccess();
		int[] retVal = new int[1];
		DOMString nameStr = new DOMString(name);
		int rc = getDocument().CreateAttribute(nameStr.getAddress(), retVal);
		nameStr.freeMemory();
		if(rc != XPCOM.NS_OK) throw new JDOMException(rc);
		if(retVal[0] == 0) return null;
		nsIDOMAttr e = new nsIDOMAttr(retVal[0]);
		Attr res = new JAttr(new nsISupportsWrapper(wrapper, e));
		e.Release();
		return res;
	}

	public EntityReference createEntityReference(String name) throws DOMException {
		checkThreadAccess();
		int[] retVal = new int[1];
		DOMString nameStr = new DOMString(name);
		int rc = getDocument().CreateEntityReference(nameStr.getAddress(), retVal);
		nameStr.freeMemory();
		if(rc != XPCOM.NS_OK) throw new JDOMException(rc);
		if(retVal[0] == 0) return null;
		nsIDOMEntityReference e = new nsIDOMEntityReference(retVal[0]);
		EntityReference res = new JEntityReference(new nsISupportsWrapper(wrapper, e));
		e.Release();
		return res;
	}

	public NodeList getElementsByTagName(String tagname) {
		checkThreadAccess();
		int[] retVal = new int[1];
		DOMString tagnameStr = new DOMString(tagname);
		int rc = getDocument().GetElementsByTagName(tagnameStr.getAddress(), retVal);
		tagnameStr.freeMemory();
		if(rc != XPCOM.NS_OK) throw new JDOMException(rc);
		if(retVal[0] == 0) return null;
		nsIDOMNodeList e = new nsIDOMNodeList(retVal[0]);
		NodeList res = new JNodeList(new nsISupportsWrapper(wrapper, e));
		e.Release();
		return res;
	}

	/**
	 * Casts importedNode to JNode to reach its native pointer. A node from another DOM
	 * implementation therefore raises ClassCastException, and a null one raises
	 * NullPointerException, before any native call. The result is wrapped via JNode.CreateNode
	 * rather than a fixed node class.
	 */
	public Node importNode(Node importedNode, boolean deep) throws DOMException {
		checkThreadAccess();
		int[] retVal = new int[1];
		JNode node = (JNode)importedNode;
		int rc = getDocument().ImportNode(node.getDOMNode().getAddress(), deep, retVal);
		if(rc != XPCOM.NS_OK) throw new JDOMException(rc);
		if(retVal[0] == 0) return null;
		nsIDOMNode e = new nsIDOMNode(retVal[0]);
		Node res = JNode.CreateNode(wrapper, e);
		e.Release();
		return res;
	}

	/**
	 * Same two-buffer marshalling as createProcessingInstruction, and the result is built through
	 * the HTML element factory like createElement.
	 */
	public Element createElementNS(String namespaceURI, String qualifiedName) throws DOMException {
		checkThreadAccess();
		int[] retVal = new int[1];
		DOMString namespaceURIStr = new DOMString(namespaceURI);
		DOMString qualifiedNameStr = new DOMString(qualifiedName);
		int rc = getDocument().CreateElementNS(namespaceURIStr.getAddress(), qualifiedNameStr.getAddress(), retVal);
		namespaceURIStr.freeMemory();
		qualifiedNameStr.freeMemory();
		if(rc != XPCOM.NS_OK) throw new JDOMException(rc);
		if(retVal[0] == 0) return null;
		nsIDOMElement e = new nsIDOMElement(retVal[0]);
		Element res = JHTMLElement.CreateHTMLElement(wrapper, e);
		e.Release();
		return res;
	}

	public Attr createAttributeNS(String namespaceURI, String qualifiedName) throws DOMException {
		checkThreadAccess();
		int[] retVal = new int[1];
		DOMString namespaceURIStr = new DOMString(namespaceURI);
		DOMString qualifiedNameStr = new DOMString(qualifiedName);
		int rc = getDocument().CreateAttributeNS(namespaceURIStr.getAddress(), qualifiedNameStr.getAddress(), retVal);
		namespaceURIStr.freeMemory();
		qualifiedNameStr.freeMemory();
		if(rc != XPCOM.NS_OK) throw new JDOMException(rc);
		if(retVal[0] == 0) return null;
		nsIDOMAttr e = new nsIDOMAttr(retVal[0]);
		Attr res = new JAttr(new nsISupportsWrapper(wrapper, e));
		e.Release();
		return res;
	}

	/**
	 * Both name buffers are freed before the result check. A zero list pointer yields null rather
	 * than an empty list.
	 */
	public NodeList getElementsByTagNameNS(String namespaceURI, String localName) {
		checkThreadAccess();
		int[] retVal = new int[1];
		DOMString namespaceURIStr = new DOMString(namespaceURI);
		DOMString localNameStr = new DOMString(localName);
		int rc = getDocument().GetElementsByTagNameNS(namespaceURIStr.getAddress(), localNameStr.getAddress(), retVal);
		namespaceURIStr.freeMemory();
		localNameStr.freeMemory();
		if(rc != XPCOM.NS_OK) throw new JDOMException(rc);
		if(retVal[0] == 0) return null;
		nsIDOMNodeList e = new nsIDOMNodeList(retVal[0]);
		NodeList res = new JNodeList(new nsISupportsWrapper(wrapper, e));
		e.Release();
		return res;
	}

	public Element getElementById(String elementId) {
		checkThreadAccess();
		int[] retVal = new int[1];
		DOMString elementIdStr = new DOMString(elementId);
		int rc = getDocument().GetElementById(elementIdStr.getAddress(), retVal);
		elementIdStr.freeMemory();
		if(rc != XPCOM.NS_OK) throw new JDOMException(rc);
		if(retVal[0] == 0) return null;
		nsIDOMElement e = new nsIDOMElement(retVal[0]);
		Element res = JHTMLElement.CreateHTMLElement(wrapper, e);
		e.Release();
		return res;
	}

	/**
	 * The style interface is released right after GetStyleSheets, before the result code is
	 * checked, so it is freed whether or not the call succeeded.
	 */
	public StyleSheetList getStyleSheets() {
		checkThreadAccess();
		nsIDOMDocumentStyle docSyle = getDocStyle();
		int[] retVal = new int[1];
		int rc = docSyle.GetStyleSheets(retVal);
		docSyle.Release();
		if(rc != XPCOM.NS_OK) throw new JDOMException(rc);
		if(retVal[0] == 0) return null;
		nsIDOMDocumentStyle e = new nsIDOMDocumentStyle(retVal[0]);
		StyleSheetList res = new JStyleSheetList(new nsISupportsWrapper(wrapper, e));
		e.Release();
		return res;
	}

	/**
	 * Unlike the node results, the event is wrapped through JEvent.CreateEvent using the weak
	 * reference manager taken from this document's wrapper, not a child nsISupportsWrapper.
	 */
	public Event createEvent(String eventType) throws DOMException {
		checkThreadAccess();
		nsIDOMDocumentEvent docEvent = getDocEvent();
		// Raised when the document-event interface is absent, with the message "not supported";
		// the same code and message are used by every extension method below.
		if(docEvent == null) throw new JDOMException((short)9, "not supported");
		int[] retVal = new int[1];
		DOMString eventTypeStr = new DOMString(eventType);
		int rc = docEvent.CreateEvent(eventTypeStr.getAddress(), retVal);
		eventTypeStr.freeMemory();
		// The event interface and the type buffer are both released before the result check, so
		// neither is left behind when the call fails.
		docEvent.Release();
		if(rc != XPCOM.NS_OK) throw new JDOMException(rc);
		if(retVal[0] == 0) return null;
		nsIDOMEvent e = new nsIDOMEvent(retVal[0]);
		Event res = JEvent.CreateEvent(wrapper.getWeakReferenceManager(), e);
		e.Release();
		return res;
	}

	/**
	 * The view interface is released directly after GetDefaultView, so it is freed on both paths.
	 * A zero view pointer yields null.
	 */
	public AbstractView getDefaultView() {
		checkThreadAccess();
		nsIDOMDocumentView docView = getDocView();
		if(docView == null) throw new JDOMException((short)9, "not supported");
		int[] retVal = new int[1];
		int rc = docView.GetDefaultView(retVal);
		docView.Release();
		if(rc != XPCOM.NS_OK) throw new JDOMException(rc);
		if(retVal[0] == 0) return null;
		nsIDOMAbstractView e = new nsIDOMAbstractView(retVal[0]);
		AbstractView res = new JAbstractView(new nsISupportsWrapper(wrapper, e));
		e.Release();
		return res;
	}

	/**
	 * Declared to return the concrete JRange rather than a W3C interface, so callers get the
	 * package's range wrapper directly.
	 */
	public JRange createRange() {
		checkThreadAccess();
		nsIDOMDocumentRange docRange = getDocRange();
		if(docRange == null) throw new JDOMException((short)9, "not supported");
		int[] retVal = new int[1];
		int rc = docRange.CreateRange(retVal);
		docRange.Release();
		if(rc != XPCOM.NS_OK) throw new JDOMException(rc);
		if(retVal[0] == 0) return null;
		nsIDOMRange e = new nsIDOMRange(retVal[0]);
		JRange res = new JRange(new nsISupportsWrapper(wrapper, e));
		e.Release();
		return res;
	}

	/**
	 * A null root or filter is passed to the native call as address 0. Non-null ones must be this
	 * package's JNode and JNodeFilter, since they are cast to reach their native pointers.
	 */
	public NodeIterator createNodeIterator(Node root, int whatToShow, NodeFilter filter, boolean entityReferenceExpansIon) {
		checkThreadAccess();
		nsIDOMDocumentTraversal docTraversal = getDocTraversal();
		if(docTraversal == null) throw new JDOMException((short)9, "not supported");
		nsIDOMNode node = null;
		JNode jnode = null;
		if(root != null) {
			jnode = (JNode)root;
			node = jnode.getDOMNode();
		}
		nsIDOMNodeFilter f = null;
		JNodeFilter jf = null;
		if(filter != null) {
			jf = (JNodeFilter)filter;
			f = jf.getNodeFilter();
		}
		int[] retVal = new int[1];
		// The traversal interface is released right after this call and before the result code is
		// checked, so it is freed on the failure path too.
		int rc = docTraversal.CreateNodeIterator(node == null ? 0 : node.getAddress(), whatToShow, f == null ? 0 : f.getAddress(), entityReferenceExpansIon, retVal);
		docTraversal.Release();
		if(rc != XPCOM.NS_OK) throw new JDOMException(rc);
		if(retVal[0] == 0) return null;
		nsIDOMNodeIterator e = new nsIDOMNodeIterator(retVal[0]);
		NodeIterator res = new JNodeIterator(new nsISupportsWrapper(wrapper, e));
		e.Release();
		return res;
	}

	/**
	 * Same argument marshalling and release order as createNodeIterator, but produces a tree
	 * walker.
	 */
	public TreeWalker createTreeWalker(Node root, int whatToShow, NodeFilter filter, boolean entityReferenceExpansIon) throws DOMException {
		checkThreadAccess();
		nsIDOMDocumentTraversal docTraversal = getDocTraversal();
		if(docTraversal == null) throw new JDOMException((short)9, "not supported");
		nsIDOMNode node = null;
		JNode jnode = null;
		if(root != null) {
			jnode = (JNode)root;
			node = jnode.getDOMNode();
		}
		nsIDOMNodeFilter f = null;
		JNodeFilter jf = null;
		if(filter != null) {
			jf = (JNodeFilter)filter;
			f = jf.getNodeFilter();
		}
		int[] retVal = new int[1];
		int rc = docTraversal.CreateTreeWalker(node == null ? 0 : node.getAddress(), whatToShow, f == null ? 0 : f.getAddress(), entityReferenceExpansIon, retVal);
		docTraversal.Release();
		if(rc != XPCOM.NS_OK) throw new JDOMException(rc);
		if(retVal[0] == 0) return null;
		nsIDOMTreeWalker e = new nsIDOMTreeWalker(retVal[0]);
		TreeWalker res = new JTreeWalker(new nsISupportsWrapper(wrapper, e));
		e.Release();
		return res;
	}

	/**
	 * A listener already added for the same type and phase returns here without a second native
	 * registration.
	 */
	public void addEventListener(String type, EventListener listener, boolean useCapture) {
		// A null listener is rejected with IllegalArgumentException before the map is consulted.
		checkThreadAccess();
		if(listener == null) throw new IllegalArgumentException();
		// The key combines type, listener and capture flag. For example, one listener added for
		// "click" in both capture and bubble phase gets two entries and two native registrations.
		Object key = listenerKey(type, listener, useCapture);
		if(listeners != null && listeners.containsKey(key)) return;
		nsIDOMEventTarget eventTarget = getEventTarget();
		if(eventTarget == null) throw new JDOMException((short)9, "not supported");
		// A new native adapter is made for each registration. Its address is what the native
		// target holds and what removeEventListener must pass back, which is why the address is
		// stored in the map.
		JEventListener l = new JEventListener(wrapper, listener);
		int address = l.getAddress();
		DOMString typeStr = new DOMString(type);
		int rc = eventTarget.AddEventListener(typeStr.getAddress(), address, useCapture);
		typeStr.freeMemory();
		eventTarget.Release();
		if(rc != XPCOM.NS_OK) throw new JDOMException(rc);
		// The map is created lazily, and the entry is stored only after the native add has
		// succeeded. A failed registration therefore leaves no record and can be tried again.
		if(listeners == null) listeners = new HashMap();
		listeners.put(key, new Integer(address));
	}

	/**
	 * A type, listener and phase combination that was never added, or was already removed, is
	 * ignored without a native call.
	 */
	public void removeEventListener(String type, EventListener listener, boolean useCapture) {
		checkThreadAccess();
		if(listener == null) throw new IllegalArgumentException();
		Object key = listenerKey(type, listener, useCapture);
		if(listeners != null && listeners.containsKey(key)) {
			nsIDOMEventTarget eventTarget = getEventTarget();
			if(eventTarget == null) throw new JDOMException((short)9, "not supported");
			// Uses the stored adapter address rather than building a new adapter, because a new
			// adapter would be a different native listener from the one registered.
			int address = ((Integer)listeners.get(key)).intValue();
			DOMString typeStr = new DOMString(type);
			int rc = eventTarget.RemoveEventListener(typeStr.getAddress(), address, useCapture);
			typeStr.freeMemory();
			eventTarget.Release();
			if(rc != XPCOM.NS_OK) throw new JDOMException(rc);
			// The entry is dropped only after the native removal succeeds. If the call fails, the
			// mapping stays, so a later removal can retry with the same address.
			listeners.remove(key);
		}
	}

	/**
	 * Casts evt to JEvent to reach its native event pointer, so only events wrapped by this
	 * package can be dispatched. The boolean returned is the native flag from DispatchEvent,
	 * passed through unchanged.
	 */
	public boolean dispatchEvent(Event evt) throws EventException {
		checkThreadAccess();
		nsIDOMEventTarget eventTarget = getEventTarget();
		if(eventTarget == null) throw new JDOMException((short)9, "not supported");
		JEvent e = (JEvent)evt;
		boolean[] retVal = new boolean[1];
		int rc = eventTarget.DispatchEvent(e.getDOMEvent().getAddress(), retVal);
		eventTarget.Release();
		if(rc != XPCOM.NS_OK) throw new JDOMException(rc);
		return retVal[0];
	}

	/**
	 * Static factory. A null native document gives null. The HTML document interface is tried
	 * first; the existing comments below cover the fallback.
	 */
	static public Document CreateDocument(nsISupportsWrapper wrapper, nsIDOMDocument obj) {
		if(obj == null) return null;
		int[] retVal = new int[1];
		int rc = obj.QueryInterface(nsIDOMHTMLDocument.NS_IDOMHTMLDOCUMENT_IID, retVal);
		// A no-interface result, or an OK result carrying a zero pointer, falls through to the
		// plain-document path. Any other non-OK QueryInterface result throws here.
		if(rc == XPCOM.NS_NOINTERFACE) retVal[0] = 0;
		else if(rc != XPCOM.NS_OK) throw new JDOMException(rc);
		// not an HTML document: wrap as a plain document
		if(retVal[0] == 0) return new JDocument(new nsISupportsWrapper(wrapper, obj));
		// The nsISupports object only carries the address into the HTML document interface. The
		// reference gained from QueryInterface is released after wrapping, which leaves obj's own
		// reference untouched.
		nsISupports supports = new nsISupports(retVal[0]);
		nsIDOMHTMLDocument e = new nsIDOMHTMLDocument(supports.getAddress());
		JHTMLDocument res = new JHTMLDocument(new nsISupportsWrapper(wrapper, e));
		e.Release();
		return res;
	}


/* DOM Level 3: the native interfaces offer none of these. */
public String getInputEncoding() {
	// Each Level 3 method throws the exception built by notSupported() instead of returning a
	// default value. Writing throw before the call lets methods with a return type compile without
	// a return statement.
	throw notSupported();
}

public String getXmlEncoding() {
	throw notSupported();
}

public boolean getXmlStandalone() {
	throw notSupported();
}

public void setXmlStandalone(boolean xmlStandalone) {
	throw notSupported();
}

public String getXmlVersion() {
	throw notSupported();
}

public void setXmlVersion(String xmlVersion) {
	throw notSupported();
}

public boolean getStrictErrorChecking() {
	throw notSupported();
}

public void setStrictErrorChecking(boolean strictErrorChecking) {
	throw notSupported();
}

public String getDocumentURI() {
	throw notSupported();
}

public void setDocumentURI(String documentURI) {
	throw notSupported();
}

/**
 * Moving a node from another document is not available here. importNode, which copies the node
 * through the native document, is the supported route.
 */
public Node adoptNode(Node source) {
	throw notSupported();
}

public DOMConfiguration getDomConfig() {
	throw notSupported();
}

/**
 * Throws the same way as the other Level 3 methods, so no normalization is done on the native
 * side.
 */
public void normalizeDocument() {
	throw notSupported();
}

public Node renameNode(Node node, String namespaceURI, String qualifiedName) {
	throw notSupported();
}
}
