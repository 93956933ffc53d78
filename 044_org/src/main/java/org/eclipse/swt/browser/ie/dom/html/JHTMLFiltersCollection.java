/*
 * Wraps an IE filters collection so its entries can be counted and fetched as DOM nodes. Each
 * method queries a fresh IHTMLFiltersCollection, makes one call, and releases it at once. The item
 * and namedItem methods differ only in whether the VARIANT argument holds an int or a string.
 */
package org.eclipse.swt.browser.ie.dom.html;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.JDOMBase;
import org.eclipse.swt.browser.ie.dom.JNode;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.IHTMLFiltersCollection;
import org.eclipse.swt.internal.ole.win32.VARIANT;
import org.eclipse.swt.ole.win32.Variant2;
import org.w3c.dom.Node;

public final class JHTMLFiltersCollection extends JDOMBase {
	JHTMLFiltersCollection(IUnknownWrapper wrapper) {
		super(wrapper);
	}
	
	/**
	 * An HRESULT of 0 means the query succeeded, and the caller must release the returned
	 * interface.
	 */
	private IHTMLFiltersCollection getHTMLFiltersCollection() {
		int[] ptr = new int[1];
		if (getIUnknown().QueryInterface(
				IHTMLFiltersCollection.IIDIHTMLFiltersCollection, ptr) == 0)
			return new IHTMLFiltersCollection(ptr[0]);
		return null;
	}


	/**
	 * A failing COM call is reported as a length of 0, which looks the same as an empty
	 * collection.
	 */
	public int getLength() {
		checkThreadAccess();
		IHTMLFiltersCollection htmlFiltersCollection = getHTMLFiltersCollection();
		int[] ptr = new int[1];
		int hresult = htmlFiltersCollection.getLength(ptr);
		htmlFiltersCollection.Release();
		if (hresult == COM.S_OK)
			return ptr[0];
		return 0;
	}


	/**
	 * Looks up an entry by position. The argument VARIANT is freed right after the call, and the
	 * result VARIANT is freed on both the failure path and the success path. Only a result of type
	 * VT_DISPATCH becomes a node, through JNode.createNode; any other type, or a failed call,
	 * returns null.
	 */
	public Node item(int index) {
		checkThreadAccess();
		IHTMLFiltersCollection htmlFiltersCollection = getHTMLFiltersCollection();
		// Create a variant representing the first argument
		VARIANT variant = new VARIANT(index);
		// Create a variant to store the return value
		VARIANT result = new VARIANT();
		int hresult = htmlFiltersCollection.item(variant.pData, result.pData);
		htmlFiltersCollection.Release();
		variant.dispose();
		
		if (hresult != COM.S_OK) {
			result.dispose();
			return null;
		}
		// Variant2 reads the type and the dispatch pointer out of the raw result memory, so this
		// must happen before result.dispose.
		Variant2 variant2 = new Variant2();
		variant2.setData(result.pData);
		Node node = null;
		if (variant2.getType() == COM.VT_DISPATCH) {
			node = JNode.createNode(wrapper, variant2.getDispatch());
		}
		result.dispose();
		return node;
	}


	/**
	 * Same lookup as item, except that the name is passed as a string VARIANT to the same
	 * collection item call. The result handling and cleanup are identical.
	 */
	public Node namedItem(String name) {
		checkThreadAccess();
		IHTMLFiltersCollection htmlFiltersCollection = getHTMLFiltersCollection();
		// Create a variant representing the first argument
		VARIANT variant = new VARIANT(name);
		// Create a variant to store the return value
		VARIANT result = new VARIANT();
		int hresult = htmlFiltersCollection.item(variant.pData, result.pData);
		htmlFiltersCollection.Release();
		variant.dispose();
		
		if (hresult != COM.S_OK) {
			result.dispose();
			return null;
		}
		Variant2 variant2 = new Variant2();
		variant2.setData(result.pData);
		Node node = null;
		if (variant2.getType() == COM.VT_DISPATCH) {
			node = JNode.createNode(wrapper, variant2.getDispatch());
		}
		result.dispose();
		return node;
	}
}
