package org.eclipse.swt.browser.ie.dom.html;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.JDOMBase;
import org.eclipse.swt.browser.ie.dom.JNode;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.IHTMLNamespaceCollection;
import org.eclipse.swt.internal.ole.win32.IUnknown;
import org.eclipse.swt.internal.ole.win32.VARIANT;
import org.w3c.dom.Node;

/**
 * Wrapper of the IHTMLNamespaceCollection interface.
 */
public final class JHTMLNamespaceCollection extends JDOMBase {

	JHTMLNamespaceCollection(IUnknownWrapper wrapper) {
		super(wrapper);
	}	
	private IHTMLNamespaceCollection getHTMLNamespaceCollection() {
		int ptr[] = new int[1];
		if (getIUnknown().QueryInterface(IHTMLNamespaceCollection.IIDIHTMLNamespaceCollection, ptr) == COM.S_OK) {
			return new IHTMLNamespaceCollection(ptr[0]);
		}
		return null;
	}
	
	/**
	 * Returns the number of namespaces in the collection, or 0 if the length can't be read.
	 */
	public int getLength() {
		checkThreadAccess();
		IHTMLNamespaceCollection htmlNamespaceCollection = getHTMLNamespaceCollection();
		int[] ptr = new int[1];
		int hresult = htmlNamespaceCollection.getLength(ptr);
		htmlNamespaceCollection.Release();
		// A failed call reports 0, the same as an empty collection.
		if (hresult != COM.S_OK) return 0;
		return ptr[0];
	}
	
	/**
	 * Returns the namespace at the given index, or null if there is none.
	 */
	public Node item(int index) {
		checkThreadAccess();
		IHTMLNamespaceCollection htmlNamespaceCollection = getHTMLNamespaceCollection();
		// The VARIANT is disposed right after the call, whether or not the call succeeded.
		VARIANT variant = new VARIANT(index);
		int[] ptr = new int[1];
		int hresult = htmlNamespaceCollection.item(variant, ptr);
		htmlNamespaceCollection.Release();
		variant.dispose();
		if ((hresult == COM.S_OK) && (0 != ptr[0])) {
			// The reference returned by item is released once the node has been built, so this
			// method is left holding no reference.
			IUnknown unknown = new IUnknown(ptr[0]);
			Node node = JNode.createNode(wrapper, unknown);
			unknown.Release();
			return node;
		}
		return null;
	}
	
	/**
	 * Returns the namespace with the given name, or null if there is none.
	 */
	public Node namedItem(String name) {
		checkThreadAccess();
		IHTMLNamespaceCollection htmlNamespaceCollection = getHTMLNamespaceCollection();
		// This calls the same item method as item(int). The string VARIANT makes it a lookup by
		// name instead of by index.
		VARIANT variant = new VARIANT(name);
		int[] ptr = new int[1];
		int hresult = htmlNamespaceCollection.item(variant, ptr);
		htmlNamespaceCollection.Release();
		variant.dispose();
		if ((hresult == COM.S_OK) && (0 != ptr[0])) {
			IUnknown unknown = new IUnknown(ptr[0]);
			Node node = JNode.createNode(wrapper, unknown);
			unknown.Release();
			return node;
		}
		return null;
	}

}
