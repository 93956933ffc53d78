/*
 * Wraps the browser's COM bookmark collection. Each call queries the collection interface from the
 * wrapped IUnknown, uses it once and releases it. A failure gives 0 or null.
 */
package org.eclipse.swt.browser.ie.dom.events;

import org.eclipse.swt.browser.IUnknownWrapper;
import org.eclipse.swt.browser.ie.dom.JDOMBase;
import org.eclipse.swt.browser.ie.dom.JNode;
import org.eclipse.swt.internal.ole.win32.COM;

public final class JHTMLBookmarkCollection extends JDOMBase {

	public JHTMLBookmarkCollection(IUnknownWrapper w) {
		super(w);
	}

	/* package */org.eclipse.swt.internal.ole.win32.IHTMLBookmarkCollection getHTMLBookmarkCollection() {
		int[] result = new int[1];
		if (getIUnknown().QueryInterface(
				org.eclipse.swt.internal.ole.win32.IHTMLBookmarkCollection.IIDIHTMLBookmarkCollection,
				result) != COM.S_OK)
			return null;
		return new org.eclipse.swt.internal.ole.win32.IHTMLBookmarkCollection(
				result[0]);
	}

	public int getLength() {
		checkThreadAccess();
		org.eclipse.swt.internal.ole.win32.IHTMLBookmarkCollection obj = getHTMLBookmarkCollection();
		int result = 0;
		int[] p = new int[1];

		// A failed call reports length 0, the same as an empty collection.
		if (obj.getLength(p) != COM.S_OK) {
			obj.Release();
			return result;
		}

		result = p[0];

		obj.Release();

		return result;
	}

	public org.w3c.dom.Node item(int index) {
		checkThreadAccess();
		org.eclipse.swt.internal.ole.win32.IHTMLBookmarkCollection entity = getHTMLBookmarkCollection();
		int[] ppJMR = new int[1];
		org.eclipse.swt.internal.ole.win32.VARIANT pindex = new org.eclipse.swt.internal.ole.win32.VARIANT();
		org.eclipse.swt.ole.win32.Variant2 result = null;

		// The entry at index is written into a native VARIANT, which is disposed before returning.
		if (entity.item(index, pindex.pData) != COM.S_OK) {
			entity.Release();
			pindex.dispose();
			return null;
		}

		result = new org.eclipse.swt.ole.win32.Variant2();
		result.setData(pindex.pData);
		org.w3c.dom.Node node = null;
		// Only a VT_DISPATCH entry becomes a Node through JNode.createNode; any other type, like a
		// failed call, gives null.
		if (result.getType() == org.eclipse.swt.ole.win32.OLE.VT_DISPATCH)
			node = JNode.createNode(wrapper, result.getDispatch());
		entity.Release();
		pindex.dispose();
		return node;
	}

}
