/*
 * Adapts an MSHTML attribute collection, reached through the wrapped COM IUnknown, to the W3C
 * NamedNodeMap interface. Each public method checks thread access, queries the collection
 * interface it needs, makes one COM call and releases that interface. Any attribute pointer
 * returned is wrapped in a JAttr that shares this object's wrapper. Lookup, set and remove by name
 * go through IHTMLAttributeCollection2, while index access and length use
 * IHTMLAttributeCollection.
 */
package org.eclipse.swt.browser.ie.dom.html;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.JAttr;
import org.eclipse.swt.browser.ie.dom.JDOMBase;
import org.eclipse.swt.browser.ie.dom.JDOMException;
import org.eclipse.swt.browser.ie.dom.JNode;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IHTMLAttributeCollection;
import org.eclipse.swt.internal.ole.win32.IHTMLAttributeCollection2;
import org.eclipse.swt.internal.ole.win32.IHTMLDOMAttribute;
import org.eclipse.swt.internal.ole.win32.IUnknown;
import org.eclipse.swt.internal.ole.win32.VARIANT;
import org.w3c.dom.DOMException;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public final class JHTMLAttributeCollection
  extends JDOMBase
  implements NamedNodeMap
{
  /**
   * Takes the wrapper holding the collection's COM pointer; super keeps it for getIUnknown and for
   * wrapping returned attributes.
   */
  public JHTMLAttributeCollection(IUnknownWrapper wrapper) {
    super(wrapper);
  }
  
  /**
   * QueryInterface hands back a new reference, so the caller must Release it; null means the
   * object does not expose this interface.
   */
  private IHTMLAttributeCollection getHTMLAttributeCollection() {
    int[] refiid = new int[1];
    int result = getIUnknown().QueryInterface(IHTMLAttributeCollection.IIDIHTMLAttributeCollection,
      refiid);

    return (result == COM.S_OK)
      ? new IHTMLAttributeCollection(refiid[0])
      : null;
  }
  
  /**
   * Same pattern for the interface that carries the name-based calls; the caller owns and releases
   * the result.
   */
  private IHTMLAttributeCollection2 getHTMLAttributeCollection2() {
    int[] refiid = new int[1];
    int result = getIUnknown().QueryInterface(IHTMLAttributeCollection2.IIDIHTMLAttributeCollection2, refiid);

    return (result == COM.S_OK)
      ? new IHTMLAttributeCollection2(refiid[0])
      : null;
  }
  
  public Node getNamedItem(String name) {
    checkThreadAccess();
    final IHTMLAttributeCollection2 htmlAttributeCollection2 = getHTMLAttributeCollection2();
    int[] retval = new int[1];
    // The name travels as a BSTR, which is freed after the call whether or not it succeeded.
    final int bstrName = COMex.BSTRFromString(name);
    final int result = htmlAttributeCollection2.getNamedItem(bstrName, retval);
    htmlAttributeCollection2.Release();
    COM.SysFreeString(bstrName);
    
    // A failed HRESULT and a null pointer both give null, so a missing attribute is not an error
    // here.
    return (result != COM.S_OK || 0 == retval[0])
      ? null
      : new JAttr(new IUnknownWrapper(wrapper, new IUnknown(retval[0]))); 
  }
  
  public Node setNamedItem(Node node) throws DOMException {
    checkThreadAccess();
    final IHTMLAttributeCollection2 htmlAttributeCollection2 = getHTMLAttributeCollection2();
    // The node must be a JNode whose COM object exposes IHTMLDOMAttribute; otherwise the
    // collection is released and E_INVALIDARG is thrown.
    final IUnknown iunknown = ((JNode) node).getIUnknown();
    int[] retval = new int[1];
    {
      final int result;

      if (iunknown.QueryInterface(IHTMLDOMAttribute.IIDIHTMLDOMAttribute, retval) == COM.S_OK) {
        final IHTMLDOMAttribute htmlDOMAttribute = new IHTMLDOMAttribute(retval[0]);
        // Cleared so the out slot holds only what setNamedItem writes, the replaced attribute if
        // there was one.
        retval[0] = 0;
        result = htmlAttributeCollection2.setNamedItem(htmlDOMAttribute.getAddress(), retval);
        htmlAttributeCollection2.Release();
        htmlDOMAttribute.Release();
      }
      else {
        htmlAttributeCollection2.Release();
        // E_INVALIDARG: the node is not an attribute
        throw new JDOMException(COM.E_INVALIDARG);
      }
      
      if (result != COM.S_OK)
        throw new JDOMException(result);
    }
    
    // A zero pointer means no attribute of that name was replaced, so null is returned.
    return (0 == retval[0])
      ? null
      : new JAttr(new IUnknownWrapper(wrapper, new IUnknown(retval[0]))); 
  }
  
  public Node removeNamedItem(String name) throws DOMException {
    checkThreadAccess();
    final IHTMLAttributeCollection2 htmlAttributeCollection2 = getHTMLAttributeCollection2();
    int[] retval = new int[1];
    final int bstrName = COMex.BSTRFromString(name);
    final int result = htmlAttributeCollection2.removeNamedItem(bstrName, retval);
    htmlAttributeCollection2.Release();
    COM.SysFreeString(bstrName);
    // Unlike getNamedItem, a failed removal is raised as a JDOMException carrying the HRESULT.
    if (result != COM.S_OK)
      throw new JDOMException(result);
    
    return (0 == retval[0])
      ? null
      : new JAttr(new IUnknownWrapper(wrapper, new IUnknown(retval[0]))); 
  }
  
  public Node getNamedItemNS(String namespaceURI, String localName) {
    throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
  }
  
  public Node item(int index) {
    checkThreadAccess();
    final IHTMLAttributeCollection htmlAttributeCollection = getHTMLAttributeCollection();
    // The index is passed as a VARIANT and disposed after the call; a failed call or null pointer
    // yields null.
    final VARIANT variant = new VARIANT(index);
    int[] pdispobj = new int[1];
    final int result = htmlAttributeCollection.item(variant.pData, pdispobj);
    htmlAttributeCollection.Release();
    variant.dispose();
    
    return (result != COM.S_OK || 0 == pdispobj[0])
      ? null
      : new JAttr(new IUnknownWrapper(wrapper, new IUnknown(pdispobj[0]))); 
  }
  
  public int getLength() {
    checkThreadAccess();
    final IHTMLAttributeCollection htmlAttributeCollection = getHTMLAttributeCollection();
    int[] retval = new int[1];
    final int result = htmlAttributeCollection.getLength(retval);
    htmlAttributeCollection.Release();
    
    // A failed call reports zero attributes instead of throwing.
    return (result != COM.S_OK) ? 0 : retval[0];
  }
  
  public Node setNamedItemNS(Node node) throws DOMException {
    throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
  }
  
  public Node removeNamedItemNS(String namespaceURI, String localName) throws DOMException {
    throw new JDOMException(DOMException.NOT_SUPPORTED_ERR, "not implemented");
  }
}
