package org.eclipse.swt.browser.ie.dom.html;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.JDOMBase;
import org.eclipse.swt.browser.ie.dom.JNode;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.IHTMLSelectElement;
import org.eclipse.swt.internal.ole.win32.IUnknown;
import org.eclipse.swt.internal.ole.win32.VARIANT;
import org.w3c.dom.Node;
import org.w3c.dom.html.HTMLCollection;

/**
 * <code>HTMLSelectElement</code> supports the
 * <code>HTMLOptionsCollection</code> interface to conveniently operate on the 
 * <code>Option</code> elements.
 */
public class JHTMLOptionsCollection extends JDOMBase 
                                    implements HTMLCollection
{

    JHTMLOptionsCollection(IUnknownWrapper wrapper)
    {
        super(wrapper);
    }

    /**
     * Queries the select element interface on the wrapped object itself, so length and items come
     * from the select element. Unlike the public methods, this one does no thread check of its
     * own. Callers must call checkThreadAccess first.
     */
    private IHTMLSelectElement getHTMLSelectElement()
    {
    	int[] ppv = new int[1];
        int hr = getIUnknown().QueryInterface(IHTMLSelectElement.IIDIHTMLSelectElement, ppv);
        
        if (hr == COM.S_OK)
            return new IHTMLSelectElement(ppv[0]); 
    	return null;
    }

    /**
     * The number of <code>Option</code> elements in the collection.
     */
    public int getLength()
    {
        checkThreadAccess();
        IHTMLSelectElement htmlSelectElement = getHTMLSelectElement();
        int[] pcount = new int[1];    	
        int hr = htmlSelectElement.getLength(pcount);
        htmlSelectElement.Release();
        
        // A failed call reports 0, the same as an empty collection.
        return hr == COM.S_OK ? pcount[0] : 0;
    }

    /**
     * This method retrieves an <code>Option</code> item by ordinal index. The 
     * order in this collection represents the ordering of the items in the 
     * content attribute "<code>options</code>". If <var>index</var> is greater 
     * than or equal to the number of nodes in this list, this returns 
     * <code>null</code>.
     * @param index  The position of the <code>Node</code> to be returned.
     * @return The <code>Node</code> (<code>Option</code>) at 
     *   the <var>index</var> position in the collection, or 
     *   <code>null</code> if that is not a valid index.
     */
    public Node item(int index)
    {
        checkThreadAccess();
        IHTMLSelectElement htmlSelectElement = getHTMLSelectElement();
        VARIANT indexVar = new VARIANT(index);
        int[] pdisp = new int[1];
        // The same index VARIANT is passed as both item arguments.
        int hr = htmlSelectElement.item(indexVar, indexVar, pdisp);
        htmlSelectElement.Release();
        
        indexVar.dispose();
        
        // This method owns the returned reference and releases it once the node is built, so the
        // node must not rely on this reference.
        if(COM.S_OK == hr && 0 != pdisp[0])
        {
            IUnknown unknown = new IUnknown(pdisp[0]);
            Node node = JNode.createNode(wrapper, unknown);
            unknown.Release();
            return node;
        }
        return null;
    }

    /**
     * This method retrieves an <code>Option</code> item by name. A name is a 
     * <code>DOMString</code> representing the <code>id</code> or 
     * <code>name</code> attribute of an HTML tag.  If the<code>Option</code> 
     * has both id and name attributes matching string, the id element is 
     * returned.  If more than one <code>Option</code> matches, the first 
     * matching Option is returned.
     * @param name  The name of the <code>Option</code> to retrieve.
     * @return The <code>Option</code> with a matching <code>id</code>  or 
     *   <code>name</code> attribute, or <code>null</code> if there is no 
     *   matching Element.
     */
    public Node namedItem(String name)
    {
        checkThreadAccess();
        IHTMLSelectElement htmlSelectElement = getHTMLSelectElement();
        // The name goes in the first argument. The second argument, 0, selects the first match
        // when several options share the name.
        VARIANT pvarIndex = new VARIANT(name);
        VARIANT pvarEmpty = new VARIANT(0);
        int[] pdisp = new int[1];
        
        int hr = htmlSelectElement.item(pvarIndex, pvarEmpty, pdisp);
        htmlSelectElement.Release();
        
        pvarIndex.dispose();
        pvarEmpty.dispose();
        
        // The same ownership rule as item applies. The returned reference is released after
        // createNode.
        if(COM.S_OK == hr && 0 != pdisp[0])
        {
            IUnknown unknown = new IUnknown(pdisp[0]);
            Node node = JNode.createNode(wrapper, unknown);
            unknown.Release();
            return node;
        }
        return null;
    }

}
