package org.eclipse.swt.browser.mozilla.dom;

import org.w3c.dom.UserDataHandler;
import org.eclipse.swt.browser.mozilla.dom.html.JHTMLElement;
import org.eclipse.swt.browser.nsISupportsWrapper;
import org.eclipse.swt.internal.mozilla.DOMString;
import org.eclipse.swt.internal.mozilla.XPCOM;
import org.eclipse.swt.internal.mozilla.nsIDOMAttr;
import org.eclipse.swt.internal.mozilla.nsIDOMCDATASection;
import org.eclipse.swt.internal.mozilla.nsIDOMComment;
import org.eclipse.swt.internal.mozilla.nsIDOMDocument;
import org.eclipse.swt.internal.mozilla.nsIDOMDocumentFragment;
import org.eclipse.swt.internal.mozilla.nsIDOMDocumentType;
import org.eclipse.swt.internal.mozilla.nsIDOMElement;
import org.eclipse.swt.internal.mozilla.nsIDOMEntityReference;
import org.eclipse.swt.internal.mozilla.nsIDOMHTMLElement;
import org.eclipse.swt.internal.mozilla.nsIDOMNamedNodeMap;
import org.eclipse.swt.internal.mozilla.nsIDOMNode;
import org.eclipse.swt.internal.mozilla.nsIDOMNodeList;
import org.eclipse.swt.internal.mozilla.nsIDOMNotation;
import org.eclipse.swt.internal.mozilla.nsIDOMProcessingInstruction;
import org.eclipse.swt.internal.mozilla.nsIDOMText;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.html.HTMLElement;

/**
 * Base wrapper for every DOM node backed by a native nsIDOMNode held in the wrapper. Each public
 * method calls checkThreadAccess first, and any native result other than NS_OK is turned into a
 * JDOMException.
 */
public abstract class JNode extends JDOMBase implements Node {

	/**
	 * init
	 */
public JNode(nsISupportsWrapper wrapper){
	super(wrapper);
}

/**
 * get the delegation object
 */
public nsIDOMNode getDOMNode(){
	checkThreadAccess();
	// Subclasses cast this further to their own interface. That cast holds because CreateNode
	// builds each wrapper from the interface the node was matched by.
	return (nsIDOMNode) wrapper.getnsISupports();
}

/**
 * 
 * The name of this node.
 */
public String getNodeName(){
	checkThreadAccess();
	DOMString domString = new DOMString();
	// The native call writes into the DOMString's buffer. That buffer is native memory, so it must
	// be freed on the error path as well as after reading.
	int rc = getDOMNode().GetNodeName(domString.getAddress());
	if(rc!=XPCOM.NS_OK){
		domString.freeMemory();
		throw new JDOMException(rc);
	}
	// toString copies the value out before freeMemory runs, so this order must stay.
	String retVal = domString.toString();
	domString.freeMemory();
	return retVal;
}

public String getNodeValue() throws DOMException{
	checkThreadAccess();
	DOMString domString = new DOMString();
	int rc = getDOMNode().GetNodeValue(domString.getAddress());
	if(rc!=XPCOM.NS_OK){
		domString.freeMemory();
		throw new JDOMException(rc);
	}
	String retVal = domString.toString();
	domString.freeMemory();
	return retVal;
}

public void setNodeValue(String nodeValue) throws DOMException{
	checkThreadAccess();
	DOMString domString = new DOMString(nodeValue);
	int rc = getDOMNode().SetNodeValue(domString.getAddress());
	// The buffer is freed before the result check so it is released even when the call fails.
	domString.freeMemory();
	if(rc!=XPCOM.NS_OK) throw new JDOMException(rc);

}

/**
 * @return Returns a short.
 */
public short getNodeType() {
	checkThreadAccess();
	short[] retVal = new short[1];
	int rc = getDOMNode().GetNodeType(retVal);
    if(rc!=XPCOM.NS_OK) throw new JDOMException(rc);

	return retVal[0];
}

/**
 * @return Returns a Node.
 */
public Node getParentNode() {
	checkThreadAccess();
	int[] retVal = new int[1];
	int rc = getDOMNode().GetParentNode(retVal);
    if(rc!=XPCOM.NS_OK) throw new JDOMException(rc);
    // A zero address means the node has no parent, and that maps to null rather than to a wrapper.
    if(retVal[0]==0) return null;
    nsIDOMNode e = new nsIDOMNode(retVal[0]);
    Node  res = CreateNode(wrapper,e);
    // Release balances the reference the getter handed out. It comes after CreateNode so the
    // native node stays alive while the wrapper is built, and every node-returning method below
    // uses the same order.
    e.Release();
    return  res;

}

/**
 * @return Returns a NodeList.
 */
public NodeList getChildNodes() {
	checkThreadAccess();
	int[] retVal = new int[1];
	int rc = getDOMNode().GetChildNodes(retVal);
    if(rc!=XPCOM.NS_OK) throw new JDOMException(rc);
    if(retVal[0]==0) return null;
    nsIDOMNodeList e = new nsIDOMNodeList(retVal[0]);
    // New wrappers take this node's wrapper as their parent.
    JNodeList res = new JNodeList(new nsISupportsWrapper(wrapper,e));
    e.Release();
    return  res;

}

/**
 * @return Returns a Node.
 */
public Node getFirstChild() {
	checkThreadAccess();
	int[] retVal = new int[1];
	int rc = getDOMNode().GetFirstChild(retVal);
    if(rc!=XPCOM.NS_OK) throw new JDOMException(rc);
    if(retVal[0]==0) return null;
    nsIDOMNode e = new nsIDOMNode(retVal[0]);
	Node res = CreateNode(wrapper,e);
	e.Release();
	return res;
}

/**
 * @return Returns a Node.
 */
public Node getLastChild() {
	checkThreadAccess();
	int[] retVal = new int[1];
	int rc = getDOMNode().GetLastChild(retVal);
    if(rc!=XPCOM.NS_OK) throw new JDOMException(rc);
    if(retVal[0]==0) return null;
    nsIDOMNode e = new nsIDOMNode(retVal[0]);
	Node res = CreateNode(wrapper,e);
	e.Release();
	return res;
}

/**
 * @return Returns a Node.
 */
public Node getPreviousSibling() {
	checkThreadAccess();
	int[] retVal = new int[1];
	int rc = getDOMNode().GetPreviousSibling(retVal);
    if(rc!=XPCOM.NS_OK) throw new JDOMException(rc);
    if(retVal[0]==0) return null;
    nsIDOMNode e = new nsIDOMNode(retVal[0]);
	Node res = CreateNode(wrapper,e);
	e.Release();
	return res;
}
/**
 * @return Returns a Node.
 */
public Node getNextSibling() {
	checkThreadAccess();
	int[] retVal = new int[1];
	int rc = getDOMNode().GetNextSibling(retVal);
    if(rc!=XPCOM.NS_OK) throw new JDOMException(rc);
    if(retVal[0]==0) return null;
    nsIDOMNode e = new nsIDOMNode(retVal[0]);
	Node res = CreateNode(wrapper,e);
	e.Release();
	return res;

}

/**
 * @return Returns a NamedNodeMap.
 */
public NamedNodeMap getAttributes() {
	checkThreadAccess();
	int[] retVal = new int[1];
	int rc = getDOMNode().GetAttributes(retVal);
    if(rc!=XPCOM.NS_OK) throw new JDOMException(rc);
    if(retVal[0]==0) return null;
    nsIDOMNamedNodeMap e = new nsIDOMNamedNodeMap(retVal[0]);
    NamedNodeMap res = new JNamedNodeMap(new nsISupportsWrapper(wrapper,e));
    e.Release();
    return res;
}

/**
 * @return Returns a Document.
 */
public Document getOwnerDocument() {
	checkThreadAccess();
	int[] retVal = new int[1];
	int rc = getDOMNode().GetOwnerDocument(retVal);
    if(rc!=XPCOM.NS_OK) throw new JDOMException(rc);
    if(retVal[0]==0) return null;
    nsIDOMDocument e = new nsIDOMDocument(retVal[0]);
    // Documents go straight through JDocument.CreateDocument. CreateNode would reach the same
    // call, since its first probe is for a document.
    Document res = JDocument.CreateDocument(wrapper,e);
    e.Release();
    return  res;

}

/**
 * 
 * Inserts the node newChild before the 
 * existing child node refChild.
 * If refChild is null, insert newChild at the end of 
 * the list of children.
 * If newChild is a DocumentFragment object, all of its
children are inserted, in the same order, before refChild. If the newChild is already in the tree, it is first removed.
    
refChild
    Reference node, i.e., the node before which the new
node must be inserted.
Return Value
Node
    The node being inserted.
Exceptions
DOMException
    HIERARCHY_REQUEST_ERR: Raised if this node is of a
type that does not allow children of the type of the 
newChild node, or if the node to insert is one of
this node's ancestors or this node itself, or if this node
is of type Document and the DOM application attempts to
insert a second DocumentType or Element node.  
        WRONG_DOCUMENT_ERR: Raised if newChild was created
from a different document than the one that created this
node.  
        NOT_FOUND_ERR: Raised if refChild is not a child
of this node.  
        NO_MODIFICATION_ALLOWED_ERR: Raised if this node is
readonly.  
 */
public Node insertBefore(Node newChild, Node refChild) throws DOMException {
	checkThreadAccess();
	// Both arguments must be JNode instances. Any other Node implementation fails here with
	// ClassCastException.
	JNode nChild = (JNode)newChild;
	JNode rChild = null;
	if(refChild!=null) rChild = (JNode) refChild;
	int[] retVal = new int[1];
	// A null refChild is passed as address 0, which the native call takes as "insert at the end".
	int rc = getDOMNode().InsertBefore(nChild.getDOMNode().getAddress(),rChild==null ? 0 : rChild.getDOMNode().getAddress(),retVal);
    if(rc!=XPCOM.NS_OK) throw new JDOMException(rc);
    if(retVal[0]==0) return null;
    nsIDOMNode e = new nsIDOMNode(retVal[0]);
	Node res = CreateNode(wrapper,e);
	e.Release();
	return res;
}

/**
 * 
 * Replaces the child node oldChild with newChild 
 * in the list of children, and returns the oldChild node.
 * 
 * If newChild is a DocumentFragment object, 
 * oldChild is replaced by all of the DocumentFragment 
 * children, which are inserted in the same order. 
 * If the newChild is already in the tree, it is first removed.
 * 
 * newChild
 *  The new node to put in the child list.
 *  oldChild
 *  The node being replaced in the list.
 * Return Value
 * Node
 * The node replaced.
 */
public Node replaceChild(Node newChild, Node oldChild) throws DOMException {
	checkThreadAccess();
	JNode nChild = (JNode)newChild;
	// oldChild must be non-null. Unlike refChild in insertBefore, it is not mapped to 0.
	JNode oChild = (JNode)oldChild;
	int[] retVal = new int[1];
	int rc = getDOMNode().ReplaceChild(nChild.getDOMNode().getAddress(),oChild.getDOMNode().getAddress(),retVal);
    if(rc!=XPCOM.NS_OK) throw new JDOMException(rc);
    if(retVal[0]==0) return null;
    nsIDOMNode e = new nsIDOMNode(retVal[0]);
	Node res = CreateNode(wrapper,e);
	e.Release();
	return res;

}

/**
 * 
 * Removes the child node indicated by oldChild from 
 * the list of children, and returns it.
 * oldChild
 *  The node being removed.
 *  Return Value
 * Node
 * The node removed.
 */
public Node removeChild(Node oldChild) throws DOMException {
	checkThreadAccess();
	// The same cast rule as insertBefore applies here, and a null oldChild fails on getDOMNode.
	JNode oChild = (JNode)oldChild;
	int[] retVal = new int[1];
	int rc = getDOMNode().RemoveChild(oChild.getDOMNode().getAddress(),retVal);
    if(rc!=XPCOM.NS_OK) throw new JDOMException(rc);
    if(retVal[0]==0) return null;
    nsIDOMNode e = new nsIDOMNode(retVal[0]);
	Node res = CreateNode(wrapper,e);
	e.Release();
	return res;

}

/**
 * Adds the node newChild to the end of the list of children 
 * of this node. 
 * If the newChild is already in the tree, it is first removed.
 * newChild  
 * The node to add.  
 * If it is a DocumentFragment object, the entire contents of the 
 * document fragment are moved into the child list of this node
 * 
 * @return Node
 * The node added.
 * @throws DOMException
 * HIERARCHY_REQUEST_ERR: 
 * 		Raised if this node is of a type that does not allow children 
 * of the type of the newChild node, or if the node to append is one 
 * of this node's ancestors or this node itself, or if this node is 
 * of type Document and the DOM application attempts to append a 
 * second DocumentType or Element node.
 * WRONG_DOCUMENT_ERR: 
 * 		Raised if newChild was created from a different document than 
 * the one that created this node.
 * NO_MODIFICATION_ALLOWED_ERR: 
 * 		Raised if this node is readonly or if the node to append is 
 * readonly.
 */
public Node appendChild(Node newChild) throws DOMException {
	checkThreadAccess();
	JNode nChild = (JNode)newChild;
	int[] retVal = new int[1];
	int rc = getDOMNode().AppendChild(nChild.getDOMNode().getAddress(),retVal);
    if(rc!=XPCOM.NS_OK) throw new JDOMException(rc);
    if(retVal[0]==0) return null;
    nsIDOMNode e = new nsIDOMNode(retVal[0]);
	Node res = CreateNode(wrapper,e);
	e.Release();
	return res;
}

/**
 * @return boolean
 * Returns whether this node has any children.
 */
public boolean hasChildNodes() {
	checkThreadAccess();
	boolean[] retVal = new boolean[1];
	int rc = getDOMNode().HasChildNodes(retVal);
    if(rc!=XPCOM.NS_OK) throw new JDOMException(rc);
	return retVal[0];
}

/**
 * 
 * Returns a duplicate of this node, 
 * i.e., serves as a generic copy constructor for nodes. 
 * The duplicate node has no parent but is otherwise identical. 
 * The duplicate of an element will only contain the attributes 
 * which were explicitly specified in the DOM tree for that element.
 * deep 
 * If true, recursively clone the subtree under the specified node;
 * if false, clone only the node itself (and its attributes,
 * if it is an Element).
 * @param deep
 * @return Node
 * The duplicate node.
 */
public Node cloneNode(boolean deep) {
	checkThreadAccess();
	int[] retVal = new int[1];
	// The clone comes back with no parent, so its getParentNode returns null until it is inserted.
	int rc = getDOMNode().CloneNode(deep,retVal);
    if(rc!=XPCOM.NS_OK) throw new JDOMException(rc);
    if(retVal[0]==0) return null;
    nsIDOMNode e = new nsIDOMNode(retVal[0]);
	Node res = CreateNode(wrapper,e);
	e.Release();
	return res;

}

/**
 * Puts all Text nodes in the full depth of the sub-tree
 *  underneath this Node, including attribute nodes, into a 
 *  "normal" form where only markup (e.g., tags, comments, 
 *  processing instructions, CDATA sections, and entity references) 
 *  separates Text nodes, i.e., there are neither adjacent Text nodes
 *   nor empty Text nodes.
 */
public void normalize() {
	checkThreadAccess();
	int rc = getDOMNode().Normalize();
    if(rc!=XPCOM.NS_OK) throw new JDOMException(rc);
}

/**
 * Tests whether the DOM implementation implements a specific 
 * feature and that feature is supported by this node.
 * feature
 * 		The name of the feature to test.
 * version
 * 		This is the version number of the feature to test.
 * @param feature
 * @param version
 * @return
 * Returns true if the specified feature is supported 
 * on this node, false otherwise.
 */
public boolean supports(String feature, String version) {
	// This makes the same native call as isSupported, so the two always agree.
	checkThreadAccess();
	DOMString domFeature = new DOMString(feature);
	DOMString domVersion = new DOMString(version);
	boolean[] retVal = new boolean[1];
	int rc = getDOMNode().IsSupported(domFeature.getAddress(),domVersion.getAddress(),retVal);
	// Both strings are freed before the result check so neither leaks on failure.
	domFeature.freeMemory();
	domVersion.freeMemory();
    if(rc!=XPCOM.NS_OK) throw new JDOMException(rc);
	return retVal[0];
}

public String getNamespaceURI(){
	checkThreadAccess();
	DOMString domString = new DOMString();
	int rc = getDOMNode().GetNamespaceURI(domString.getAddress());
	if(rc!=XPCOM.NS_OK){
		domString.freeMemory();
		throw new JDOMException(rc);
	}
	String retVal = domString.toString();
	domString.freeMemory();
	return retVal;

}

/**
 * The namespace prefix of this node, 
 * or null if it is unspecified.
 */
public String getPrefix(){
	checkThreadAccess();
	DOMString domString = new DOMString();
	int rc = getDOMNode().GetPrefix(domString.getAddress());
	if(rc!=XPCOM.NS_OK){
		domString.freeMemory();
		throw new JDOMException(rc);
	}
	String retVal = domString.toString();
	domString.freeMemory();
	return retVal;

}

public void setPrefix(String prefix) throws DOMException{
	checkThreadAccess();
	DOMString domString = new DOMString(prefix);
	int rc = getDOMNode().SetPrefix(domString.getAddress());
	domString.freeMemory();
	if(rc!=XPCOM.NS_OK)  throw new JDOMException(rc);

}

/**
 * Returns the local part of the qualified name of this node.
 */
public String getLocalName(){
	checkThreadAccess();
	DOMString domString = new DOMString();
	int rc = getDOMNode().GetLocalName(domString.getAddress());
	if(rc!=XPCOM.NS_OK){
		domString.freeMemory();
		throw new JDOMException(rc);
	}
	String retVal = domString.toString();
	domString.freeMemory();
	return retVal;
}

public boolean hasAttributes(){
	checkThreadAccess();
	boolean[] retVal = new boolean[1];
	int rc = getDOMNode().HasAttributes(retVal);
    if(rc!=XPCOM.NS_OK) throw new JDOMException(rc);
	return retVal[0];
}

public boolean isSupported(String feature, String version){
	checkThreadAccess();
	DOMString domFeature = new DOMString(feature);
	DOMString domVersion = new DOMString(version);
	boolean[] retVal = new boolean[1];
	int rc = getDOMNode().IsSupported(domFeature.getAddress(),domVersion.getAddress(),retVal);
	domFeature.freeMemory();
	domVersion.freeMemory();
    if(rc!=XPCOM.NS_OK) throw new JDOMException(rc);
	return retVal[0];
}

/**
 * Picks the Java wrapper class by probing obj with QueryInterface in a fixed order and returning
 * the first match. obj stays owned by the caller, while each successful probe's own reference is
 * released once the wrapper is built.
 */
public static Node CreateNode(nsISupportsWrapper wrapper,nsIDOMNode obj){
	if(obj==null) return null;
	int[] retVal = new int[1];
	int rc;
	//nsIDOMDocument
	rc = obj.QueryInterface(nsIDOMDocument.NS_IDOMDOCUMENT_IID,retVal);
	// A probe counts only when it returns NS_OK and also yields a nonzero pointer. retVal is
	// reused by the next probe.
	if(retVal[0]!=0&&rc==XPCOM.NS_OK){
		nsIDOMDocument e = new nsIDOMDocument(retVal[0]);
		Document res = JDocument.CreateDocument(wrapper,e);
		e.Release();
		return res;
	}
	//nsIDOMHTMLElement
	rc = obj.QueryInterface(nsIDOMHTMLElement.NS_IDOMHTMLELEMENT_IID,retVal);
	if(retVal[0]!=0&&rc==XPCOM.NS_OK){
		nsIDOMHTMLElement e = new nsIDOMHTMLElement(retVal[0]);
		// HTML elements are dispatched further by JHTMLElement.CreateHTMLElement.
		HTMLElement res = JHTMLElement.CreateHTMLElement(wrapper,e);
		e.Release();
		return res;
	}
	//nsIDOMElement: an element that is not an HTML element, e.g. in an XML or SVG document
	rc = obj.QueryInterface(nsIDOMElement.NS_IDOMELEMENT_IID,retVal);
	if(retVal[0]!=0&&rc==XPCOM.NS_OK){
		nsIDOMElement e = new nsIDOMElement(retVal[0]);
		JElement res = new JElement(new nsISupportsWrapper(wrapper,e));
		e.Release();
		return res;
	}
	//nsIDOMAttr
	rc = obj.QueryInterface(nsIDOMAttr.NS_IDOMATTR_IID,retVal);
	if(retVal[0]!=0&&rc==XPCOM.NS_OK){
		nsIDOMAttr e = new nsIDOMAttr(retVal[0]);
		JAttr res = new JAttr(new nsISupportsWrapper(wrapper,e));
		e.Release();
		return res;
	}
	//nsIDOMCDATASection
	rc = obj.QueryInterface(nsIDOMCDATASection.NS_IDOMCDATASECTION_IID,retVal);
	if(retVal[0]!=0&&rc==XPCOM.NS_OK){
		nsIDOMCDATASection e = new nsIDOMCDATASection(retVal[0]);
		JCDATASection res = new JCDATASection(new nsISupportsWrapper(wrapper,e));
		e.Release();
		return res;
	}
	//nsIDOMComment
	rc = obj.QueryInterface(nsIDOMComment.NS_IDOMCOMMENT_IID,retVal);
	if(retVal[0]!=0&&rc==XPCOM.NS_OK){
		nsIDOMComment e = new nsIDOMComment(retVal[0]);
		JComment res = new JComment(new nsISupportsWrapper(wrapper,e));
		e.Release();
		return res;
	}
	//nsIDOMDocumentFragment
	rc = obj.QueryInterface(nsIDOMDocumentFragment.NS_IDOMDOCUMENTFRAGMENT_IID,retVal);
	if(retVal[0]!=0&&rc==XPCOM.NS_OK){
		nsIDOMDocumentFragment e = new nsIDOMDocumentFragment(retVal[0]);
		JDocumentFragment res = new JDocumentFragment(new nsISupportsWrapper(wrapper,e));
		e.Release();
		return res;
	}
	//nsIDOMDocumentType
	rc = obj.QueryInterface(nsIDOMDocumentType.NS_IDOMDOCUMENTTYPE_IID,retVal);
	if(retVal[0]!=0&&rc==XPCOM.NS_OK){
		nsIDOMDocumentType e = new nsIDOMDocumentType(retVal[0]);
		JDocumentType res = new JDocumentType(new nsISupportsWrapper(wrapper,e));
		e.Release();
		return res;
	}
	//nsIDOMEntityReference
	rc = obj.QueryInterface(nsIDOMEntityReference.NS_IDOMENTITYREFERENCE_IID,retVal);
	if(retVal[0]!=0&&rc==XPCOM.NS_OK){
		nsIDOMEntityReference e = new nsIDOMEntityReference(retVal[0]);
		JEntityReference res = new JEntityReference(new nsISupportsWrapper(wrapper,e));
		e.Release();
		return res;
	}
	//nsIDOMNotation
	rc = obj.QueryInterface(nsIDOMNotation.NS_IDOMNOTATION_IID,retVal);
	if(retVal[0]!=0&&rc==XPCOM.NS_OK){
		nsIDOMNotation e = new nsIDOMNotation(retVal[0]);
		JNotation res = new JNotation(new nsISupportsWrapper(wrapper,e));
		e.Release();
		return res;
	}
	//nsIDOMProcessingInstruction
	rc = obj.QueryInterface(nsIDOMProcessingInstruction.NS_IDOMPROCESSINGINSTRUCTION_IID,retVal);
	if(retVal[0]!=0&&rc==XPCOM.NS_OK){
		nsIDOMProcessingInstruction e = new nsIDOMProcessingInstruction(retVal[0]);
		JProcessingInstruction res = new JProcessingInstruction(new nsISupportsWrapper(wrapper,e));
		e.Release();
		return res;
	}
	//nsIDOMText
	rc = obj.QueryInterface(nsIDOMText.NS_IDOMTEXT_IID,retVal);
	if(retVal[0]!=0&&rc==XPCOM.NS_OK){
		nsIDOMText e = new nsIDOMText(retVal[0]);
		JText res = new JText(new nsISupportsWrapper(wrapper,e));
		e.Release();
		return res;
	}

	// A node that answers none of these probes comes back as null. Callers must therefore handle
	// null even for a non-null obj.
	return null;
}


/* DOM Level 3: the native interfaces offer none of these. */
public String getBaseURI() {
	throw notSupported();
}

public short compareDocumentPosition(Node other) {
	throw notSupported();
}

public String getTextContent() {
	throw notSupported();
}

public void setTextContent(String textContent) {
	throw notSupported();
}

public boolean isSameNode(Node other) {
	throw notSupported();
}

public String lookupPrefix(String namespaceURI) {
	throw notSupported();
}

public boolean isDefaultNamespace(String namespaceURI) {
	throw notSupported();
}

public String lookupNamespaceURI(String prefix) {
	throw notSupported();
}

public boolean isEqualNode(Node other) {
	throw notSupported();
}

public Object getFeature(String feature, String version) {
	throw notSupported();
}

public Object setUserData(String key, Object data, UserDataHandler handler) {
	throw notSupported();
}

public Object getUserData(String key) {
	throw notSupported();
}
}
