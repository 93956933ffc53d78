/*
 * Exposes a native XPCOM node iterator as a W3C NodeIterator. Each method checks thread access,
 * calls the native getter with a one-slot out array, and turns any non-NS_OK status into a
 * JDOMException. Node results are wrapped through JNode.CreateNode, and filter results through
 * JNodeFilter, using the same wrapper as parent. The native reference handed back by the getter is
 * then released.
 */
package org.eclipse.swt.browser.mozilla.dom.traversal;

import org.eclipse.swt.browser.mozilla.dom.JDOMBase;
import org.eclipse.swt.browser.mozilla.dom.JDOMException;
import org.eclipse.swt.browser.mozilla.dom.JNode;
import org.eclipse.swt.browser.nsISupportsWrapper;
import org.eclipse.swt.internal.mozilla.XPCOM;
import org.eclipse.swt.internal.mozilla.nsIDOMNode;
import org.eclipse.swt.internal.mozilla.nsIDOMNodeFilter;
import org.eclipse.swt.internal.mozilla.nsIDOMNodeIterator;
import org.w3c.dom.DOMException;
import org.w3c.dom.Node;
import org.w3c.dom.traversal.NodeFilter;
import org.w3c.dom.traversal.NodeIterator;

/**
 * JNodeIterator
 */
public final class JNodeIterator extends JDOMBase 
										implements NodeIterator {

/******************************************************************************
 * Constructors
 */
public JNodeIterator(nsISupportsWrapper wrapper) {
	super(wrapper);
}

/******************************************************************************
 * Methods
 * @return nsIDOMNodeIterator
 */
private nsIDOMNodeIterator getNodeIterator() {
	// The wrapper is expected to hold an nsIDOMNodeIterator, and the cast fails otherwise.
	return (nsIDOMNodeIterator) wrapper.getnsISupports();
}

/******************************************************************************
 * org.w3c.dom.traversal.NodeIterator
 */
/**
 * @see org.w3c.dom.traversal.NodeIterator#getWhatToShow()
 */
public int getWhatToShow() {
	checkThreadAccess();
	int[] _retVal = new int[1];
	// The native whatToShow bit mask is returned unchanged.
	int result = getNodeIterator().GetWhatToShow(_retVal);
	if (result != XPCOM.NS_OK) throw new JDOMException(result);
	return _retVal[0];
}

/**
 * @see org.w3c.dom.traversal.NodeIterator#getFilter()
 */
public NodeFilter getFilter() {
	checkThreadAccess();
	int[] _retVal = new int[1];
	int result = getNodeIterator().GetFilter(_retVal);	
	if (result != XPCOM.NS_OK) throw new JDOMException(result);
	// A zero pointer means the iterator has no filter, so null is returned before any wrapping.
	if (_retVal[0] == 0) return null;
	nsIDOMNodeFilter nsFilter = new nsIDOMNodeFilter(_retVal[0]);
	JNodeFilter jFilter = new JNodeFilter(new nsISupportsWrapper(wrapper, nsFilter));
	// XPCOM getters hand back an added reference, so the local one is released once the Java
	// filter wrapper exists.
	nsFilter.Release();
	return jFilter;
}

/**
 * @see org.w3c.dom.traversal.NodeIterator#getExpandEntityReferences()
 */
public boolean getExpandEntityReferences() {
	checkThreadAccess();
	boolean[] _retVal = new boolean[1];
	int result = getNodeIterator().GetExpandEntityReferences(_retVal);
	if (result != XPCOM.NS_OK) throw new JDOMException(result);
	return _retVal[0];
}

/**
 * @see org.w3c.dom.traversal.NodeIterator#nextNode()
 */
public Node nextNode() throws DOMException {
	checkThreadAccess();
	int[] _retVal = new int[1];
	// Each call moves the native iterator forward, so repeated calls walk the document in order.
	int result = getNodeIterator().NextNode(_retVal);	
	if (result != XPCOM.NS_OK) throw new JDOMException(result);
	// Zero means the iterator has run past the last node, and this becomes the null that
	// NodeIterator callers test for to end a loop.
	if (_retVal[0] == 0) return null;
	nsIDOMNode nsNode = new nsIDOMNode(_retVal[0]);
	Node jNode = JNode.CreateNode(wrapper, nsNode);
	// The getter's added reference is dropped after CreateNode has built the Java node.
	nsNode.Release();
	return jNode;
}

/**
 * @see org.w3c.dom.traversal.NodeIterator#previousNode()
 */
public Node previousNode() throws DOMException {
	checkThreadAccess();
	int[] _retVal = new int[1];
	int result = getNodeIterator().PreviousNode(_retVal);	
	if (result != XPCOM.NS_OK) throw new JDOMException(result);
	// Zero here means the iterator is already before the first node.
	if (_retVal[0] == 0) return null;
	nsIDOMNode nsNode = new nsIDOMNode(_retVal[0]);
	Node jNode = JNode.CreateNode(wrapper, nsNode);
	nsNode.Release();
	return jNode;
}

/**
 * @see org.w3c.dom.traversal.NodeIterator#getRoot()
 */
public Node getRoot() {
	checkThreadAccess();
	int[] _retVal = new int[1];
	int result = getNodeIterator().GetRoot(_retVal);
	if (result != XPCOM.NS_OK) throw new JDOMException(result);
	// A zero root pointer yields null rather than a wrapped node.
	if (_retVal[0] == 0) return null;
	nsIDOMNode nsNode = new nsIDOMNode(_retVal[0]);
	Node jNode = JNode.CreateNode(wrapper, nsNode);
	nsNode.Release();
	return jNode;
}

/**
 * @see org.w3c.dom.traversal.NodeIterator#detach()
 */
public void detach() {
	checkThreadAccess();
	// After a successful detach, the DOM Traversal standard makes further nextNode or previousNode
	// calls raise INVALID_STATE_ERR, which would reach Java as a JDOMException.
	int result = getNodeIterator().Detach();
	if (result != XPCOM.NS_OK) throw new JDOMException(result);
}

}
