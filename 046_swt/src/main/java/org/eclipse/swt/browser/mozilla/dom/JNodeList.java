package org.eclipse.swt.browser.mozilla.dom;

import org.eclipse.swt.browser.nsISupportsWrapper;
import org.eclipse.swt.internal.mozilla.XPCOM;
import org.eclipse.swt.internal.mozilla.nsIDOMNode;
import org.eclipse.swt.internal.mozilla.nsIDOMNodeList;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 
 * The NodeList interface provides the abstraction of an 
 * ordered collection of nodes, without defining or constraining 
 * how this collection is implemented. NodeList objects in DOM 
 * are live.
 *
 */
public final class JNodeList extends JDOMBase implements NodeList{

	/**
	 *  just init 
	 */
public JNodeList(nsISupportsWrapper nsI){
	super(nsI);
}

private nsIDOMNodeList getDOMNodeMList(){
	return (nsIDOMNodeList)wrapper.getnsISupports();
}

/**
 * The number of nodes in the list. The range of valid child 
 * node indices is 0 to length-1 inclusive.
 *
 */
public int getLength(){
	checkThreadAccess();
	int[] retVal = new int[1];
	int rc = getDOMNodeMList().GetLength(retVal);
    if(rc!=XPCOM.NS_OK) throw new JDOMException(rc);

	return retVal[0];
}

/**
 * Returns the indexth item in the collection. If index is greater 
 * than or equal to the number of nodes in the list, this returns null.
 * index
 * Index into the collection.
 * @param index
 * @return
 * Node The node at the indexth position in the NodeList, 
 * or null if that is not a valid index.
 */
public Node item(int index) {
	checkThreadAccess();
	int[] retVal = new int[1];
	// The index is passed through unchecked. The native list reports no node for an index at or
	// past the length, and that becomes null below.
	int rc = getDOMNodeMList().Item(index,retVal);
    if(rc!=XPCOM.NS_OK) throw new JDOMException(rc);
    if(retVal[0]==0) return null;
    nsIDOMNode e = new nsIDOMNode(retVal[0]);
    // Each item is wrapped through CreateNode, so its class follows the native node type and the
    // result may be null.
    Node res = JNode.CreateNode(wrapper,e);
    e.Release();
    return res;

}

}
