/*
 * Exposes a native named node map as a W3C NamedNodeMap. Each method first checks the calling
 * thread. Names go in as DOMStrings that are freed right after the native call, and a nonzero
 * native result throws JDOMException. A returned address of zero yields null. Otherwise the
 * address is wrapped in a temporary nsIDOMNode, JNode.CreateNode builds the matching Java node
 * under this map's wrapper, and the temporary is released.
 */
package org.eclipse.swt.browser.mozilla.dom;

import org.eclipse.swt.browser.nsISupportsWrapper;
import org.eclipse.swt.internal.mozilla.DOMString;
import org.eclipse.swt.internal.mozilla.nsIDOMNamedNodeMap;
import org.eclipse.swt.internal.mozilla.nsIDOMNode;
import org.w3c.dom.DOMException;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

final public class JNamedNodeMap extends JDOMBase implements NamedNodeMap {
	JNamedNodeMap(nsISupportsWrapper wrapper) {
		super(wrapper);
	}

	/**
	 * No native pointer is kept as a field; the shared wrapper's object is cast each time, so that
	 * wrapper must hold a named node map.
	 */
	private nsIDOMNamedNodeMap getDOMNamedNodeMap() {
		return (nsIDOMNamedNodeMap)wrapper.getnsISupports();
	}

	public Node getNamedItem(String name) {
		checkThreadAccess();
		
		DOMString nameStr = new DOMString(name);
		int[] retVal = new int[1];
		int rc = getDOMNamedNodeMap().GetNamedItem(nameStr.getAddress(), retVal);
		// The name is freed before the result check, so it is not leaked when the exception is
		// thrown.
		nameStr.freeMemory();
		if (rc != 0) {
			throw new JDOMException(rc);
		}
		if (retVal[0] == 0) {
			return null;
		}
		nsIDOMNode node = new nsIDOMNode(retVal[0]);
		Node res = JNode.CreateNode(wrapper,node);
		// Release comes only after CreateNode, so the native node is still referenced while its
		// Java node is built.
		node.Release();
		return res;		
	}

	public Node setNamedItem(Node newNode) throws DOMException {
		checkThreadAccess();
		
		// A null node is rejected with INVALID_ACCESS_ERR before the cast and the getDOMNode call
		// below.
		if (newNode==null)
			throw new JDOMException(DOMException.INVALID_ACCESS_ERR,"null argument");

		// Only nodes from this wrapper layer can be passed; any other Node implementation fails
		// this cast with ClassCastException.
		JNode jNode = (JNode)newNode;
		int[] retVal = new int[1];
		int rc = getDOMNamedNodeMap().SetNamedItem(jNode.getDOMNode().getAddress(), retVal);
		if (rc != 0) {
			throw new JDOMException(rc);
		}
		// A zero address means no existing node was replaced, so null is returned.
		if (retVal[0] == 0) {
			return null;
		}
		nsIDOMNode nsNode = new nsIDOMNode(retVal[0]);
		Node res = JNode.CreateNode(wrapper,nsNode);
		nsNode.Release();
		return res;		
	}
	
	public Node removeNamedItem(String name) throws DOMException {
		checkThreadAccess();
		
		DOMString nameStr = new DOMString(name);
		int[] retVal = new int[1];
		int rc = getDOMNamedNodeMap().RemoveNamedItem(nameStr.getAddress(), retVal);
		nameStr.freeMemory();
		if (rc != 0) {
			throw new JDOMException(rc);
		}
		if (retVal[0] == 0) {
			return null;
		}
		nsIDOMNode node = new nsIDOMNode(retVal[0]);
		Node res = JNode.CreateNode(wrapper,node);
		node.Release();
		return res;
	}

	public Node item(int index) {
		checkThreadAccess();
		
		int[] retVal = new int[1];
		// Index bounds are left to the native map. A zero address comes back as null, and a
		// nonzero result code throws.
		int rc = getDOMNamedNodeMap().Item(index, retVal);
		if (rc != 0)
			throw new JDOMException(rc);
		if (retVal[0] == 0)
			return null;
		
		nsIDOMNode node = new nsIDOMNode(retVal[0]);
		Node res = JNode.CreateNode(wrapper,node);
		node.Release();
		return res;
	}

	public int getLength() {
		checkThreadAccess();
		
		int[] retVal = new int[1];
		// The count is written by the native call into the one-element out array.
		int rc = getDOMNamedNodeMap().GetLength(retVal);
		if (rc != 0)
			throw new JDOMException(rc);
		return retVal[0];
	}

	public Node getNamedItemNS(String namespaceURI, String localName) {
		checkThreadAccess();
		
		DOMString namespaceStr = new DOMString(namespaceURI);
		DOMString localStr = new DOMString(localName);
		int[] retVal = new int[1];
		int rc = getDOMNamedNodeMap().GetNamedItemNS(namespaceStr.getAddress(), localStr.getAddress(), retVal);
		// Both strings are freed before the result check, so neither leaks on failure.
		namespaceStr.freeMemory();
		localStr.freeMemory();
		if (rc != 0) {
			throw new JDOMException(rc);
		}
		if (retVal[0] == 0) {
			return null;
		}
		nsIDOMNode node = new nsIDOMNode(retVal[0]);
		Node res = JNode.CreateNode(wrapper,node);
		node.Release();
		return res;		
	}

	public Node setNamedItemNS(Node newNode) throws DOMException {
		checkThreadAccess();
		
		if (newNode==null)
			throw new JDOMException(DOMException.INVALID_ACCESS_ERR,"null argument");
		
		if (newNode==null)
			throw new JDOMException(DOMException.INVALID_ACCESS_ERR,"null argument");

		// As in setNamedItem, the node must be a JNode so that its native address can be passed.
		JNode jNode = (JNode)newNode;
		int[] retVal = new int[1];
		int rc = getDOMNamedNodeMap().SetNamedItemNS(jNode.getDOMNode().getAddress(), retVal);
		if (rc != 0) {
			throw new JDOMException(rc);
		}
		if (retVal[0] == 0) {
			return null;
		}
		nsIDOMNode nsNode = new nsIDOMNode(retVal[0]);
		Node res = JNode.CreateNode(wrapper,nsNode);
		nsNode.Release();
		return res;	
	}

	public Node removeNamedItemNS(String namespaceURI, String localName) throws DOMException {
		checkThreadAccess();
		
		DOMString namespaceStr = new DOMString(namespaceURI);
		DOMString localStr = new DOMString(localName);
		int[] retVal = new int[1];
		int rc = getDOMNamedNodeMap().RemoveNamedItemNS(namespaceStr.getAddress(), localStr.getAddress(), retVal);
		namespaceStr.freeMemory();
		localStr.freeMemory();
		if (rc != 0) {
			throw new JDOMException(rc);
		}
		// A zero address means nothing matched that namespace and local name, so null is returned
		// instead of a removed node.
		if (retVal[0] == 0) {
			return null;
		}
		nsIDOMNode node = new nsIDOMNode(retVal[0]);
		Node res = JNode.CreateNode(wrapper,node);
		node.Release();
		return res;
	}
}
