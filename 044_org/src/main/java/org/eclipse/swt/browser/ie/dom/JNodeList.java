/*
 * Presents an Internet Explorer DOM children collection as a W3C NodeList. Each call checks thread
 * access and asks the wrapped COM object for IHTMLDOMChildrenCollection. It then reads the length
 * or one item and releases the interface at once. Items are turned into Node objects through
 * JNode.createNode.
 */
package org.eclipse.swt.browser.ie.dom;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.IHTMLDOMChildrenCollection;
import org.eclipse.swt.internal.ole.win32.IUnknown;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class JNodeList extends JDOMBase implements NodeList {

	public JNodeList(IUnknownWrapper wrapper) {
		super(wrapper);
	}

	private IHTMLDOMChildrenCollection getHTMLDOMChildrenCollection() {
		int[] rval = new int[1];
		// A successful QueryInterface hands back an added reference, which each caller must
		// Release after use.
		if (getIUnknown().QueryInterface(IHTMLDOMChildrenCollection.IIDIHTMLDOMChildrenCollection, rval) == COM.S_OK) {
			return new IHTMLDOMChildrenCollection(rval[0]);
		} else {
			return null;
		}
	}

	@Override
	public int getLength() {
		checkThreadAccess();
		IHTMLDOMChildrenCollection phtmldomchildrencollection = getHTMLDOMChildrenCollection();
		int[] plength = new int[1];
		int result = phtmldomchildrencollection.getLength(plength);
		phtmldomchildrencollection.Release();
		// A failed COM call is reported as an empty list rather than as an error.
		if (result != COM.S_OK) {
			return 0;
		} else {
			return plength[0];
		}
	}

	/**
	 * @see org.w3c.dom.NodeList#item(int)
	 */
	@Override
	public Node item(int index) {
		checkThreadAccess();
		IHTMLDOMChildrenCollection phtmldomchildrencollection = getHTMLDOMChildrenCollection();
		int[] pdompn = new int[1];
		int result = phtmldomchildrencollection.item(index, pdompn);
		phtmldomchildrencollection.Release();
		// A failed call or a zero pointer both yield null.
		if (result == COM.S_OK && pdompn[0] != 0) {
			IUnknown unknown = new IUnknown(pdompn[0]);
			Node node = JNode.createNode(wrapper, unknown);
			// Drops the reference that item returned, once the node has been built from it.
			unknown.Release();
			return node;
		} else {
			return null;
		}
	}

}
