/*
 * Presents a form element's controls as a W3C HTMLCollection by holding the form's own COM pointer
 * and querying it on each call. Length and positional item use IHTMLFormElement, namedItem uses
 * IHTMLFormElement3, and getTags returns a JHTMLElementCollection. Each public method obtains its
 * interface, makes one call and releases it.
 */
package org.eclipse.swt.browser.ie.dom.html;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.JDOMBase;
import org.eclipse.swt.browser.ie.dom.JNode;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.COMex;
import org.eclipse.swt.internal.ole.win32.IDispatch;
import org.eclipse.swt.internal.ole.win32.IHTMLFormElement;
import org.eclipse.swt.internal.ole.win32.IHTMLFormElement3;
import org.eclipse.swt.internal.ole.win32.IUnknown;
import org.eclipse.swt.internal.ole.win32.VARIANT2;
import org.w3c.dom.Node;
import org.w3c.dom.html.HTMLCollection;

/**
 * Internet Explorer implementation of the <code>HTMLCollection</code> interface.
 * <p>
 * This implementation provides access to collections of form 
 * elements.
 */
public final class JHTMLFormsCollection extends JDOMBase implements HTMLCollection {
	
	public JHTMLFormsCollection(IUnknownWrapper wrapper) {
		super(wrapper);
	}
	
	/**
	 * Unlike the form element's helpers, these do not call checkThreadAccess themselves; the
	 * public methods do it first. Null is returned when QueryInterface fails.
	 */
	private IHTMLFormElement getHTMLFormElement() {
	    int[] _p = new int[1];
	    int rc = getIUnknown().QueryInterface(IHTMLFormElement.IIDIHTMLFormElement, _p);
	    if (rc == COM.S_OK) {
	    	return new IHTMLFormElement(_p[0]);
	    }
	    return null;
	}
	private IHTMLFormElement3 getHTMLFormElement3() {
	    int[] _p = new int[1];
	    int rc = getIUnknown().QueryInterface(IHTMLFormElement3.IIDIHTMLFormElement3, _p);
	    if (rc == COM.S_OK) {
	    	return new IHTMLFormElement3(_p[0]);
	    }
	    return null;
	}

	public int getLength() {
        checkThreadAccess();
		IHTMLFormElement formElement = getHTMLFormElement();
	    int[] _length = new int[1];
	    int rc = formElement.getLength(_length);
	    formElement.Release();
	    if (rc != COM.S_OK) return 0;
	    return _length[0];
	}

	/**
	 * Passes the one index VARIANT as both the name and index arguments of item and disposes it
	 * afterwards. A non-null result is wrapped with JNode.createNode; otherwise null is returned.
	 */
	public Node item(int index) {
        checkThreadAccess();
	    IHTMLFormElement formElement = getHTMLFormElement();
	    VARIANT2 vindex = new VARIANT2(index);
	    int[] _element = new int[1];
	    int result = formElement.item(vindex, vindex, _element);
	    formElement.Release();
	    vindex.dispose();
	    if (result == COM.S_OK && _element[0] != 0) {
	    	IUnknown unknown = new IUnknown(_element[0]);
	    	Node node = (Node)JNode.createNode(wrapper, unknown);
	    	unknown.Release();
	    	return node;
	    }
	    return null;
	}

	/**
	 * Wraps the returned pointer as an IDispatch before handing it to JNode.createNode, then
	 * releases that reference; returns null when the lookup fails.
	 */
	public Node namedItem(String name) {
        checkThreadAccess();
		IHTMLFormElement3 formElement3 = getHTMLFormElement3();
		int bstr = COMex.BSTRFromString(name);
	    int[] _element = new int[1];
	    int result = formElement3.namedItem(bstr, _element);
	    formElement3.Release();
	    COM.SysFreeString(bstr);
	    if (result == COM.S_OK && _element[0] != 0) {
	    	IDispatch dispatch = new IDispatch(_element[0]);
	    	Node node = JNode.createNode(wrapper, dispatch);
	    	dispatch.Release();
	    	return node;
	    }
	    return null;
	}

	/**
	 * Asks the form for elements with the given tag and wraps the returned collection pointer in a
	 * chained IUnknownWrapper. Returns null on failure or a null pointer.
	 */
	public HTMLCollection getTags(String tagName) {
        checkThreadAccess();
	    IHTMLFormElement formElement = getHTMLFormElement();
	    VARIANT2 vTag = new VARIANT2(tagName);
	    int[] _collection = new int[1];
	    int result = formElement.tags(vTag, _collection);
	    formElement.Release();
	    vTag.dispose();
	    if (result == COM.S_OK && _collection[0] != 0) {
	    	return new JHTMLElementCollection(
	    			new IUnknownWrapper(wrapper, new IUnknown(_collection[0])));
	    }
	    return null;
	}

}
