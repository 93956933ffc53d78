/*
 * Wraps a browser MIME-types collection COM object and reports how many entries it holds.
 */
package org.eclipse.swt.browser.ie.dom.html;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.JDOMBase;
import org.eclipse.swt.internal.ole.win32.COM;
import org.eclipse.swt.internal.ole.win32.IHTMLMimeTypesCollection;

/**
 * Wrapper of the IHTMLMimeTypesCollection interface.
 */
public final class JHTMLMimeTypesCollection extends JDOMBase {

	JHTMLMimeTypesCollection(IUnknownWrapper wrapper) {
		super(wrapper);
	}
	
	/**
	 * Queries a new IHTMLMimeTypesCollection reference on each call, which the caller must
	 * Release; returns null if the interface is unsupported.
	 */
	private IHTMLMimeTypesCollection getHTMLMimeTypesCollection() {
		int ptr[] = new int[1];
		if (getIUnknown().QueryInterface(IHTMLMimeTypesCollection.IIDIHTMLMimeTypesCollection, ptr) == COM.S_OK) {
			return new IHTMLMimeTypesCollection(ptr[0]);
		}
		return null;
	}
	
	/**
	 *  Returns the number of entries in the collection, or 0 if the length can't be read.
	 */
	public int getLength() {
		checkThreadAccess();
		IHTMLMimeTypesCollection htmlMimeTypesCollection = getHTMLMimeTypesCollection();
		int[] ptr = new int[1];
		int hresult = htmlMimeTypesCollection.getLength(ptr);
		htmlMimeTypesCollection.Release();
		// A failed HRESULT maps to 0, so a failed read looks like an empty collection.
		if (hresult != COM.S_OK) return 0;
		return ptr[0];
	}
}
