package org.eclipse.swt.browser.mozilla.dom;

import org.w3c.dom.TypeInfo;
import org.eclipse.swt.browser.nsISupportsWrapper;
import org.eclipse.swt.internal.mozilla.DOMString;
import org.eclipse.swt.internal.mozilla.nsIDOMAttr;
import org.eclipse.swt.internal.mozilla.nsIDOMElement;
import org.eclipse.swt.internal.mozilla.nsIDOMNodeList;
import org.w3c.dom.Attr;
import org.w3c.dom.DOMException;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Base for DOM element wrappers over the native element interface, and the wrapper of an element
 * that is not an HTML element. Each accessor checks the calling thread first. A nonzero native
 * result becomes a JDOMException, except in getAttribute, which returns null.
 */
public class JElement extends JNode implements Element {
	
	public JElement(nsISupportsWrapper element) {
		super(element);
	}
	
	/**
	 * The cast holds only while the wrapped native node implements the element interface; any
	 * other node type fails here with ClassCastException.
	 */
	protected nsIDOMElement getElement() {
		return (nsIDOMElement)getDOMNode();
	}

	/**
	 * @return The name of the element.
	 */
	public String getTagName() { 
		checkThreadAccess();
		
		// The DOMString owns native memory that freeMemory releases, so every path out of this
		// method frees it once, including the error path.
		DOMString tagName = new DOMString();
		int rc = getElement().GetTagName(tagName.getAddress());
		if (rc != 0) {
			tagName.freeMemory();
			throw new JDOMException(rc);
		}
		// Copy the value into a Java String before freeing; the buffer is never read after
		// freeMemory.
		String retVal = tagName.toString();
		tagName.freeMemory();
		return retVal;
	}
	
	//
	// Method to access attributes by name
	//
	
	/**
	 * Retrieves an attribute value by name.
	 * 
	 * @param name The name of the attribute to retrieve.
	 * @return The <code>Attr</code> value as a string, or <code>null</code> if
	 * the value could not be retrieved.
	 */
	public String getAttribute(String name) { 
		checkThreadAccess();
		
		DOMString nameStr = new DOMString(name);
		DOMString valueStr = new DOMString();
		int rc = getElement().GetAttribute(nameStr.getAddress(), valueStr.getAddress());
		// The name buffer is freed straight after the call, before the result code is checked, so
		// neither exit path leaks it.
		nameStr.freeMemory();
		// Unlike the other methods here, a failed native call yields null rather than a
		// JDOMException.
		if (rc != 0) {
			checkThreadAccess();
			valueStr.freeMemory();
			return null;
		}
		String retVal = valueStr.toString();
		valueStr.freeMemory();
		return retVal;
	}
	
	/**
	 * Adds a new attribute. If an attribute with that name is already present 
	 * in the element, its value is changed to be that of the value parameter.
	 * <br> To set an attribute with a qualified name and namespace URI, use the 
	 * <code>setAttributeNS</code> method.
	 * 
	 * @param name The name of the attribute to create or alter.
	 * @param value Value to set in string form.
	 * @exception DOMException Raised if the underlying DOM call fails.
	 */
	public void setAttribute(String name, String value) 	throws DOMException {
		checkThreadAccess();
		DOMString nameStr = new DOMString(name);
		DOMString valueStr = new DOMString(value);
		int rc = getElement().SetAttribute(nameStr.getAddress(), valueStr.getAddress());
		nameStr.freeMemory();
		valueStr.freeMemory();
		if (rc != 0)
			throw new JDOMException(rc);
	}
	
	/**
	 * Removes an attribute by name.
	 *
	 * @param name The name of the attribute to remove.
	 * @exception DOMException Raised if the underlying DOM call fails.
	 */
	public void removeAttribute(String name) 
						throws DOMException { 
		checkThreadAccess();
		
		DOMString nameStr = new DOMString(name);
		int rc = getElement().RemoveAttribute(nameStr.getAddress());
		nameStr.freeMemory();
		if (rc != 0)
			throw new JDOMException(rc);
	}

	
	/**
	 * Retrieves an <code>Attr</code> node by name.
	 * <br> To retrieve an attribute node with a qualified name and namespace URI, 
	 * use the <code>getAttributeNodeNS</code> method.
	 * 
	 * @param name The name (<code>nodeName</code>) of the attribute to retrieve.
	 * @return The <code>Attr</code> node with the specified attribute name or 
	 *   <code>null</code> if there is no such attribute.
	 */
	public Attr getAttributeNode(String name) { 
		checkThreadAccess();
		
		DOMString nameStr = new DOMString(name);
		// One-slot array that receives the native pointer written by the call.
		int[] retVal = new int[1];
		int rc = getElement().GetAttributeNode(nameStr.getAddress(), retVal);
		nameStr.freeMemory();
		if (rc != 0) {
			throw new JDOMException(rc);
		}
		// A zero pointer with a success code means no attribute has that name; this returns null,
		// not an exception.
		if (retVal[0] == 0) {
			return null;
		}
		nsIDOMAttr attr = new nsIDOMAttr(retVal[0]);
		Attr res= new JAttr(new nsISupportsWrapper(wrapper, attr));
		// Release the reference handed back by the native call only after the wrapper has been
		// built around it; releasing first could free the attribute before it is wrapped.
		attr.Release();
		return res;
	}
	
	/**
	 * Adds a new attribute node. If an attribute with that name (<code>nodeName</code>) 
	 * is already present in the element, it is replaced by the new one.
	 * <p>To add a new attribute node with a qualified name and namespace URI, 
	 * use the <code>setAttributeNodeNS</code> method.
	 * 
	 * @param newAttr The <code>Attr</code> node to add to the attribute list.
	 * @return The replaced <code>Attr</code> node, or <code>null</code> if none 
	 *   was replaced.
	 * @exception DOMException Raised if the underlying DOM call fails.
	 */ 
	public Attr setAttributeNode(Attr newAttr) throws DOMException {
		checkThreadAccess();
		
		// Only attributes from this package can be passed: any other Attr implementation throws
		// ClassCastException, and null throws NullPointerException at getAttr.
		JAttr jAttr = (JAttr)newAttr;
		int[] retVal = new int[1];
		int rc = getElement().SetAttributeNode(jAttr.getAttr().getAddress(), retVal);
		if (rc != 0)
			throw new JDOMException(rc);
		// A zero pointer means no attribute was replaced.
		if (retVal[0] == 0)
			return null;
		nsIDOMAttr attr = new nsIDOMAttr(retVal[0]);
		Attr res = new JAttr(new nsISupportsWrapper(wrapper, attr));
		attr.Release();
		return res;
	}
	
	/**
	 * Removes the specified attribute node.
	 * 
	 * @param oldAttr The <code>Attr</code> node to remove from the attribute list.
	 * @return The <code>Attr</code> node that was removed, or <code>null</code>.
	 * @exception DOMException Raised if the underlying DOM call fails.
	 */ 
	public Attr removeAttributeNode(Attr oldAttr) throws DOMException {
		checkThreadAccess();
		
		// Same cast rule as setAttributeNode: oldAttr must be a non-null JAttr.
		JAttr jAttr = (JAttr)oldAttr;
		int[] retVal = new int[1];
		int rc = getElement().RemoveAttributeNode(jAttr.getAttr().getAddress(), retVal);
		if (rc != 0)
			throw new JDOMException(rc);
		if (retVal[0] == 0)
			return null;
		nsIDOMAttr attr = new nsIDOMAttr(retVal[0]);
		Attr res = new JAttr(new nsISupportsWrapper(wrapper, attr));
		attr.Release();
		return res;
	}

	/**
	 * Returns a <code>NodeList</code> of all descendant 
	 * <code>Element</code>s with a given tag name.
	 * <br> To obtain a <code>NodeList</code> of elements with a given tag name 
	 * and namespace, use the <code>getElementsByTagNameNS</code> method.
	 * 
	 * @param name The name of the tag to match on.
	 * @return Returns the list of matched elements, or <code>null</code> if no 
	 * list was returned.
	 */ 
	
	public NodeList getElementsByTagName(String name) { 
		checkThreadAccess();
		
		DOMString nameStr = new DOMString(name);
		int[] retVal = new int[1];
		int rc = getElement().GetElementsByTagName(nameStr.getAddress(), retVal);
		nameStr.freeMemory();
		if (rc != 0)
			throw new JDOMException(rc);
		// A zero pointer with a success code yields null instead of an empty list.
		if (retVal[0] == 0)
			return null;
		nsIDOMNodeList nodeList = new nsIDOMNodeList(retVal[0]);
		JNodeList res = new JNodeList(new nsISupportsWrapper(wrapper, nodeList));
		// Drop the returned reference once the JNodeList wrapper exists, as for attributes above.
		nodeList.Release();
		return res;
	}
	
	/**
	 * Retrieves an attribute value by local name and namespace URI.
	 * 
	 * @param namespaceURI The namespace URI of the attribute to retrieve.
	 * @param localName The local name of the attribute to retrieve.
	 * @return The <code>Attr</code> value as a string.
	 */
	public String getAttributeNS(String namespaceURI, String localName) 
						{ 
		checkThreadAccess();
		
		DOMString namespaceStr = new DOMString(namespaceURI);
		DOMString localStr = new DOMString(localName);
		DOMString valueStr = new DOMString();
		int rc = getElement().GetAttributeNS(namespaceStr.getAddress(), localStr.getAddress(), valueStr.getAddress());
		// Failure here throws, unlike getAttribute; all three buffers are freed before the throw.
		if (rc != 0) {
			namespaceStr.freeMemory();
			localStr.freeMemory();
			valueStr.freeMemory();
			throw new JDOMException(rc);
		}
		// Read the value before the three buffers are released below.
		String retVal = valueStr.toString();
		namespaceStr.freeMemory();
		localStr.freeMemory();
		valueStr.freeMemory();
		return retVal;
	}
	
	/**
	 * Adds a new attribute. If an attribute with the same local name and 
	 * namespace URI is already present on the element, its value is changed 
	 * to be the <code>value</code> parameter.
	 * 
	 * @param namespaceURI The namespace URI of the attribute to create or 
	 *   alter.
	 * @param qualifiedName The qualified name of the attribute to create or 
	 *   alter.
	 * @param value The value to set in string form.
	 * @exception DOMException Raised if the underlying DOM call fails.
	 */
	
	public void setAttributeNS(String namespaceURI, 
							   String qualifiedName, 
							   String value) 
						throws DOMException { 
		checkThreadAccess();
		
		DOMString namespaceStr = new DOMString(namespaceURI);
		DOMString qualifiedStr = new DOMString(qualifiedName);
		DOMString valueStr = new DOMString(value);
		int rc = getElement().SetAttributeNS(namespaceStr.getAddress(), qualifiedStr.getAddress(), valueStr.getAddress());
		namespaceStr.freeMemory();
		qualifiedStr.freeMemory();
		valueStr.freeMemory();
		if (rc != 0)
			throw new JDOMException(rc);
	}
	
	/**
	 * Removes an attribute by local name and namespace URI.
	 * 
	 * @param namespaceURI The namespace URI of the attribute to remove.
	 * @param localName The local name of the attribute to remove.
	 * @exception DOMException Raised if the underlying DOM call fails.
	 */
	public void 	removeAttributeNS(String namespaceURI, String localName) throws DOMException { 
		checkThreadAccess();
		
		DOMString namespaceStr = new DOMString(namespaceURI);
		DOMString localStr = new DOMString(localName);
		int rc = getElement().RemoveAttributeNS(namespaceStr.getAddress(), localStr.getAddress());
		namespaceStr.freeMemory();
		localStr.freeMemory();
		if (rc != 0)
			throw new JDOMException(rc);
	}


	
	/**
	 * Retrieves an <code>Attr</code> node by local name and namespace URI.
	 * @param namespaceURI The namespace URI of the attribute to retrieve.
	 * @param localName The local name of the attribute to retrieve.
	 * @return The <code>Attr</code> node with the specified attribute local 
	 *   name and namespace URI or <code>null</code> if there is no such attribute.
	 */ 
	public Attr getAttributeNodeNS(String namespaceURI, String localName) { 
		checkThreadAccess();
		
		DOMString namespaceStr = new DOMString(namespaceURI);
		DOMString localStr = new DOMString(localName);
		int[] retVal = new int[1];
		int rc = getElement().GetAttributeNodeNS(namespaceStr.getAddress(), localStr.getAddress(), retVal);
		namespaceStr.freeMemory();
		localStr.freeMemory();
		if (rc != 0)
			throw new JDOMException(rc);
		if (retVal[0] == 0)
			return null;
		nsIDOMAttr attr = new nsIDOMAttr(retVal[0]);
		Attr res = new JAttr(new nsISupportsWrapper(wrapper, attr));
		attr.Release();
		return res;
	}
	/**
	 * Adds a new attribute node. If an attribute with the same local name and 
	 * namespace URI is already present in the element, it is replaced by the 
	 * new one.
	 * @param newAttr The <code>Attr</code> node to add to the attribute list.
	 * 
	 * @return If the <code>newAttr</code> attribute replaces an existing attribute, 
	 *   the replaced <code>Attr</code> node is returned, otherwise 
	 *   <code>null</code> is returned.
	 * @exception DOMException Raised if the underlying DOM call fails.
	 */ 
	public Attr 	setAttributeNodeNS(Attr newAttr) throws DOMException { 
		checkThreadAccess();
		
		// Same JAttr cast rule as setAttributeNode.
		JAttr jAttr = (JAttr)newAttr;
		int[] retVal = new int[1];
		int rc = getElement().SetAttributeNodeNS(jAttr.getAttr().getAddress(), retVal);
		if (rc != 0)
			throw new JDOMException(rc);
		if (retVal[0] == 0)
			return null;
		nsIDOMAttr attr = new nsIDOMAttr(retVal[0]);
		Attr res = new JAttr(new nsISupportsWrapper(wrapper, attr));
		attr.Release();
		return res;
	}
	
	/**
	 * Returns a <code>NodeList</code> of all the descendant <code>Element</code>s 
	 * with a given local name and namespace URI.
	 * @param namespaceURI The namespace URI of the elements to match on.
	 * @param localName The local name of the elements to match on.
	 * @return A <code>NodeList</code> object containing the matched 
	 *   <code>Element</code>s, or <code>null</code> if no list was returned.
	 */ 
	public NodeList getElementsByTagNameNS(String namespaceURI, String localName) { 
		checkThreadAccess();
		
		DOMString namespaceStr = new DOMString(namespaceURI);
		DOMString localStr = new DOMString(localName);
		int[] retVal = new int[1];
		int rc = getElement().GetElementsByTagNameNS(namespaceStr.getAddress(), localStr.getAddress(), retVal);
		
		// Buffers are freed before the result check so the throw below does not leak them.
		namespaceStr.freeMemory();
		localStr.freeMemory();
		if (rc != 0)
			throw new JDOMException(rc);
		if (retVal[0] == 0)
			return null;
		nsIDOMNodeList nodeList = new nsIDOMNodeList(retVal[0]);
		JNodeList res = new JNodeList(new nsISupportsWrapper(wrapper, nodeList));
		nodeList.Release();
		return res;
		
	}

	/**
	 * Whether the element has an attribute of that name, i.e. getAttributeNode finds one.
	 */
	public boolean hasAttribute(String name) {
		return getAttributeNode(name) != null;
	}

	/**
	 * Whether the element has an attribute of that local name and namespace URI, i.e.
	 * getAttributeNodeNS finds one.
	 */
	public boolean hasAttributeNS(String namespaceURI, String localName) {
		return getAttributeNodeNS(namespaceURI, localName) != null;
	}

/* DOM Level 3: the native interfaces offer none of these. */
public TypeInfo getSchemaTypeInfo() {
	throw notSupported();
}

public void setIdAttribute(String name, boolean isId) {
	throw notSupported();
}

public void setIdAttributeNS(String namespaceURI, String localName, boolean isId) {
	throw notSupported();
}

public void setIdAttributeNode(Attr idAttr, boolean isId) {
	throw notSupported();
}
}
