/*
 * Adapts a COM element collection, reached through the wrapper's IUnknown, to the W3C NodeList and
 * HTMLCollection interfaces. Each public method first calls checkThreadAccess. It then queries a
 * fresh collection interface pointer, makes one COM call, releases that pointer and converts the
 * outcome. Counts pass straight through, found elements become nodes through JNode.createNode, and
 * a tags query becomes a new collection whose wrapper is chained to this one's. A failed COM call
 * gives 0 or null instead of throwing.
 */
package org.eclipse.swt.browser.ie.dom.html;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.JDOMBase;
import org.eclipse.swt.browser.ie.dom.JNode;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IDispatch;
import org.eclipse.swt.internal.ole.win32.IHTMLElementCollection;
import org.eclipse.swt.internal.ole.win32.IHTMLElementCollection3;
import org.eclipse.swt.internal.ole.win32.IUnknown;
import org.eclipse.swt.internal.ole.win32.VARIANT;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.html.HTMLCollection;

/**
 * THIS CLASS IS INTENDED ONLY FOR SWT. DO NOT USE IT, EVER!
 * This class is subject to change without notice! User applications should not use it.
 */
public final class JHTMLElementCollection extends JDOMBase implements
        NodeList, HTMLCollection {

    /**
     * Do not call directly
     * 
     * @param wrapper
     */
    public JHTMLElementCollection(final IUnknownWrapper wrapper) {
        super(wrapper);
    }
    
    /**
     * Returns null when the object does not answer the interface; on success the caller owns the
     * reference the query added and has to Release it.
     */
    private IHTMLElementCollection getHTMLElementCollection() {
        /**
         * QueryInterface() call increases the refCount of the COM object the
         * pointer is referring to. Make sure to Release() that afterwards.
         */
        final int[] addr = new int[1];
        if (getIUnknown().QueryInterface(IHTMLElementCollection.IIDIHTMLElementCollection, addr) == COM.S_OK) {
            return new IHTMLElementCollection(addr[0]);
        }
        else {
            return null;
        }
    }
    
    /**
     * Same query-and-wrap pattern for IHTMLElementCollection3, which namedItem needs; a null
     * return lets namedItem report no match.
     */
    private IHTMLElementCollection3 getHTMLElementCollection3() {
        final int[] addr = new int[1];
        if (getIUnknown().QueryInterface(IHTMLElementCollection3.IIDIHTMLElementCollection3, addr) == COM.S_OK) {
            return new IHTMLElementCollection3(addr[0]);
        }
        else {
            return null;
        }
    }

    public int getLength() {
        checkThreadAccess();
        final IHTMLElementCollection htmlElementCollection = getHTMLElementCollection();

        final int[] pvalueLength = new int[1];
        final int hResult = htmlElementCollection.getLength(pvalueLength);
        // The interface is released before the result code is checked, so the reference from the
        // query is given back on both the success and the failure path.
        htmlElementCollection.Release();
        if (hResult == COM.S_OK) {
            return pvalueLength[0];
        }
        else {
            return 0;
        }
    }

    public Node item(final int index) {
        checkThreadAccess();
        final IHTMLElementCollection htmlElementCollection = getHTMLElementCollection();

        // One VARIANT serves as both arguments of item; it holds native data, so it is disposed
        // once the call returns.
        final VARIANT arg = new VARIANT(index);
        final int[] result = new int[1];
        final int hResult = htmlElementCollection.item(arg, arg, result);
        htmlElementCollection.Release();
        arg.dispose();
        // A success code alone is not enough; the returned pointer is also checked for null before
        // a node is built from it.
        if (hResult == COM.S_OK && result[0] != COMex.NULL) {
            final IUnknown iUnknown = new IUnknown(result[0]);
            final Node node = JNode.createNode(wrapper, iUnknown);
            // The local reference returned by item is released after createNode has built the node
            // from it.
            iUnknown.Release();
            return node;
        }
        else {
            return null;
        }
    }

    public Node namedItem(final String name) {
        checkThreadAccess();
        final IHTMLElementCollection3 htmlElementCollection3 = getHTMLElementCollection3();
        if (htmlElementCollection3 == null) {
            return null;
        }

        // The name is converted to a native BSTR only for this call and freed with SysFreeString
        // right after, whatever the result.
        final int pbstrName = COMex.BSTRFromString(name);
        final int[] result = new int[1];
        final int hResult = htmlElementCollection3.namedItem(pbstrName, result);
        htmlElementCollection3.Release();
        COM.SysFreeString(pbstrName);
        if (hResult == COM.S_OK && result[0] != COMex.NULL) {
            final IDispatch iDispatch = new IDispatch(result[0]);
            final Node node = JNode.createNode(wrapper, iDispatch);
            
            iDispatch.Release();
            return node;
        }
        else {
            return null;
        }
    }

    public HTMLCollection getTags(final String tagName) {
        checkThreadAccess();
        final IHTMLElementCollection htmlElementCollection = getHTMLElementCollection();
        
        final VARIANT vTagName = new VARIANT(tagName);
        final int[] result = new int[1];
        final int hResult = htmlElementCollection.tags(vTagName, result);
        htmlElementCollection.Release();
        vTagName.dispose();
        if (hResult == COM.S_OK) {
            if (result[0] != COMex.NULL) {
                final IUnknown iUnknown = new IUnknown(result[0]);
                IUnknownWrapper iUnknownWrapper = new IUnknownWrapper(wrapper, iUnknown);
                // The tags result is not released here; its pointer goes into a new wrapper
                // chained to this collection's wrapper.
                return new JHTMLElementCollection(iUnknownWrapper);
            }
        }
        return null;
    }
}
