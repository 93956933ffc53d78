/*
 * Exposes a native XPCOM tree walker as a W3C TreeWalker. The walker keeps a current node on the
 * native side. setCurrentNode moves it directly, and each navigation method asks native code for
 * the next node in some direction, which by the DOM Traversal standard also becomes the new
 * current node. Every method follows one pattern: check thread access, call native code with a
 * one-slot out array, and throw JDOMException on any non-NS_OK status. A zero pointer maps to
 * null. Otherwise the result is wrapped with this walker's wrapper as parent and the getter's
 * added reference is released.
 */
package org.eclipse.swt.browser.mozilla.dom.traversal;

import org.eclipse.swt.browser.mozilla.dom.JDOMBase;
import org.eclipse.swt.browser.mozilla.dom.JDOMException;
import org.eclipse.swt.browser.mozilla.dom.JNode;
import org.eclipse.swt.browser.nsISupportsWrapper;
import org.eclipse.swt.internal.mozilla.XPCOM;
import org.eclipse.swt.internal.mozilla.nsIDOMNode;
import org.eclipse.swt.internal.mozilla.nsIDOMNodeFilter;
import org.eclipse.swt.internal.mozilla.nsIDOMTreeWalker;
import org.w3c.dom.DOMException;
import org.w3c.dom.Node;
import org.w3c.dom.traversal.NodeFilter;
import org.w3c.dom.traversal.TreeWalker;

/**
 * JTreeWalker
 *
 */
public final class JTreeWalker extends JDOMBase 
									implements TreeWalker {

/******************************************************************************
 * Constructors
 */
public JTreeWalker(nsISupportsWrapper wrapper) {
	super(wrapper);
}

/******************************************************************************
 * Methods
 */
private nsIDOMTreeWalker getTreeWalker() {
	// The wrapper must hold an nsIDOMTreeWalker, and the cast fails otherwise.
	return (nsIDOMTreeWalker) wrapper.getnsISupports();
}

/******************************************************************************
 * org.w3c.dom.traversal.TreeWalker
 */
public int getWhatToShow() {
	checkThreadAccess();
	int[] _retVal = new int[1];
	// The returned int is the native whatToShow bit mask, passed through unchanged.
	int result = getTreeWalker().GetWhatToShow(_retVal);
	if (result != XPCOM.NS_OK) throw new JDOMException(result);
	return _retVal[0];
}

public NodeFilter getFilter() {
	checkThreadAccess();
	int[] _retVal = new int[1];
	int result = getTreeWalker().GetFilter(_retVal);	
	if (result != XPCOM.NS_OK) throw new JDOMException(result);
	// A walker created without a filter reports a zero pointer, which becomes null.
	if (_retVal[0] == 0) return null;
	nsIDOMNodeFilter nsFilter = new nsIDOMNodeFilter(_retVal[0]);
	JNodeFilter jFilter = new JNodeFilter(new nsISupportsWrapper(wrapper, nsFilter));
	// The native filter reference is released once JNodeFilter has wrapped it, matching the
	// iterator's getFilter.
	nsFilter.Release();
	return jFilter;
}

public boolean getExpandEntityReferences() {
	checkThreadAccess();
	boolean[] _retVal = new boolean[1];
	int result = getTreeWalker().GetExpandEntityReferences(_retVal);
	if (result != XPCOM.NS_OK) throw new JDOMException(result);
	return _retVal[0];
}

/**
 * Reads the current position without moving the walker.
 */
public Node getCurrentNode() {
	checkThreadAccess();
	int[] _retVal = new int[1];
	int result = getTreeWalker().GetCurrentNode(_retVal);
	if (result != XPCOM.NS_OK) throw new JDOMException(result);
	// Zero is mapped to null before wrapping, the same mapping every node getter below uses.
	if (_retVal[0] == 0) return null;
	nsIDOMNode nsNode = new nsIDOMNode(_retVal[0]);
	Node jNode = JNode.CreateNode(wrapper, nsNode);
	// The out reference from GetCurrentNode is released after CreateNode has wrapped it.
	nsNode.Release();
	return jNode;	
}

public void setCurrentNode(Node currentNode) throws DOMException {
	checkThreadAccess();
	nsIDOMNode aNode = null;
	Object _sync0 = null;
	// The argument must be a JNode or null, since other Node implementations fail this cast, and
	// null is sent as address 0.
	if (currentNode != null) aNode = ((JNode) currentNode).getDOMNode();
	// Native code decides whether a zero address is acceptable, and any rejection surfaces as a
	// JDOMException.
	int result = getTreeWalker().SetCurrentNode(aNode != null ? aNode.getAddress() : 0);
	if (result != XPCOM.NS_OK) throw new JDOMException(result);
}

public Node getRoot() {
	checkThreadAccess();
	int[] _retVal = new int[1];
	int result = getTreeWalker().GetRoot(_retVal);
	if (result != XPCOM.NS_OK) throw new JDOMException(result);
	if (_retVal[0] == 0) return null;
	nsIDOMNode nsNode = new nsIDOMNode(_retVal[0]);
	Node jNode = JNode.CreateNode(wrapper, nsNode);
	nsNode.Release();
	return jNode;
}

/**
 * Moves the current node to the nearest visible ancestor that is still inside the root.
 */
public Node parentNode() {
	checkThreadAccess();
	int[] _retVal = new int[1];
	int result = getTreeWalker().ParentNode(_retVal);
	if (result != XPCOM.NS_OK) throw new JDOMException(result);
	// Null means no such node exists, and by the DOM Traversal standard the current node then
	// stays where it was, here and in the navigation methods below.
	if (_retVal[0] == 0) return null;
	nsIDOMNode nsNode = new nsIDOMNode(_retVal[0]);
	Node jNode = JNode.CreateNode(wrapper, nsNode);
	nsNode.Release();
	return jNode;
}

public Node firstChild() {
	checkThreadAccess();
	int[] _retVal = new int[1];
	// Steps to the first visible child of the current node.
	int result = getTreeWalker().FirstChild(_retVal);
	if (result != XPCOM.NS_OK) throw new JDOMException(result);
	if (_retVal[0] == 0) return null;
	nsIDOMNode nsNode = new nsIDOMNode(_retVal[0]);
	Node jNode = JNode.CreateNode(wrapper, nsNode);
	nsNode.Release();
	return jNode;
}

public Node lastChild() {
	checkThreadAccess();
	int[] _retVal = new int[1];
	// Steps to the last visible child of the current node.
	int result = getTreeWalker().LastChild(_retVal);
	if (result != XPCOM.NS_OK) throw new JDOMException(result);
	if (_retVal[0] == 0) return null;
	nsIDOMNode nsNode = new nsIDOMNode(_retVal[0]);
	Node jNode = JNode.CreateNode(wrapper, nsNode);
	nsNode.Release();
	return jNode;
}

public Node previousSibling() {
	checkThreadAccess();
	int[] _retVal = new int[1];
	// Steps to the previous visible sibling, or returns null when there is none.
	int result = getTreeWalker().PreviousSibling(_retVal);
	if (result != XPCOM.NS_OK) throw new JDOMException(result);
	if (_retVal[0] == 0) return null;
	nsIDOMNode nsNode = new nsIDOMNode(_retVal[0]);
	Node jNode = JNode.CreateNode(wrapper, nsNode);
	nsNode.Release();
	return jNode;
}

public Node nextSibling() {
	checkThreadAccess();
	int[] _retVal = new int[1];
	// Steps to the next visible sibling, or returns null when there is none.
	int result = getTreeWalker().NextSibling(_retVal);
	if (result != XPCOM.NS_OK) throw new JDOMException(result);
	if (_retVal[0] == 0) return null;
	nsIDOMNode nsNode = new nsIDOMNode(_retVal[0]);
	Node jNode = JNode.CreateNode(wrapper, nsNode);
	nsNode.Release();
	return jNode;
}

public Node previousNode() {
	checkThreadAccess();
	int[] _retVal = new int[1];
	// Moves backward in document order, so repeated calls walk the subtree in reverse up to the
	// root.
	int result = getTreeWalker().PreviousNode(_retVal);
	if (result != XPCOM.NS_OK) throw new JDOMException(result);
	if (_retVal[0] == 0) return null;
	nsIDOMNode nsNode = new nsIDOMNode(_retVal[0]);
	Node jNode = JNode.CreateNode(wrapper, nsNode);
	nsNode.Release();
	return jNode;
}

public Node nextNode() {
	checkThreadAccess();
	int[] _retVal = new int[1];
	// Moves forward in document order, and a null result marks the end of the subtree.
	int result = getTreeWalker().NextNode(_retVal);
	if (result != XPCOM.NS_OK) throw new JDOMException(result);
	if (_retVal[0] == 0) return null;
	nsIDOMNode nsNode = new nsIDOMNode(_retVal[0]);
	Node jNode = JNode.CreateNode(wrapper, nsNode);
	nsNode.Release();
	return jNode;
}

}
