/*
 * Adapts a native XPCOM node filter to the W3C NodeFilter interface. The package-private
 * constructor means instances are built inside this package, as the iterator and tree walker
 * getters do with the filter pointer they receive. acceptNode turns the Java node into its native
 * pointer, asks the native filter, and returns its verdict.
 */
package org.eclipse.swt.browser.mozilla.dom.traversal;

import org.eclipse.swt.browser.mozilla.dom.JDOMBase;
import org.eclipse.swt.browser.mozilla.dom.JDOMException;
import org.eclipse.swt.browser.mozilla.dom.JNode;
import org.eclipse.swt.browser.nsISupportsWrapper;
import org.eclipse.swt.internal.mozilla.XPCOM;
import org.eclipse.swt.internal.mozilla.nsIDOMNode;
import org.eclipse.swt.internal.mozilla.nsIDOMNodeFilter;
import org.w3c.dom.Node;
import org.w3c.dom.traversal.NodeFilter;

/**
 * JNodeFilter
 *
 */
public final class JNodeFilter extends JDOMBase 
									implements NodeFilter {

/******************************************************************************
 * Constructors
 */
JNodeFilter(nsISupportsWrapper wrapper) {
	super(wrapper);
}

/******************************************************************************
 * Methods
 */
public nsIDOMNodeFilter getNodeFilter() {
	// The wrapped object is cast straight to nsIDOMNodeFilter, so the wrapper must have been built
	// around a node filter.
	return (nsIDOMNodeFilter) wrapper.getnsISupports();
}

/******************************************************************************
 * org.w3c.dom.traversal.NodeFilter
 */
public short acceptNode(Node n) {
	// Thread access is checked before anything touches the native object, as in every DOM method
	// here.
	checkThreadAccess();
	nsIDOMNode aNode = null;
	Object _sync0 = null;
	// Only a JNode or null may be passed: any other Node implementation fails this cast, and null
	// reaches native code as address 0.
	if (n != null) aNode = ((JNode) n).getDOMNode();
	short[] _retVal = new short[1];
	// The verdict comes back through a one-slot out array, and in the DOM Traversal standard it is
	// one of FILTER_ACCEPT (1), FILTER_REJECT (2) or FILTER_SKIP (3).
	int result = getNodeFilter().AcceptNode(aNode != null ? aNode.getAddress() : 0, _retVal);
	// Any non-NS_OK status from native code becomes a JDOMException carrying that code.
	if (result != XPCOM.NS_OK) throw new JDOMException(result);
	return _retVal[0];
}

}
