/*
 * Adapts an Internet Explorer COM DOM node to the W3C `Node` interface. It supplies the
 * navigation, value access and tree editing shared by the element, attribute, text, comment and
 * document wrappers. Each working method checks thread access and queries `IHTMLDOMNode` or
 * `IHTMLDOMNode2` from the wrapped `IUnknown`. It makes one call, releases the interface and turns
 * the HRESULT into a return value or a `JDOMException`. Any node the browser hands back goes
 * through `createNode`, which probes the object's interfaces to choose the Java wrapper class and
 * chains it to this node's `IUnknownWrapper`. Collections are wrapped directly as `JNodeList` or
 * `JHTMLAttributeCollection`.
 */
package org.eclipse.swt.browser.ie.dom;

import org.w3c.dom.UserDataHandler;
import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.html.JHTMLAttributeCollection;
import org.eclipse.swt.browser.ie.dom.html.JHTMLDocument;
import org.eclipse.swt.browser.ie.dom.html.JHTMLElement;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IHTMLCommentElement;
import org.eclipse.swt.internal.ole.win32.IHTMLDOMAttribute;
import org.eclipse.swt.internal.ole.win32.IHTMLDOMNode;
import org.eclipse.swt.internal.ole.win32.IHTMLDOMNode2;
import org.eclipse.swt.internal.ole.win32.IHTMLDOMTextNode;
import org.eclipse.swt.internal.ole.win32.IHTMLDocument;
import org.eclipse.swt.internal.ole.win32.IUnknown;
import org.eclipse.swt.internal.ole.win32.VARIANT;
import org.eclipse.swt.ole.win32.Variant2;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public abstract class JNode extends JDOMBase implements Node
{

    public JNode(IUnknownWrapper wrapper)
    {
        super(wrapper);
    }

    /**
     * Returns a new `IHTMLDOMNode` reference the caller must release, or null if the object does
     * not expose it. It performs no thread check, so it is meant to be called only from methods
     * that have already made one.
     */
    private IHTMLDOMNode getHTMLDOMNode()
    {
        int[] ppvObject = new int[1];
        if(getIUnknown().QueryInterface(IHTMLDOMNode.IIDIHTMLDOMNode, ppvObject) == COM.S_OK)
        {
            return new IHTMLDOMNode(ppvObject[0]);
        }
        return null;
    }

    /**
     * `IHTMLDOMNode2` is queried only for `getOwnerDocument`. It follows the same null-on-failure
     * and caller-releases rules.
     */
    private IHTMLDOMNode2 getHTMLDOMNode2()
    {
        int[] ppvObject = new int[1];
        if(getIUnknown().QueryInterface(IHTMLDOMNode2.IIDIHTMLDOMNode2, ppvObject) == COM.S_OK)
        {
            return new IHTMLDOMNode2(ppvObject[0]);
        }
        return null;
    }

    /**
     * Returns null, rather than throwing, when the call fails or yields a null BSTR. Otherwise the
     * BSTR is copied into a Java string and freed.
     */
    public String getNodeName()
    {
        checkThreadAccess();
        IHTMLDOMNode node = getHTMLDOMNode();
        int[] address = new int[1];
        int result = node.getNodeName(address);
        node.Release();
        if (result != COM.S_OK || address[0] == 0)
        {
            return null;
        }
        String value = COMex.StringFromBSTR(address[0]);
        COM.SysFreeString(address[0]);
        return value;
    }

    /**
     * Unlike `getNodeName`, a failed call throws `JDOMException` carrying the HRESULT. The VARIANT
     * is disposed on both paths.
     */
    public String getNodeValue() throws DOMException
    {
        checkThreadAccess();
        IHTMLDOMNode node = getHTMLDOMNode();
        VARIANT pvarAttributeValue = new VARIANT();
        int result = node.getNodeValue(pvarAttributeValue.pData);
        node.Release();
        if (result != COM.S_OK)
        {
            pvarAttributeValue.dispose();
            throw new JDOMException(result);
        }
        Variant2 var = new Variant2();
        var.setData(pvarAttributeValue.pData);
        String value = var.getString();
        pvarAttributeValue.dispose();
        return value;
    }

    /**
     * The VARIANT is disposed and the interface released before the HRESULT is checked, so nothing
     * native outlives a failure.
     */
    public void setNodeValue(String nodeValue) throws DOMException
    {
        checkThreadAccess();
        IHTMLDOMNode node = getHTMLDOMNode();
        VARIANT AttributeValue = new VARIANT(nodeValue);
        int result = node.setNodeValue(AttributeValue);
        node.Release();
        AttributeValue.dispose();
        if (result != COM.S_OK)
        {
            throw new JDOMException(result);
        }
    }

    /**
     * These two members sit outside the W3C `Node` interface and always throw `NOT_SUPPORTED_ERR`.
     */
    public String getOldValue() throws DOMException
    {
        throw new JDOMException(JDOMException.NOT_SUPPORTED_ERR, "not implemented");
    }

    public void setOldValue(String nodeValue) throws DOMException
    {
        throw new JDOMException(JDOMException.NOT_SUPPORTED_ERR, "not implemented");
    }

    /**
     * A failed call returns 0, which matches none of the DOM node-type constants (these start at
     * `ELEMENT_NODE` = 1). Callers can therefore tell failure apart from a real type. A browser
     * value of 3, for example, is cast to (short) 3, which is `TEXT_NODE`.
     */
    public short getNodeType()
    {
        checkThreadAccess();
        IHTMLDOMNode node = getHTMLDOMNode();
        int[] nodeType = new int[1];
        int result = node.getNodeType(nodeType);
        node.Release();
        if(result != COM.S_OK)
        {
            return 0;
        }
        return (short)nodeType[0];
    }

    /**
     * Null covers both a failed call and a node with no parent. Otherwise the parent is wrapped
     * through `createNode` so it gets the matching Java class.
     */
    public Node getParentNode()
    {
        checkThreadAccess();
        IHTMLDOMNode node = getHTMLDOMNode();
        int[] address = new int[1];
        int result = node.getParentNode(address);
        node.Release();
        if (result != COM.S_OK || address[0] == 0)
        {
            return null;
        }
        // `createNode` obtains its own references through `QueryInterface` for the wrappers it
        // builds. The raw out reference is therefore released once the wrapper exists.
        IUnknown unknown = new IUnknown(address[0]);
        Node parentNode = createNode(this.wrapper, unknown);
        unknown.Release();
        return parentNode;
    }

    /**
     * The out reference goes straight into the new wrapper and is not released here, so the
     * `JNodeList` owns it. Null is returned on failure or when the browser gives no collection.
     */
    public NodeList getChildNodes()
    {
        checkThreadAccess();
        IHTMLDOMNode node = getHTMLDOMNode();
        int[] address = new int[1];
        int result = node.getChildNodes(address);
        node.Release();
        if (result != COM.S_OK || address[0] == 0)
        {
            return null;
        }
        IUnknownWrapper wrapper = new IUnknownWrapper(this.wrapper, new IUnknown(address[0]));
        return new JNodeList(wrapper);
    }

    /**
     * `getFirstChild`, `getLastChild`, `getPreviousSibling` and `getNextSibling` share one
     * sequence. Each returns null for a failed call or a missing node, and each wraps a found node
     * through `createNode` before releasing the raw reference.
     */
    public Node getFirstChild()
    {
        checkThreadAccess();
        IHTMLDOMNode node = getHTMLDOMNode();
        int[] address = new int[1];
        int result = node.getFirstChild(address);
        node.Release();
        if (result != COM.S_OK || address[0] == 0)
        {
            return null;
        }
        IUnknown unknown = new IUnknown(address[0]);
        Node parentNode = createNode(this.wrapper, unknown);
        unknown.Release();
        return parentNode;
    }

    public Node getLastChild()
    {
        checkThreadAccess();
        IHTMLDOMNode node = getHTMLDOMNode();
        int[] address = new int[1];
        int result = node.getLastChild(address);
        node.Release();
        if (result != COM.S_OK || address[0] == 0)
        {
            return null;
        }
        IUnknown unknown = new IUnknown(address[0]);
        Node parentNode = createNode(this.wrapper, unknown);
        unknown.Release();
        return parentNode;
    }

    public Node getPreviousSibling()
    {
        checkThreadAccess();
        IHTMLDOMNode node = getHTMLDOMNode();
        int[] address = new int[1];
        int result = node.getPreviousSibling(address);
        node.Release();
        if (result != COM.S_OK || address[0] == 0)
        {
            return null;
        }
        IUnknown unknown = new IUnknown(address[0]);
        Node parentNode = createNode(this.wrapper, unknown);
        unknown.Release();
        return parentNode;
    }

    public Node getNextSibling()
    {
        checkThreadAccess();
        IHTMLDOMNode node = getHTMLDOMNode();
        int[] address = new int[1];
        int result = node.getNextSibling(address);
        node.Release();
        if (result != COM.S_OK || address[0] == 0)
        {
            return null;
        }
        IUnknown unknown = new IUnknown(address[0]);
        Node parentNode = createNode(this.wrapper, unknown);
        unknown.Release();
        return parentNode;
    }

    /**
     * Wraps the browser's attribute collection as a `NamedNodeMap`, handing it the out reference.
     * Null on failure.
     */
    public NamedNodeMap getAttributes()
    {
        checkThreadAccess();
        IHTMLDOMNode node = getHTMLDOMNode();
        int[] address = new int[1];
        int result = node.getAttributes(address);
        node.Release();
        if (result != COM.S_OK || address[0] == 0)
        {
            return null;
        }
        IUnknownWrapper wrapper = new IUnknownWrapper(this.wrapper, new IUnknown(address[0]));
        return new JHTMLAttributeCollection(wrapper);
    }

    /**
     * The owner is always wrapped as a `JHTMLDocument`, without going through `createNode`'s
     * interface probing.
     */
    public Document getOwnerDocument()
    {
        checkThreadAccess();
        IHTMLDOMNode2 node = getHTMLDOMNode2();
        int[] address = new int[1];
        int result = node.getOwnerDocument(address);
        node.Release();
        if (result != COM.S_OK || address[0] == 0)
        {
            return null;
        }
        IUnknownWrapper wrapper = new IUnknownWrapper(this.wrapper, new IUnknown(address[0]));
        return new JHTMLDocument(wrapper);
    }

    /**
     * Both arguments must be JNodes, except that a null refChild appends newChild at the end.
     * The returned Node is a new wrapper around the inserted
     * object, so it is not == to newChild even when both stand for the same DOM node.
     */
    public Node insertBefore(Node newChild, Node refChild) throws DOMException
    {
        checkThreadAccess();
        if (refChild == null)
        {
            return appendChild(newChild);
        }
        // Three separate interface references are taken here: this node, the new child and the
        // reference child. Each is released after the call.
        IHTMLDOMNode node = getHTMLDOMNode();
        IHTMLDOMNode newChildNode = ((JNode) newChild).getHTMLDOMNode();
        IHTMLDOMNode refChildNode = ((JNode) refChild).getHTMLDOMNode();
        // The browser takes the reference child as a VARIANT holding the node interface. The
        // VARIANT is disposed after the call, whatever the result.
        VARIANT before = new VARIANT(refChildNode);
        int[] newChild1 = new int[1];
        int result = node.insertBefore(newChildNode.getAddress(), before, newChild1);
        node.Release();
        newChildNode.Release();
        refChildNode.Release();
        before.dispose();
        if (result != COM.S_OK)
        {
            throw new JDOMException(result);
        }
        // A successful call that returns no node gives null instead of a wrapper.
        if (newChild1[0] == 0)
        {
            return null;
        }

        IUnknown unknown = new IUnknown(newChild1[0]);
        Node newNode = createNode(this.wrapper, unknown);
        unknown.Release();
        return newNode;
    }

    /**
     * Both arguments must be `JNode`s. The order is browser-defined: the new node's address comes
     * before the old one's, mirroring the W3C parameter order.
     */
    public Node replaceChild(Node newChild, Node oldChild) throws DOMException
    {
        checkThreadAccess();
        IHTMLDOMNode node = getHTMLDOMNode();
        IHTMLDOMNode newChildNode = ((JNode) newChild).getHTMLDOMNode();
        IHTMLDOMNode oldChildNode = ((JNode) oldChild).getHTMLDOMNode();
        int[] newChild1 = new int[1];
        int result = node.replaceChild(newChildNode.getAddress(), oldChildNode.getAddress(), newChild1);
        node.Release();
        newChildNode.Release();
        oldChildNode.Release();
        // Every interface reference has been released by this point, so throwing here leaks none
        // of them.
        if (result != COM.S_OK)
        {
            throw new JDOMException(result);
        }
        if (newChild1[0] == 0)
        {
            return null;
        }
        IUnknown unknown = new IUnknown(newChild1[0]);
        Node newNode = createNode(this.wrapper, unknown);
        unknown.Release();
        return newNode;
    }

    /**
     * `oldChild` must be a `JNode`. The out value holds the node the browser reports as removed,
     * which is wrapped through `createNode` like the other tree edits.
     */
    public Node removeChild(Node oldChild) throws DOMException
    {
        checkThreadAccess();
        IHTMLDOMNode node = getHTMLDOMNode();
        IHTMLDOMNode oldChildNode = ((JNode) oldChild).getHTMLDOMNode();
        int[] newChild1 = new int[1];
        int result2 = node.removeChild(oldChildNode.getAddress(), newChild1);
        node.Release();
        oldChildNode.Release();
        if (result2 != COM.S_OK)
        {
            throw new JDOMException(result2);
        }
        if (newChild1[0] == 0)
        {
            return null;
        }
        IUnknown unknown = new IUnknown(newChild1[0]);
        Node newNode = createNode(this.wrapper, unknown);
        unknown.Release();
        return newNode;
    }

    /**
     * `insertBefore` delegates here when its reference child is null. The node is added as the
     * last child and the browser's returned node is rewrapped, so the result is a new Java object.
     */
    public Node appendChild(Node newChild) throws DOMException
    {
        checkThreadAccess();
        IHTMLDOMNode node = getHTMLDOMNode();
        IHTMLDOMNode newChildNode = ((JNode) newChild).getHTMLDOMNode();
        int[] newChild1 = new int[1];
        int result = node.appendChild(newChildNode.getAddress(), newChild1);
        node.Release();
        newChildNode.Release();
        if (result != COM.S_OK)
        {
            throw new JDOMException(result);
        }
        if (newChild1[0] == 0)
        {
            return null;
        }
        IUnknown unknown = new IUnknown(newChild1[0]);
        Node newNode = createNode(this.wrapper, unknown);
        unknown.Release();
        return newNode;
    }

    /**
     * A failed call is reported as `false` rather than as an exception.
     */
    public boolean hasChildNodes()
    {
        checkThreadAccess();
        IHTMLDOMNode node = getHTMLDOMNode();
        int[] newChild1 = new int[1];
        int result = node.hasChildNodes(newChild1);
        node.Release();
        if (result != COM.S_OK)
        {
            return false;
        }
        // The browser's boolean is tested against zero instead of one. A COM `VARIANT_TRUE` is -1,
        // so `newChild1[0] == 1` would be false for a node that has children.
        return newChild1[0] != 0;
    }

    /**
     * This is an `IHTMLDOMNode` operation outside the W3C `Node` interface: it puts `newNode` in
     * this node's place. It throws on a failed HRESULT like the W3C tree edits.
     */
    public Node replaceNode(Node newNode)
    {
        checkThreadAccess();
        IHTMLDOMNode thisNode = getHTMLDOMNode();
        IHTMLDOMNode newChildNode = ((JNode) newNode).getHTMLDOMNode();
        int[] newChild1 = new int[1];
        int result = thisNode.replaceNode(newChildNode.getAddress(), newChild1);
        thisNode.Release();
        newChildNode.Release();
        if (result != COM.S_OK)
        {
            throw new JDOMException(result);
        }
        if (newChild1[0] == 0)
        {
            return null;
        }
        IUnknown unknown = new IUnknown(newChild1[0]);
        Node node = createNode(this.wrapper, unknown);
        unknown.Release();
        return node;
    }

    /**
     * `deep` is mapped to `VARIANT_TRUE` or `VARIANT_FALSE`. Unlike `replaceNode` and
     * `removeChild`, a failed call returns null instead of throwing.
     */
    public Node removeNode(boolean deep)
    {
        checkThreadAccess();
        IHTMLDOMNode thisNode = getHTMLDOMNode();
        int[] newChild1 = new int[1];
        int result = thisNode.removeNode(deep ? COM.VARIANT_TRUE : COM.VARIANT_FALSE, newChild1);
        thisNode.Release();
        if (result != COM.S_OK || newChild1[0] == 0)
        {
            return null;
        }
        IUnknown unknown = new IUnknown(newChild1[0]);
        Node node = createNode(this.wrapper, unknown);
        unknown.Release();
        return node;
    }

    /**
     * A failed clone returns null rather than throwing. The clone's wrapper type is chosen by
     * `createNode` from the interfaces the copy exposes.
     */
    public Node cloneNode(boolean deep)
    {
        checkThreadAccess();
        IHTMLDOMNode thisNode = getHTMLDOMNode();
        int[] newChild = new int[1];
        int result = thisNode.cloneNode(deep ? COM.VARIANT_TRUE : COM.VARIANT_FALSE, newChild);
        thisNode.Release();
        if (result != COM.S_OK || newChild[0] == 0)
        {
            return null;
        }

        IUnknown unknown = new IUnknown(newChild[0]);
        Node newNode = createNode(this.wrapper, unknown);
        unknown.Release();
        return newNode;
    }

    /**
     * The unsupported W3C members from here to `hasAttributes` all throw `NOT_SUPPORTED_ERR`. The
     * one exception is `getLocalName`.
     */
    public void normalize()
    {
        throw new JDOMException(JDOMException.NOT_SUPPORTED_ERR, "not implemented");
    }

    public boolean isSupported(String feature, String version)
    {
        throw new JDOMException(JDOMException.NOT_SUPPORTED_ERR, "not implemented");
    }

    public String getNamespaceURI()
    {
        throw new JDOMException(JDOMException.NOT_SUPPORTED_ERR, "not implemented");
    }

    public String getPrefix()
    {
        throw new JDOMException(JDOMException.NOT_SUPPORTED_ERR, "not implemented");
    }

    public void setPrefix(String prefix) throws DOMException
    {
        throw new JDOMException(JDOMException.NOT_SUPPORTED_ERR, "not implemented");
    }

    /**
     * Returns null instead of throwing.
     */
    public String getLocalName()
    {
        return null;
    }

    public boolean hasAttributes()
    {
        throw new JDOMException(JDOMException.NOT_SUPPORTED_ERR, "not implemented");
    }

    /**
     * An `IHTMLDOMNode` operation outside the W3C interface. `otherNode` must be a `JNode`, and a
     * failed HRESULT throws after both interfaces are released.
     */
    public Node swapNode(Node otherNode) throws DOMException
    {
        checkThreadAccess();
        IHTMLDOMNode node = getHTMLDOMNode();
        IHTMLDOMNode otherNode2 = ((JNode) otherNode).getHTMLDOMNode();
        int[] newChild = new int[1];
        int result = node.swapNode(otherNode2.getAddress(), newChild);
        node.Release();
        otherNode2.Release();
        if (result != COM.S_OK)
        {
            throw new JDOMException(result);
        }
        if (newChild[0] == 0)
        {
            return null;
        }
        IUnknown unknown = new IUnknown(newChild[0]);
        Node newNode = createNode(this.wrapper, unknown);
        unknown.Release();
        return newNode;
    }

    /**
     * Picks the Java wrapper for a COM node by querying `IHTMLDocument`, `IHTMLDOMAttribute`,
     * `IHTMLCommentElement` and `IHTMLDOMTextNode` in that order. The first interface the object
     * answers decides the class. If none answers, it falls back to
     * `JHTMLElement.createHTMLElement`, and returns null when that also gives nothing. A null
     * `element` returns null at once. The wrapper is chained to the given parent wrapper.
     */
    public static Node createNode(IUnknownWrapper wrapper, IUnknown element)
    {
        if (null == element)
        {
            return null;
        }
        int[] ppvObject = new int[1];
        // The probes share one out slot and stop at the first success. The specific node kinds are
        // therefore tried before the general element fallback, and an object answering several
        // probes gets the earliest match.
        if (element.QueryInterface(IHTMLDocument.IIDIHTMLDocument, ppvObject) == COM.S_OK)
        {
            return new JHTMLDocument(new IUnknownWrapper(wrapper, new IUnknown(ppvObject[0])));
        }
        if (element.QueryInterface(IHTMLDOMAttribute.IIDIHTMLDOMAttribute, ppvObject) == COM.S_OK)
        {
            return new JAttr(new IUnknownWrapper(wrapper, new IUnknown(ppvObject[0])));
        }
        if (element.QueryInterface(IHTMLCommentElement.IIDIHTMLCommentElement, ppvObject) == COM.S_OK)
        {
            return new JComment(new IUnknownWrapper(wrapper, new IUnknown(ppvObject[0])));
        }
        if (element.QueryInterface(IHTMLDOMTextNode.IIDIHTMLDOMTextNode, ppvObject) == COM.S_OK)
        {
            return new JText(new IUnknownWrapper(wrapper, new IUnknown(ppvObject[0])));
        }

        JHTMLElement htmlElement = JHTMLElement.createHTMLElement(wrapper, element);
        if (htmlElement != null)
        {
            return htmlElement;
        }
        return null;
    }

	// DOM Level 3 (the JDK's org.w3c.dom): the browser's DOM is Level 2.
	public String getBaseURI() {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented"); //$NON-NLS-1$
	}

	/**
	 * All the remaining DOM Level 3 members through `getUserData` throw `NOT_SUPPORTED_ERR`, so
	 * user data cannot be attached to these nodes.
	 */
	public short compareDocumentPosition(Node other) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented"); //$NON-NLS-1$
	}

	public String getTextContent() throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented"); //$NON-NLS-1$
	}

	public void setTextContent(String textContent) throws DOMException {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented"); //$NON-NLS-1$
	}

	public boolean isSameNode(Node other) {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented"); //$NON-NLS-1$
	}

	public String lookupPrefix(String namespaceURI) {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented"); //$NON-NLS-1$
	}

	public boolean isDefaultNamespace(String namespaceURI) {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented"); //$NON-NLS-1$
	}

	public String lookupNamespaceURI(String prefix) {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented"); //$NON-NLS-1$
	}

	public boolean isEqualNode(Node arg) {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented"); //$NON-NLS-1$
	}

	public Object getFeature(String feature, String version) {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented"); //$NON-NLS-1$
	}

	public Object setUserData(String key, Object data, UserDataHandler handler) {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented"); //$NON-NLS-1$
	}

	public Object getUserData(String key) {
		throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented"); //$NON-NLS-1$
	}
}
